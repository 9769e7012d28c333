package cn.dorsarix.chat.qushe.bean;

/**
 * Reply to a like: whether the liked user had liked back, which makes a match.
 */
public class LikeData {
    private boolean matching;

    /**
     * A plain boolean: false unless set.
     */
    public boolean getMatching() {
        return matching;
    }
}
