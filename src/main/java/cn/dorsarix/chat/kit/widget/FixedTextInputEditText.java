/*
 * TextInputEditText whose getHint, on the one manufacturer checked and on SDK levels below 28,
 * reads TextView's mHint field directly by reflection, falling back to the normal hint otherwise.
 */
package cn.dorsarix.chat.kit.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Field;

public class FixedTextInputEditText extends TextInputEditText {
    public FixedTextInputEditText(Context context) {
        super(context);
    }

    public FixedTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getHint() {
        // 魅族手机兼容处理
        if (Build.MANUFACTURER.toUpperCase().contains("MEIZU") && Build.VERSION.SDK_INT < 28) {
            try {
                return getSuperHintHack();
            } catch (Exception e) {
                // Any reflection failure, such as the field not existing on that build, falls back
                // to the superclass hint.
                return super.getHint();
            }
        }

        return super.getHint();
    }

    // 反射获取mHint
    private CharSequence getSuperHintHack()
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at TextView itself, and setAccessible lifts the access check
        // so the value can be read from this instance.
        Field field = TextView.class.getDeclaredField("mHint");
        field.setAccessible(true);
        return (CharSequence) field.get(this);
    }
}
