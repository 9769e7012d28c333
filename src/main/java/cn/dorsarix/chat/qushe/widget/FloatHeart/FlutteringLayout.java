/*
 * Each addHeart call adds a fresh ImageView anchored at the bottom centre. It starts one
 * ViewPropertyAnimator on that view, running for FLIGHT_MILLIS, which moves the view up by most of
 * the layout height, shifts it sideways by a random amount and fades it to transparent. The end
 * listener removes the view, so the layout's children do not pile up. Calls are independent, so
 * rapid calls put several hearts in flight at once, each with its own offset.
 */
package cn.dorsarix.chat.qushe.widget.FloatHeart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

import cn.dorsarix.chat.R;

/**
 * Shows hearts that rise from the bottom centre, drift sideways and fade out; each heart is removed
 * when its flight ends.
 */
public class FlutteringLayout extends FrameLayout {
    private static final long FLIGHT_MILLIS = 1500;
    /**
     * One generator per layout, reused for every heart's sideways offset.
     */
    private final Random random = new Random();

    public FlutteringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.ic_qs_heart);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Before the first layout the height is 0, so a fixed 600 px rise is used. On an 1000 px
        // tall layout the rise is 800 px.
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 600;
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * getWidth() * 0.5f)
                .alpha(0f)
                .setDuration(FLIGHT_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removal on end frees the view once it is invisible, keeping the child
                        // count bounded.
                        removeView(heart);
                    }
                })
                .start();
    }
}
