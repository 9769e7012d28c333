/*
 * Backs a ListView of IM users as name and round portrait rows. The list only grows through
 * addDate. Each row's body and its invite button report the row's position and user to the one
 * callBack listener, which decides what happens.
 */
package cn.dorsarix.chat.kit.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;

/**
 * Registered users found in the address book: a tap on the row opens the profile, the button asks
 * to add them.
 */
public class PhoneContactAdapter extends BaseAdapter {
    /**
     * leftClick comes from the row body (ll_left) and rightClick from the invite button
     * (bt_invite).
     */
    public interface callBack {
        void leftClick(int position, UserInfo userInfo);

        void rightClick(int position, UserInfo userInfo);
    }

    /**
     * Public and only appended to: addDate keeps existing rows, so adding the same users twice
     * shows each twice.
     */
    public List<UserInfo> mlist = new ArrayList<>();
    private final Context context;
    private callBack listener;

    public PhoneContactAdapter(Context context) {
        this.context = context;
    }

    public void setCallBackListener(callBack listener) {
        this.listener = listener;
    }

    /**
     * Appends and redraws the whole list; it never replaces or removes rows.
     */
    public void addDate(List<UserInfo> users) {
        mlist.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is; only its text, image and listeners are reset below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.phone_contact_item, parent, false);
        UserInfo userInfo = mlist.get(position);
        ((TextView) view.findViewById(R.id.nameTextView)).setText(userInfo.displayName);
        // GlideUtils loads the portrait URL into the round avatar, with the ic_portrait mipmap
        // passed alongside.
        GlideUtils.loadRoundAvatar(context, R.mipmap.ic_portrait, userInfo.portrait, (ImageView) view.findViewById(R.id.portraitImageView));
        // Listeners are set again on each call, so a recycled view reports its current position
        // and user, not those it showed before.
        view.findViewById(R.id.ll_left).setOnClickListener(v -> listener.leftClick(position, userInfo));
        view.findViewById(R.id.bt_invite).setOnClickListener(v -> listener.rightClick(position, userInfo));
        return view;
    }
}
