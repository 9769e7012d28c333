// Part of the replacement for the lqr emoji library (no registry serves it): the emoji panel, a
// grid of Unicode emoji with a delete key. It has no sticker, add or setting tabs, so their
// switches have nothing to show or hide.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends GridView {
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 27;
    private static final String DELETE_KEY = "/DEL";

    private final List<String> keys = new ArrayList<>();
    private IEmotionSelectedListener listener;

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LQREmotionKit.init(context);
        List<String> faces = new ArrayList<>();
        for (int i = 0; i < EMOJI_COUNT; i++) {
            keys.add("0x" + Integer.toHexString(FIRST_EMOJI + i));
            faces.add(new String(Character.toChars(FIRST_EMOJI + i)));
        }
        keys.add(DELETE_KEY);
        faces.add("⌫");
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, faces));
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onEmojiSelected(keys.get(position));
            }
        });
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.listener = listener;
    }

    public void setEmotionAddVisiable(boolean visible) {
    }

    public void setEmotionSettingVisiable(boolean visible) {
    }

    public void setStickerVisiable(boolean visible) {
    }
}
