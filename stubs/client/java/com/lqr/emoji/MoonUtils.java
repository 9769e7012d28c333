// Part of the replacement for the lqr emoji library (no registry serves it). This panel offers
// Unicode emoji, which the system font draws as they stand in the text, so there are no emoticon
// codes to turn into image spans.
package com.lqr.emoji;

import android.content.Context;
import android.text.Editable;

public class MoonUtils {
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
