/*
 * Shows one MediaEntry from a list handed over in a static field. startActivity stores a copy of
 * the list and puts only the index in the intent. onCreate checks the index and prefers a local
 * file to the URL. It then shows either the video view or the picture view and hides the other.
 */
package cn.dorsarix.chat.kit.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.dorsarix.chat.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a picture or a video; a video starts playing at once. A tap on a picture
 * closes it.
 */
public class MMPreviewActivity extends Activity {
    /**
     * Entries hold bitmaps, so they are handed over here rather than in the intent.
     */
    private static List<MediaEntry> entries = new ArrayList<>();

    public static void startActivity(Context context, List<MediaEntry> mediaEntries, int current) {
        // A copy, so later changes to the caller's list do not alter the preview. Each call
        // replaces the previous list.
        entries = new ArrayList<>(mediaEntries);
        Intent intent = new Intent(context, MMPreviewActivity.class);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_preview);
        int current = getIntent().getIntExtra("current", 0);
        // Also covers an empty list, as when the process was recreated and the static field lost
        // its contents: the screen closes instead of indexing out of range.
        if (current < 0 || current >= entries.size()) {
            finish();
            return;
        }
        MediaEntry entry = entries.get(current);
        // The local file wins only when the path is non-empty and the file exists; otherwise the
        // remote URL is used.
        String source = !TextUtils.isEmpty(entry.getMediaLocalPath()) && new File(entry.getMediaLocalPath()).exists()
                ? entry.getMediaLocalPath() : entry.getMediaUrl();
        ImageView photoView = findViewById(R.id.photoView);
        VideoView videoView = findViewById(R.id.videoView);
        // Type 1 is played as a video; any other type is shown as a picture.
        if (entry.getType() == 1) {
            photoView.setVisibility(View.GONE);
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(source));
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            // The thumbnail bitmap shows at once, and Glide replaces it once the full picture has
            // loaded.
            if (entry.getThumbnail() != null) {
                photoView.setImageBitmap(entry.getThumbnail());
            }
            Glide.with(this).load(source).into(photoView);
            photoView.setOnClickListener(v -> finish());
        }
    }
}
