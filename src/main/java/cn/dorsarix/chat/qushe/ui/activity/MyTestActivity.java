/*
 * Demonstrates horizontal swipe detection on the ll_main layout. Touches on it are fed to a
 * GestureDetector whose fling callback compares the start and end x positions. It toasts a left or
 * right gesture when they differ by more than 50 pixels.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dorsarix.chat.R;

public class MyTestActivity extends Activity implements View.OnTouchListener {
    private GestureDetector mGestureDetector;
    private GestureDetector.SimpleOnGestureListener myGestureListener;
    private static final int FLING_MIN_DISTANCE = 50;
    /**
     * With a minimum of zero, any nonzero horizontal velocity passes, so distance alone decides.
     */
    private static final int FLING_MIN_VELOCITY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        myGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.e("<--滑动测试-->", "开始滑动");
                // Example: a fling from x=300 to x=200 gives 100 > 50, the left case. A fling from
                // 300 to 280 gives 20 and shows nothing.
                if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    Toast.makeText(MyTestActivity.this, "向左手势", Toast.LENGTH_SHORT).show();
                } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    Toast.makeText(MyTestActivity.this, "向右手势", Toast.LENGTH_SHORT).show();
                }
                // Returning false reports the fling as not consumed; onTouch passes the detector's
                // result back to the view.
                return false;
            }
        };
        mGestureDetector = new GestureDetector(this, myGestureListener);
        LinearLayout view = (LinearLayout) findViewById(R.id.ll_main);
        view.setOnTouchListener(this);
        // onDown in SimpleOnGestureListener returns false, so the view's own touch handling runs
        // on the down event. Being long-clickable makes it claim the gesture, so the later move
        // and up events that produce a fling keep arriving.
        view.setLongClickable(true);
    }

    //绑定触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
