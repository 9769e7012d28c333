/*
 * Gets its media list through a static field set just before the activity starts, not through the
 * Intent. It shows the list as a four-column grid of 88dp-high thumbnails built in code. A cell
 * shows the entry's ready bitmap thumbnail when there is one, and otherwise loads the media URL
 * with Glide. A tap hands the same list and the cell's position to the preview screen.
 */
package cn.dorsarix.chat.kit.utils.Picture;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.preview.MMPreviewActivity;
import cn.dorsarix.chat.kit.preview.MediaEntry;
import cn.dorsarix.chat.kit.utils.Utils;

/**
 * A conversation's pictures and videos as a grid of thumbnails; a tap opens the preview there.
 */
public class RecordImageGroupActivity extends WfcBaseActivity {
    /**
     * Being static, it outlives the activity and holds the most recently passed list until the
     * next call replaces it.
     */
    private static List<MediaEntry> entries;

    /**
     * A null list shows that there are none.
     */
    public static void startActivity(Context context, List<MediaEntry> list) {
        // It must be set before startActivity, because afterViews reads it when the new screen is
        // built.
        entries = list;
        context.startActivity(new Intent(context, RecordImageGroupActivity.class));
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_record_image_group;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("图片/视频");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Copied to a local so the adapter keeps this list even if a later startActivity replaces
        // the static one.
        List<MediaEntry> list = entries;
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.tv_no_more).setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Width fills the grid column and height is fixed at 88dp; CENTER_CROP fills the
                // cell without stretching the image.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(88)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MediaEntry entry = list.get(position);
                ImageView imageView = (ImageView) holder.itemView;
                if (entry.getThumbnail() != null) {
                    // A recycled cell may still have a Glide load pending from an earlier URL
                    // entry. Clearing it stops that load from overwriting the bitmap set next.
                    Glide.with(imageView).clear(imageView);
                    imageView.setImageBitmap(entry.getThumbnail());
                } else {
                    Glide.with(imageView).load(entry.getMediaUrl()).placeholder(R.mipmap.bg_friendscircle_loading).into(imageView);
                }
                // The lambda captures the position from bind time.
                imageView.setOnClickListener(v -> MMPreviewActivity.startActivity(RecordImageGroupActivity.this, list, position));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }
}
