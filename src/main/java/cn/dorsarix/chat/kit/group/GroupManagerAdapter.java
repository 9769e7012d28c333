/*
 * Backs a ListView of group members. Callers fill it through addAll and removeAll, or through the
 * public mList directly. getView binds each row and reuses convertView. The right-hand action
 * reports only the row position, so the callback looks up the member itself, for example with
 * getItem.
 */
package cn.dorsarix.chat.kit.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Member rows (portrait, name) with an action on the right that is handed to the callback.
 */
public class GroupManagerAdapter extends BaseAdapter {
    /**
     * Public and mutable: direct edits appear only after notifyDataSetChanged.
     */
    public List<UserInfo> mList = new ArrayList<>();
    private Context mContext;
    private callBack mListener;

    public interface callBack {
        void rightClick(int position);
    }

    public GroupManagerAdapter(Context context) {
        this.mContext = context;
    }

    public void setCallBackListener(callBack listener) {
        this.mListener = listener;
    }

    /**
     * Appends rather than replaces. To show a fresh list, call removeAll first, or the same
     * members appear twice.
     */
    public void addAll(List<UserInfo> users) {
        mList.addAll(users);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_manager_item, parent, false);
        }
        UserInfo userInfo = mList.get(position);
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(userInfo.displayName);
        GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, userInfo.portrait, (ImageView) convertView.findViewById(R.id.portraitImageView));
        // The listener is set again on every bind, so a reused view reports the position it shows
        // now, not the one it was first built for.
        convertView.findViewById(R.id.tv_right).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.rightClick(position);
            }
        });
        return convertView;
    }
}
