/*
 * Month calendar widget with prev/next buttons, a month combo box, a year spinner and a 7x7 grid:
 * one row of weekday names, then six rows of CalendarLabel day cells. The shared calendar field
 * holds the displayed month. updateCalendarState copies a date into it, syncs the controls while
 * selfUpdate is set, and refills every cell from the first day of the week holding that date. A
 * click on a cell stores the selected date, redraws and then notifies this component's listeners.
 * getComponent must run before anything that calls updateCalendarState, because it creates the
 * controls and the grid that method fills.
 */
package pl.kl.tools.quicktools.gui.component.calendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CalendarComponent implements ActionListener {

    // Calendar props
    private Calendar calendar;

    // Control pane
    private JPanel panel;
    private JPanel dayPanel;
    private JPanel monthYearPanel;
    /**
     * Holds the month indices 0 to 11, shown through MonthListRenderer, so the selected index
     * equals the Calendar.MONTH value.
     */
    private JComboBox months;
    private JSpinner years;

    // Control
    private boolean selfUpdate;
    /**
     * The chosen day; matching against cells ignores the time of day.
     */
    private Date selected;

    // Day labels
    private CalendarLabel[][] labels;

    private List<ActionListener> listeners;

    /**
     * Matched by month and day only, so each special date marks the same day in every year shown.
     */
    private Collection<Date> specialDates;

    /**
     * Turns dates into day-level strings so dates with different times on the same day compare
     * equal.
     */
    private SimpleDateFormat compareFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Icons are loaded once, at class initialisation, from resources beside this class.
     */
    private static final ImageIcon NEXT = new ImageIcon(CalendarComponent.class.getResource("icons/next.png"));
    private static final ImageIcon NEXT_BLUE = new ImageIcon(CalendarComponent.class.getResource("icons/next_blue.png"));
    private static final ImageIcon PREV = new ImageIcon(CalendarComponent.class.getResource("icons/previous.png"));
    private static final ImageIcon PREV_BLUE = new ImageIcon(CalendarComponent.class.getResource("icons/previous_blue.png"));

    /**
     * Builds the whole widget on the first call; later calls return the same panel.
     */
    public JComponent getComponent() {
        if (panel == null) {
            JButton nextButton = new JButton(new AbstractAction("", NEXT) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    toNextMonth();
                }
            });
            nextButton.setPreferredSize(new Dimension(22, 22));
            JButton prevButton = new JButton(new AbstractAction("", PREV) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    toPreviousMonth();
                }
            });
            prevButton.setPreferredSize(new Dimension(22, 22));
            panel = new JPanel(new BorderLayout());
            // The year spinner is limited to 1900–2099 in steps of 1 and starts at the displayed
            // year.
            SpinnerNumberModel model = new SpinnerNumberModel(getYear(getCalendar()), 1900, 2099, 1);
            years = new JSpinner(model);
            // The "0000" pattern shows the year without a grouping separator.
            years.setEditor(new JSpinner.NumberEditor(years, "0000"));
            years.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Skipped while updateCalendarState is setting the spinner itself; otherwise
                    // the listener would rebuild the state from half-updated controls and call
                    // back into it.
                    if (!isSelfUpdate()) {
                        updateCalendarState(fromControls());
                    }
                }
            });
            months = new JComboBox(getMonths());
            months.setMaximumRowCount(12);
            months.setRenderer(new MonthListRenderer());
            months.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (!isSelfUpdate()) {
                        updateCalendarState(fromControls());
                    }
                }
            });
            monthYearPanel = new JPanel(new BorderLayout());
            monthYearPanel.add(years, BorderLayout.EAST);
            monthYearPanel.add(months);
            JPanel topPanel = new JPanel(new BorderLayout());
            topPanel.add(prevButton, BorderLayout.WEST);
            topPanel.add(nextButton, BorderLayout.EAST);
            topPanel.add(monthYearPanel);

            panel.add(topPanel, BorderLayout.NORTH);
            // One header row plus six week rows; six rows always hold a whole month, since no
            // month spans more than six weeks.
            dayPanel = new JPanel(new GridLayout(7, 7));
            dayPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            updateCalendarState(getCalendar());
            panel.add(dayPanel);
        }
        return panel;
    }

    /**
     * Starts from now and applies the year and month from the controls, with day 1. The time of
     * day left over from now is cleared later by prepareCalendar.
     */
    protected Calendar fromControls() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, (int) years.getValue());
        c.set(Calendar.MONTH, months.getSelectedIndex());
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /**
     * Formats each special date and the tested date as "MMdd" and checks membership, so the year
     * is ignored. The set is rebuilt on every call, once per cell on each redraw.
     */
    private boolean isSpecialDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        Set<String> specials = new HashSet<>();
        for (Date d : getSpecialDates()) {
            specials.add(format.format(d));
        }
        return specials.contains(format.format(date));
    }

    protected void toPreviousMonth() {
        // Moves the displayed calendar in place; keeping it on day 1 means the month change never
        // clamps the day.
        getCalendar().add(Calendar.MONTH, -1);
        updateCalendarState(getCalendar());
    }

    protected void toNextMonth() {
        getCalendar().add(Calendar.MONTH, 1);
        updateCalendarState(getCalendar());
    }

    /**
     * Copies the given date into the displayed calendar and syncs the controls, then fills the
     * grid. On the first call it creates the header and the labels; later calls only reset each
     * label's date and flags.
     */
    protected void updateCalendarState(Calendar calendar) {
        // Set before the controls change, because setValue and setSelectedIndex fire the listeners
        // that check this flag.
        setSelfUpdate(true);
        // Copies the time, not the object, so later changes to the displayed calendar never reach
        // the caller's Calendar. Passing getCalendar() itself leaves it unchanged.
        getCalendar().setTime(calendar.getTime());
        years.setValue(getYear(getCalendar()));
        months.setSelectedIndex(getMonth(getCalendar()));
        Calendar c = prepareCalendar();
        // Starts one week early because the header row also advances the day seven times. Example:
        // if weeks start on Monday and the displayed date is a Thursday, prepareCalendar steps
        // back to Monday and this goes back one more week. The header then names Monday to Sunday
        // and ends on the Monday where the first week row begins.
        c.add(Calendar.WEEK_OF_YEAR, -1);
        if (labels == null) {
            labels = new CalendarLabel[6][7];
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 7; j++) {
                    if (i == 0) {
                        JLabel label = new JLabel(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) + " ");
                        label.setHorizontalAlignment(JLabel.RIGHT);
                        dayPanel.add(label);
                    } else {
                        CalendarLabel label = new CalendarLabel(c.getTime());
                        // Compares the month only; days from the neighbouring months still fill
                        // the grid but are styled as outside the month.
                        label.setCurrentMonth(getMonth(c) == getMonth(getCalendar()));
                        label.setSelected(isSelected(c.getTime()));
                        label.setSpecial(isSpecialDate(c.getTime()));
                        label.updateColors();
                        // This component listens to every cell, so clicks reach actionPerformed
                        // below.
                        label.addActionListener(this);
                        dayPanel.add(label);
                        // Shifted up one row because header labels are plain JLabels and are not
                        // stored.
                        labels[i - 1][j] = label;
                    }
                    // Advances for header cells too, which is what moves c forward past the extra
                    // week.
                    c.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
        } else {
            for (int i = 0; i < 7; i++) {
                for (int j = 0; j < 7; j++) {
                    if (i > 0) {
                        CalendarLabel label = labels[i - 1][j];
                        label.setDate(c.getTime());
                        label.setCurrentMonth(getMonth(c) == getMonth(getCalendar()));
                        label.setSelected(isSelected(c.getTime()));
                        label.setSpecial(isSpecialDate(c.getTime()));
                        label.updateColors();
                    }
                    c.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
        }
        // Forces layout and painting after the first fill adds the children.
        dayPanel.revalidate();
        dayPanel.repaint();
        setSelfUpdate(false);
    }

    /**
     * Returns the month indices 0 to 11 as the combo box items.
     */
    private Object[] getMonths() {
        List<Integer> dates = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            dates.add(i);
        }
        return dates.toArray();
    }

    /**
     * Created lazily at the current date moved to day 1; the time of day is kept.
     */
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    protected int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    protected int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Returns a separate copy at midnight, stepped back to the locale's first day of the week, at
     * most six steps. The displayed calendar is left untouched.
     */
    protected Calendar prepareCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getCalendar().getTime());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int first = cal.getFirstDayOfWeek();
        while (cal.get(Calendar.DAY_OF_WEEK) != first) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return cal;
    }

    public boolean isSelfUpdate() {
        return selfUpdate;
    }

    public void setSelfUpdate(boolean selfUpdate) {
        this.selfUpdate = selfUpdate;
    }

    /**
     * Compares yyyy-MM-dd strings, so only the day matters; with no selection every cell is
     * unselected.
     */
    protected boolean isSelected(Date date) {
        if (getSelected() != null) {
            return compareFormat.format(getSelected()).equals(compareFormat.format(date));
        }
        return false;
    }

    public Date getSelected() {
        return selected;
    }

    /**
     * Redraws straight away, so getComponent must already have built the controls.
     */
    public void setSelected(Date selected) {
        this.selected = selected;
        updateCalendarState(getCalendar());
    }

    protected List<ActionListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    public void addActionListener(ActionListener listener) {
        getListeners().add(listener);
    }

    public void removeActionListener(ActionListener listener) {
        getListeners().remove(listener);
    }

    /**
     * Only events from day cells are handled. The selection is stored and redrawn before listeners
     * run, so getSelected already returns the clicked date when they are notified. The event's
     * source is this component and its command is null.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof CalendarLabel) {
            CalendarLabel label = (CalendarLabel) e.getSource();
            setSelected(label.getDate());
            for (ActionListener listener : getListeners()) {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
            }
        }
    }

    public void setComponentPopupMenu(JPopupMenu menu) {
        // Calling getComponent first ensures the label grid exists before the loop uses it.
        getComponent().setComponentPopupMenu(menu);
        for (int i = 0; i < labels.length; i++) {
            for (int j = 0; j < labels[i].length; j++) {
                labels[i][j].setComponentPopupMenu(menu);
            }
        }
    }

    /**
     * Returns the live collection; adding to it directly does not redraw, unlike addSpecialDate.
     */
    public Collection<Date> getSpecialDates() {
        if (specialDates == null) {
            specialDates = new HashSet<>();
        }
        return specialDates;
    }

    /**
     * Adds all the dates, then redraws once.
     */
    public void addSpecialDate(Date... dates) {
        for (Date date : dates) {
            getSpecialDates().add(date);
        }
        updateCalendarState(getCalendar());
    }

    public void removeSpecialDate(Date... dates) {
        for (Date date : dates) {
            getSpecialDates().remove(date);
        }
        updateCalendarState(getCalendar());
    }

    /**
     * Builds the widget if needed, then selects day 1 of the displayed month and redraws.
     */
    public void resetToMonthBegin() {
        getComponent();
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(getCalendar().getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        setSelected(cal.getTime());
    }
}
