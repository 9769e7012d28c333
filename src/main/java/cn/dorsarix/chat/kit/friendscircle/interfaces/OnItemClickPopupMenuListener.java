package cn.dorsarix.chat.kit.friendscircle.interfaces;

/**
 * Entries of the popup menu on a post's text, by the post's position in the list.
 */
public interface OnItemClickPopupMenuListener {
    void onItemClickCollection(int position);

    void onItemClickCopy(int position);

    /**
     * Only the position is given; the listener looks up the post itself.
     */
    void onItemClickDelete(int position);

    void onItemClickHideTranslation(int position);

    void onItemClickTranslation(int position);
}
