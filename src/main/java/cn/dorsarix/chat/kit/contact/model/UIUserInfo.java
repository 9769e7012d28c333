package cn.dorsarix.chat.kit.contact.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A user as a contact list shows it: the index letter it sorts under, and whether its row starts
 * that letter's section.
 */
public class UIUserInfo {
    private final UserInfo userInfo;
    private String category;
    private boolean showCategory;

    public UIUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        String name = ChatManager.Instance().getUserDisplayName(userInfo);
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        category = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    /**
     * Sorted by letter ("#" last), then by name; the first of each letter shows the letter.
     */
    public static List<UIUserInfo> fromUserInfos(List<UserInfo> userInfos) {
        List<UIUserInfo> list = new ArrayList<>();
        if (userInfos == null) {
            return list;
        }
        for (UserInfo u : userInfos) {
            list.add(new UIUserInfo(u));
        }
        Collections.sort(list, (a, b) -> {
            if (!a.category.equals(b.category)) {
                return "#".equals(a.category) ? 1 : "#".equals(b.category) ? -1 : a.category.compareTo(b.category);
            }
            return ChatManager.Instance().getUserDisplayName(a.userInfo).compareTo(ChatManager.Instance().getUserDisplayName(b.userInfo));
        });
        String last = null;
        for (UIUserInfo u : list) {
            u.showCategory = !u.category.equals(last);
            last = u.category;
        }
        return list;
    }
}
