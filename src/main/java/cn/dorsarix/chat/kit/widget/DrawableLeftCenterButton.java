/*
 * Button that centers its left compound drawable (or the right one when there is no left) together
 * with its text as one group. Before the normal draw, it sets the right padding to the free space
 * and shifts the canvas by half of it.
 */
package cn.dorsarix.chat.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableLeftCenterButton extends AppCompatButton {


    public DrawableLeftCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();// 获取按钮上的图片
        if (drawables == null) {
            return canvas;
        }
        // 如果左右两边都有图片则以左边的为准
        Drawable drawableLeft = drawables[0];
        if (drawableLeft == null) {
            drawableLeft = drawables[2];
        }
        if (drawableLeft == null) {
            return canvas;
        }
        //调整padding
        float textWidth = getPaint().measureText(getText().toString());
        float childrenWidth = textWidth +
                drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding();

        // The right padding squeezes the text against the icon at the left, so the translate can
        // center both as one block.
        setPadding(0, 0, (int) (getWidth() - childrenWidth), 0);

        //平移canvas
        canvas.translate((getWidth() - childrenWidth) / 2, 0);
        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas = getTopCanvas(canvas);
        super.onDraw(canvas);
    }
}
