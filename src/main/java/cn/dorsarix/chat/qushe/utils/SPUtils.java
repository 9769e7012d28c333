package cn.dorsarix.chat.qushe.utils;

/**
 * Preference helper of the QS base screen, which only creates it.
 */
public class SPUtils {
}
