/*
 * Reuses DatePickerDialog with withDay false, so no day wheel exists and confirm yields a
 * two-element array. It overrides onDateSelected to send that array to this class's own listener
 * type, which only its Builder sets.
 */
package cn.dorsarix.chat.qushe.widget.selector;

import android.content.Context;

/**
 * Picks a year and a month as {year, month} (month from 1).
 */
public class YearAndMonthDatePickerDialog extends DatePickerDialog {
    /**
     * Separate from the parent's listener field, which stays null for this dialog.
     */
    private OnDateSelectedListener listener;

    private YearAndMonthDatePickerDialog(Context context) {
        // false skips the day wheel, and with it the year and month listeners that refill days.
        super(context, false);
    }

    @Override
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

        public YearAndMonthDatePickerDialog create() {
            YearAndMonthDatePickerDialog dialog = new YearAndMonthDatePickerDialog(context);
            dialog.listener = listener;
            return dialog;
        }
    }
}
