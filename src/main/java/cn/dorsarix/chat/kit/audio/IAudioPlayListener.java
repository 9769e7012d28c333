/*
 * Callback set for audio playback events, each carrying the affected Uri.
 */
package cn.dorsarix.chat.kit.audio;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
