/*
 * A LinearLayoutManager that, when attached, puts a PagerSnapHelper on its RecyclerView and feeds
 * page events to an OnViewPagerListener. The scroll overrides store the latest delta in drift, and
 * the child-detach callback reads it to tell which way the list was moving. When scrolling turns
 * idle, the snapped view's position is reported as selected. The listener may be set at any time;
 * events raised while it is null are dropped.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.qushe.mvc.OnViewPagerListener;

/**
 * Lays the cards out one per page: a fling or drag settles on a whole card, and the listener hears
 * which card is shown, which one left the screen, and when the first layout is done.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Attached in onAttachedToWindow; findSnapView later asks it which page is centred.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * The last dy or dx given to a scroll method. Positive means the content moved toward later
     * positions, so drift >= 0 is also true when the last delta was zero.
     */
    private int drift;
    /**
     * Makes onLayoutComplete fire once per manager, on the first layout that has children; it is
     * never reset.
     */
    private boolean layoutReported;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // The detaching child still has its adapter position here, so the page that
                    // left is reported by position.
                    listener.onPageRelease(drift >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Requiring children keeps an empty first layout from using up the one-time report.
        if (listener != null && !layoutReported && getChildCount() > 0) {
            layoutReported = true;
            listener.onLayoutComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            // findSnapView returns the view the helper would settle on, or null when there are no
            // children, hence the check.
            View shown = snapHelper.findSnapView(this);
            if (shown != null) {
                int position = getPosition(shown);
                // The flag marks the last item. With 10 items, position 9 reports true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
