/*
 * One day cell of the calendar grid. It keeps its date in its own Calendar, shows the day of
 * month, and picks colours and font style from the current-month, today, selected, special and
 * Sunday flags. Hovering draws a blue highlight, and leaving restores the computed style. A left
 * click sends an ActionEvent sourced from this label to each registered listener. setSelected and
 * setSpecial only store their flag, so the caller must call updateColors afterwards, as
 * CalendarComponent does.
 */
package pl.kl.tools.quicktools.gui.component.calendar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CalendarLabel extends JLabel {

    // State
    private Calendar calendar;
    private boolean currentMonth;
    /**
     * Computed in setDate against the clock at that moment; it is not refreshed as time passes.
     */
    private boolean isToday;
    private boolean isSelected;
    private boolean isSpecial;

    // Colors
    private Color textColor = UIManager.getColor("TextArea.foreground");
    /**
     * Both default colours are read from the look-and-feel when the label is created.
     */
    private Color backColor = UIManager.getColor("TextArea.background");

    private List<ActionListener> listeners;

    /**
     * Color.pink is (255, 175, 175), so this is the lighter (255, 225, 225) fill used behind a
     * selected day.
     */
    private static final Color PINK_BACK = new Color(Color.pink.getRed(), Color.pink.getGreen() + 50, Color.pink.getBlue() + 50);
    private static final Color PINK_BORDER = Color.pink;

    public CalendarLabel(Date date) {
        setDate(date);
        setPreferredSize(new Dimension(22, 18));
        setHorizontalAlignment(JLabel.RIGHT);
        setOpaque(true);
        // With false this only applies the normal style from updateColors.
        updateBorder(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                updateBorder(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                updateBorder(false);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                // Only the left button fires listeners, which leaves the right button to popup
                // menus.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    for (ActionListener listener : getListeners()) {
                        listener.actionPerformed(new ActionEvent(CalendarLabel.this, ActionEvent.ACTION_PERFORMED, null));
                    }
                }
            }
        });
    }

    /**
     * The hover look overrides the normal style until the mouse leaves or the next updateColors
     * call.
     */
    protected void updateBorder(boolean visible) {
        if (visible) {
            setBackground(new Color(0xE5F3FB));
            setBorder(BorderFactory.createLineBorder(new Color(0x70C0E7)));
        } else {
            updateColors();
        }
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        updateColors();
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    /**
     * "Today" means the same year and day-of-year as the current moment; the time of day is
     * ignored.
     */
    public void setDate(Date date) {
        getCalendar().setTime(date);
        Calendar instance = Calendar.getInstance();
        isToday = (instance.get(Calendar.YEAR) == this.getCalendar().get(Calendar.YEAR))
                && (instance.get(Calendar.DAY_OF_YEAR) == this.getCalendar().get(Calendar.DAY_OF_YEAR));
        // The trailing space keeps the number off the right edge of the right-aligned label.
        setText(this.getCalendar().get(Calendar.DAY_OF_MONTH) + " ");
        updateColors();
    }

    public boolean isSunday() {
        return this.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public boolean isToday() {
        return isToday;
    }

    protected Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    /**
     * Resets to a 1-pixel empty border, the same thickness as the selection line border, so text
     * never shifts. Inside the current month the order of precedence is selected, then today, then
     * Sunday blue, then plain. A special day then turns red and bold whatever was chosen. Days
     * outside the month always get plain text.
     */
    protected void updateColors() {
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setBackground(backColor);
        int fontStyle = Font.PLAIN;
        if (isCurrentMonth()) {
            if (isSelected()) {
                setForeground(textColor);
                setBackground(PINK_BACK);
                setBorder(BorderFactory.createLineBorder(PINK_BORDER));
                fontStyle = Font.BOLD;
            } else if (isToday()) {
                setForeground(textColor);
                fontStyle = Font.BOLD;
            } else if (isSunday()) {
                setForeground(SystemColor.blue);
            } else {
                setForeground(textColor);
            }
            if (isSpecial) {
                fontStyle = Font.BOLD;
                setForeground(Color.red);
            }
        } else {
            setForeground(textColor);
        }
        // Rebuilds the font from the current name and size, replacing the style each time, so
        // earlier bold styling does not carry over.
        setFont(new Font(getFont().getName(), fontStyle, getFont().getSize()));
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        // Stores the flag only; the look changes at the next updateColors.
        this.isSelected = isSelected;
    }

    /**
     * Creates the listener list lazily under the label's lock.
     */
    protected synchronized List<ActionListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    public synchronized void addActionListener(ActionListener listener) {
        getListeners().add(listener);
    }

    public synchronized void removeActionListener(ActionListener listener) {
        getListeners().remove(listener);
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean isSpecial) {
        // Stores the flag only; updateColors must run to show it.
        this.isSpecial = isSpecial;
    }
}
