/*
 * Drives CalendarComponent through its Swing controls. The first two buttons step the month back
 * and forward, the month combo and year spinner stay in step with the component's Calendar either
 * way, and day labels found by their text are clicked to select a date and fire an action event. A
 * special date is checked to mark the same day and month in another year.
 */
package pl.kl.tools.quicktools.gui.component.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.TestSupport;

class CalendarComponentTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh component;
     * months and years are the first combo and spinner met in the tree.
     */
    CalendarComponent calendar = new CalendarComponent();
    JComponent component = calendar.getComponent();
    @SuppressWarnings("unchecked")
    JComboBox<Object> months = (JComboBox<Object>) TestSupport.find(component, JComboBox.class).get(0);
    JSpinner years = TestSupport.find(component, JSpinner.class).get(0);

    /**
     * Day labels read as the number plus a space, e.g. "15 "; isCurrentMonth skips the labels of
     * neighbouring months that can show the same number.
     */
    CalendarLabel label(int day) {
        for (CalendarLabel label : TestSupport.find(component, CalendarLabel.class)) {
            if (label.isCurrentMonth() && label.getText().equals(day + " ")) {
                return label;
            }
        }
        throw new AssertionError("No label for day " + day);
    }

    @Test
    void previousAndNextMonthMoveTheControls() {
        calendar.updateCalendarState(new GregorianCalendar(2024, Calendar.JANUARY, 1));
        List<JButton> buttons = TestSupport.find(component, JButton.class);
        // One step back from January 2024 gives December 2023: combo index 11 because the indexes
        // run 0..11, and 2023 in the spinner.
        buttons.get(0).doClick();
        assertEquals(Calendar.DECEMBER, calendar.getCalendar().get(Calendar.MONTH));
        assertEquals(11, months.getSelectedIndex());
        assertEquals(2023, years.getValue());
        // Two steps forward go December 2023 to January then February 2024, combo index 1; a label
        // for the 29th exists because 2024 is a leap year.
        buttons.get(1).doClick();
        buttons.get(1).doClick();
        assertEquals(1, months.getSelectedIndex());
        assertEquals(2024, years.getValue());
        assertEquals(29, label(29).getCalendar().get(Calendar.DAY_OF_MONTH));

        // Calendar.MAY is 4, so combo index 4 and the Calendar month coincide, and setting the
        // spinner afterwards changes only the year.
        months.setSelectedIndex(4);
        years.setValue(2020);
        assertEquals(Calendar.MAY, calendar.getCalendar().get(Calendar.MONTH));
        assertEquals(2020, calendar.getCalendar().get(Calendar.YEAR));

        Locale locale = Locale.getDefault();
        // The renderer names months in the default locale, so English is set to make index 4 read
        // as "May" (Month.of(5)) and the old locale is restored in finally for other tests.
        Locale.setDefault(Locale.ENGLISH);
        try {
            JLabel item = (JLabel) months.getRenderer().getListCellRendererComponent(new JList<>(), 4, 4, false, false);
            assertEquals("May", item.getText());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void clickSelectsDayAndNotifiesAndSpecialDatesRecur() {
        calendar.updateCalendarState(new GregorianCalendar(2024, Calendar.FEBRUARY, 1));
        List<ActionEvent> events = new ArrayList<>();
        calendar.addActionListener(events::add);

        CalendarLabel day = label(15);
        // A single left click at (5, 5) inside the label, dispatched straight to it.
        day.dispatchEvent(new MouseEvent(day, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK,
                5, 5, 1, false, MouseEvent.BUTTON1));
        // Exactly one event, and its source is the calendar component, not the clicked label.
        assertEquals(1, events.size());
        assertSame(calendar, events.get(0).getSource());
        Calendar selected = Calendar.getInstance();
        selected.setTime(calendar.getSelected());
        assertEquals(15, selected.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, selected.get(Calendar.MONTH));
        // Only the clicked day shows as selected; its neighbour does not.
        assertTrue(label(15).isSelected());
        assertFalse(label(16).isSelected());

        // A 1999 date marks 20 February in the 2024 view, so only day and month are compared; the
        // 21st stays plain.
        calendar.addSpecialDate(new GregorianCalendar(1999, Calendar.FEBRUARY, 20).getTime());
        assertTrue(label(20).isSpecial());
        assertFalse(label(21).isSpecial());
    }
}
