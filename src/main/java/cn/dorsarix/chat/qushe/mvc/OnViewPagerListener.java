/*
 * Callbacks a pager sends to its host when layout finishes, when a page is released, or when a
 * page is selected.
 */
package cn.dorsarix.chat.qushe.mvc;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onLayoutComplete();

    /**
     * 释放
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中
     */
    void onPageSelected(int position, boolean isBottom);
}
