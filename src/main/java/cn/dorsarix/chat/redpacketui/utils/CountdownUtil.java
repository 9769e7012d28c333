package cn.dorsarix.chat.redpacketui.utils;

import android.os.CountDownTimer;

/**
 * SMS-code countdown shared by the screens that send codes: a countdown started fresh records its
 * start, so a screen opened later resumes the rest of it.
 */
public abstract class CountdownUtil {
    /**
     * Static, so the start time outlives each screen. CUR_MILLIS is wall-clock time and is set
     * only by a fresh start.
     */
    public static boolean FLAG_FIRST_IN = true;
    public static long CUR_MILLIS = 0;

    private final CountDownTimer timer;

    public CountdownUtil(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownUtil.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountdownUtil.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * With fresh false, the recorded start stays. The timer still runs the full length given to
     * the constructor.
     */
    public void timerStart(boolean fresh) {
        if (fresh) {
            CUR_MILLIS = System.currentTimeMillis();
            FLAG_FIRST_IN = false;
        }
        timer.start();
    }
}
