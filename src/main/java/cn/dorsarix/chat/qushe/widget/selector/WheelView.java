package cn.dorsarix.chat.qushe.widget.selector;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.qushe.widget.OnWheelChangedListener;

/**
 * One scrolling column of text items for the pickers; reports a change of the selected position to
 * an OnWheelChangedListener.
 */
public class WheelView extends NumberPicker {
    private List<String> items = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        // Blocking descendants keeps the inner edit field from taking focus and opening the
        // keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Replaces the items and selects the given position (kept inside the new range).
     */
    public void setItems(List<String> newItems, int selection, boolean cyclic) {
        items = new ArrayList<>(newItems);
        // Clearing the old labels first stops NumberPicker from pairing the new range with a
        // labels array of a different length.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still leaves a single slot 0, which shows the plain number because no
        // labels are set.
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
        // Clamps the selection: 5 on three items gives 2, and -1 gives 0.
        setValue(Math.max(0, Math.min(selection, items.size() - 1)));
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int position) {
        setValue(position);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        // NumberPicker holds only one listener, so a second call replaces the first.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }
}
