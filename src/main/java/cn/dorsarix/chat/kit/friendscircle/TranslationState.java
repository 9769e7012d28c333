package cn.dorsarix.chat.kit.friendscircle;

/**
 * Translation of a post: not shown, in progress, done.
 */
public enum TranslationState {
    START, CENTER, END
}
