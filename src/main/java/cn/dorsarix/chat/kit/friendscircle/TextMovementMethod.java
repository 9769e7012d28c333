package cn.dorsarix.chat.kit.friendscircle;

import android.text.method.LinkMovementMethod;

/**
 * Lets clickable spans in a post's praise and comment texts receive taps.
 */
public class TextMovementMethod extends LinkMovementMethod {
}
