/*
 * A single-wheel WheelDialog built only through its Builder. The data, initial selection and unit
 * label go to the one wheel. The Builder's title fills the bar's cancel slot while the centre
 * title stays empty. On confirm, the string at the wheel's current position is passed to the
 * listener.
 */
package cn.dorsarix.chat.qushe.widget.selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one entry of a list of strings; the chosen string goes to OnDataSelectedListener.
 */
public class DataPickerDialog extends WheelDialog {
    private final List<String> data;
    private final WheelView wheel;
    private final OnDataSelectedListener listener;

    private DataPickerDialog(Builder builder) {
        super(builder.context);
        // The callers pass the cancel text as the "title".
        setBarTexts(builder.title, "");
        data = builder.data;
        listener = builder.listener;
        // An empty unit adds no label after the wheel.
        wheel = addWheel(builder.unit);
        // Not cyclic. WheelView clamps the selection, so selection 7 on a 3-item list selects
        // index 2.
        wheel.setItems(data, builder.selection, false);
    }

    @Override
    protected void onConfirm() {
        // An empty list still leaves the wheel at position 0, so this check avoids get(0) on an
        // empty list.
        if (listener != null && !data.isEmpty()) {
            listener.onDataSelected(data.get(wheel.getCurrentItem()));
        }
    }

    public interface OnDataSelectedListener {
        void onDataSelected(String data);
    }

    public static class Builder {
        /**
         * Defaults: no unit label, empty data, selection 0, a null title that keeps "取消", and no
         * listener.
         */
        private final Context context;
        private String unit = "";
        private List<String> data = new ArrayList<>();
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder setData(List<String> data) {
            // Stored by reference; the dialog reads the same list again at confirm.
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            return new DataPickerDialog(this);
        }
    }
}
