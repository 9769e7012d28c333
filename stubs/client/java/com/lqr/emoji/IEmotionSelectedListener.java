// Part of the replacement for the lqr emoji library (no registry serves it).
package com.lqr.emoji;

public interface IEmotionSelectedListener {
    /**
     * The emoji's code point as "0x…", or "/DEL" for the delete key.
     */
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
