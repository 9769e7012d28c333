// Part of the replacement for the lqr image picker library: the picker screen. It lists the
// device's images (and videos when asked) from MediaStore; a tap picks or unpicks one, up to the
// limit, and "完成" hands the picked files back.
package com.lqr.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = Math.max(1, getIntent().getIntExtra(ImagePicker.EXTRA_LIMIT, 1));
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*", 0);
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_SHOW_VIDEO, false)) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*",
                    getIntent().getLongExtra(ImagePicker.EXTRA_VIDEO_MAX_DURATION, 0));
        }
        ArrayList<String> names = new ArrayList<>();
        for (ImageItem item : items) {
            names.add(item.path);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        listView = new ListView(this);
        listView.setChoiceMode(limit > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                }
                doneButton.setEnabled(listView.getCheckedItemCount() > 0);
            }
        });
        root.addView(doneButton);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void load(android.net.Uri uri, String mimeType, long maxDuration) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int duration = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            while (cursor.moveToNext()) {
                if (maxDuration > 0 && duration >= 0 && cursor.getLong(duration) > maxDuration) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.path = cursor.getString(data);
                item.mimeType = mimeType;
                item.duration = duration >= 0 ? cursor.getLong(duration) : 0;
                items.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private void finishWithSelection() {
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(items.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
