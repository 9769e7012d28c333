/*
 * Leaves a 0.5 dp gap below every item in the feed list and draws nothing in it; whatever lies
 * behind the items shows through as a thin line between posts.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.kit.utils.Utils;

public class FriendsCircleAdapterDivideLine extends RecyclerView.ItemDecoration {

    private int mDivideHeight;

    public FriendsCircleAdapterDivideLine() {
        mDivideHeight = Utils.dp2px(0.5f);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivideHeight);
    }
}
