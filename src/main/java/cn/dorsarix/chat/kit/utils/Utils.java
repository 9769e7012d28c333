package cn.dorsarix.chat.kit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class Utils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Starts the refresh spinner and runs the listener once, as a pull would.
     */
    public static void showSwipeRefreshLayout(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        layout.post(() -> {
            layout.setRefreshing(true);
            listener.onRefresh();
        });
    }

    public static void hideSwipeRefreshLayout(SwipeRefreshLayout layout) {
        layout.post(() -> layout.setRefreshing(false));
    }

    /**
     * A copy of the bitmap on white, with the text centred in a band below it.
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.max(12, bitmap.getWidth() / 20f));
        paint.setTextAlign(Paint.Align.CENTER);
        int band = (int) (paint.getTextSize() * 2);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() + band * 0.6f, paint);
        return result;
    }
}
