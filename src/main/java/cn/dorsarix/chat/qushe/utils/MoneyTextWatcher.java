/*
 * Only afterTextChanged does any work. It derives a corrected string in three ordered steps: cut
 * the decimals, prefix a bare point, then strip a leading zero. If the result differs from the
 * field, it writes the result back with the cursor at the end. That setText fires this watcher
 * again, and the repeated passes end once a pass leaves the text unchanged.
 */
package cn.dorsarix.chat.qushe.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field to a plain amount: digits with at most two decimals, "0." for a leading
 * point, and no leading zeros.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        int point = fixed.indexOf('.');
        // Digits after the point are length minus point minus 1. For "12.345", 6 - 2 - 1 = 3 > 2,
        // so substring(0, 5) leaves "12.34".
        if (point >= 0 && fixed.length() - point - 1 > 2) {
            fixed = fixed.substring(0, point + 3);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // Only one zero is removed per pass: "007" becomes "07" here, and the setText re-entry
        // turns that into "7". "0.5" is kept because its second char is '.'.
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        // This guard ends the re-entry, since an unchanged string skips setText.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            // setText moves the cursor, so it is put back at the end of the new text.
            editText.setSelection(fixed.length());
        }
    }
}
