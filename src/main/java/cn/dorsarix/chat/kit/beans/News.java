/*
 * Gson target for the news list reply: the JSON array stored under the key named in
 * @SerializedName lands in a field with a different name. Each element carries the id, title,
 * source, time, image and link of one item. Only url can be set afterwards.
 */
package cn.dorsarix.chat.kit.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The news host's list reply: one array under the column id that the list URL asks for.
 */
public class News {
    /**
     * Gson reads this key, not the field name; if the reply uses another key, the field stays null
     * and the getter returns null.
     */
    @SerializedName("T1348650593803")
    private List<T1348648517839Bean> T1348648517839;

    public List<T1348648517839Bean> getT1348648517839() {
        return T1348648517839;
    }

    public static class T1348648517839Bean {
        private String postid;
        private String title;
        private String source;
        private String ptime;
        private String imgsrc;
        private String url;

        public String getPostid() {
            return postid;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getPtime() {
            return ptime;
        }

        public String getImgsrc() {
            return imgsrc;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The only setter, so code can replace an item's link after parsing.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
