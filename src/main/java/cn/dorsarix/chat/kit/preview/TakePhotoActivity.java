package cn.dorsarix.chat.kit.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import cn.dorsarix.chat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera capture screen: the camera is a device, so the shutter saves a plain
 * frame (one solid colour) as the photo. Hands back "path" (the JPEG file) and "take_photo" (true:
 * a photo, false would be a video).
 */
public class TakePhotoActivity extends Activity {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        findViewById(R.id.btn_shutter).setOnClickListener(v -> takePhoto());
    }

    private void takePhoto() {
        // A 640x480 ARGB_8888 frame takes 640 * 480 * 4 = 1,228,800 bytes in memory before
        // compression.
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawColor(Color.rgb(0x60, 0x90, 0xC0));
        // Named by the millisecond clock, so two shots in the same millisecond overwrite one file.
        // The cache dir may be cleared by the system.
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write returns RESULT_CANCELED with no data, so callers must check the
            // result code before reading "path".
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getPath());
        data.putExtra("take_photo", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
