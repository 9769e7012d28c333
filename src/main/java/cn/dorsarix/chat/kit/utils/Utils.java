/*
 * Static UI helpers that share no state. The two popup-menu entry points only choose which item
 * ids to show. showMenu turns those ids into items whose titles come from one array indexed by the
 * same id, and reports a click back to the listener with the given post position.
 */
package cn.dorsarix.chat.kit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.PopupMenu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.dorsarix.chat.kit.friendscircle.TranslationState;
import cn.dorsarix.chat.kit.friendscircle.interfaces.OnItemClickPopupMenuListener;

public class Utils {

    public static int dp2px(float dp) {
        // Uses the system display density and adds 0.5 before truncating, which rounds: 10dp at
        // density 2.75 is 27.5 + 0.5, giving 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int calcStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name; an id of 0 means it was not
        // found, so the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Starts the refresh spinner and runs the listener once, as a pull would.
     */
    public static void showSwipeRefreshLayout(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        // Posted to the layout's queue, so both steps run together on the main thread after
        // pending work.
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
        // The text size is a twentieth of the width with a floor of 12px: a 400px-wide image gets
        // 20px, a 200px one gets 12px.
        paint.setTextSize(Math.max(12, bitmap.getWidth() / 20f));
        paint.setTextAlign(Paint.Align.CENTER);
        // The band is twice the text size and the baseline sits at 60% of it: with 20px text the
        // band is 40px and the baseline is 24px below the image.
        int band = (int) (paint.getTextSize() * 2);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill goes first, so the band and any transparent pixels of the picture come
        // out white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() + band * 0.6f, paint);
        return result;
    }

    /**
     * These ids also index the titles array in showMenu and set the menu order, so they must stay
     * 0 to 3 in this order.
     */
    private static final int MENU_COPY = 0;
    private static final int MENU_COLLECTION = 1;
    private static final int MENU_TRANSLATION = 2;
    private static final int MENU_HIDE_TRANSLATION = 3;

    /**
     * The menu of a post's text: copy, collect, and translate when offered.
     */
    public static void showCopyPopupMenu(Context context, OnItemClickPopupMenuListener listener, int position, View anchor, boolean translatable) {
        showMenu(context, listener, position, anchor, translatable ? new int[]{MENU_COPY, MENU_COLLECTION, MENU_TRANSLATION} : new int[]{MENU_COPY, MENU_COLLECTION});
    }

    /**
     * The menu of a post's translation: copy, and hide the translation once it is done.
     */
    public static void showPopupMenu(Context context, OnItemClickPopupMenuListener listener, int position, View anchor, TranslationState state) {
        // Once translation has ended, the second item hides it; in any other state it offers
        // translation.
        showMenu(context, listener, position, anchor, new int[]{MENU_COPY, state == TranslationState.END ? MENU_HIDE_TRANSLATION : MENU_TRANSLATION});
    }

    private static void showMenu(Context context, OnItemClickPopupMenuListener listener, int position, View anchor, int[] items) {
        String[] titles = {"复制", "收藏", "翻译", "隐藏译文"};
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int item : items) {
            menu.getMenu().add(0, item, item, titles[item]);
        }
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case MENU_COPY:
                    listener.onItemClickCopy(position);
                    break;
                case MENU_COLLECTION:
                    listener.onItemClickCollection(position);
                    break;
                case MENU_TRANSLATION:
                    listener.onItemClickTranslation(position);
                    break;
                // The default case catches MENU_HIDE_TRANSLATION, the only other id ever added.
                default:
                    listener.onItemClickHideTranslation(position);
                    break;
            }
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }

    /**
     * Fades the view in when animate is set.
     */
    public static void startAlphaAnimation(View view, boolean animate) {
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        }
    }
}
