/*
 * Builds a year wheel running to the current year and a cyclic month wheel. When withDay is set,
 * it adds a day wheel that is rebuilt whenever year or month moves, so its length matches that
 * month. Confirm turns wheel indexes back into numbers and routes them through onDateSelected,
 * which subclasses override to reach their own listener. Builder always makes the form with the
 * day wheel.
 */
package cn.dorsarix.chat.qushe.widget.selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.dorsarix.chat.qushe.widget.OnWheelChangedListener;

/**
 * Picks a date as {year, month, day} (month from 1); years run from 1950 to this year, and the day
 * wheel follows the chosen month. Without the day wheel it gives {year, month}.
 */
public class DatePickerDialog extends WheelDialog {
    private static final int FIRST_YEAR = 1950;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /**
     * Set only by Builder.create after construction; a subclass's listener lives elsewhere.
     */
    private OnDateSelectedListener listener;

    protected DatePickerDialog(Context context, boolean withDay) {
        super(context);
        setBarTexts(null, "选择日期");
        Calendar now = Calendar.getInstance();
        int lastYear = now.get(Calendar.YEAR);
        yearWheel = addWheel("年");
        // The initial index lastYear - 20 - FIRST_YEAR is the entry for the year twenty years
        // before the current one.
        yearWheel.setItems(numbers(FIRST_YEAR, lastYear), lastYear - 20 - FIRST_YEAR, false);
        monthWheel = addWheel("月");
        monthWheel.setItems(numbers(1, 12), 0, true);
        if (withDay) {
            dayWheel = addWheel("日");
            // Starts on day 1 of January of the initial year.
            fillDays(0);
            OnWheelChangedListener refill = new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Keeps the current day index, which setItems clamps. Day 31 (index 30)
                    // becomes 30 when a 30-day month is chosen, and 29 or 28 for February.
                    fillDays(dayWheel.getCurrentItem());
                }
            };
            yearWheel.addChangingListener(refill);
            monthWheel.addChangingListener(refill);
        } else {
            dayWheel = null;
        }
    }

    private void fillDays(int selection) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the year, month and day set here count.
        calendar.clear();
        // Calendar months are zero-based, so the month wheel index can be passed straight in.
        calendar.set(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // getActualMaximum gives the month's real length, e.g. 29 for a leap-year February and 28
        // otherwise.
        dayWheel.setItems(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)), selection, true);
    }

    /**
     * Both ends are included: numbers(1, 12) gives "1" through "12".
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add("" + i);
        }
        return list;
    }

    @Override
    protected void onConfirm() {
        int year = FIRST_YEAR + yearWheel.getCurrentItem();
        // Index 0 is January, hence the +1; the day likewise maps index 0 to day 1.
        int month = monthWheel.getCurrentItem() + 1;
        int[] date = dayWheel == null ? new int[]{year, month}
                : new int[]{year, month, dayWheel.getCurrentItem() + 1};
        onDateSelected(date);
    }

    /**
     * The hook subclasses override; here it forwards to this class's own listener when one is set.
     */
    protected void onDateSelected(int[] date) {
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] date);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerDialog create() {
            // Always the three-wheel form.
            DatePickerDialog dialog = new DatePickerDialog(context, true);
            dialog.listener = listener;
            return dialog;
        }
    }
}
