/*
 * Adapts a list of like records to item_be_love_history rows. getView fills each row from its
 * record, and a tap on the row opens PersonInformationActivity with the token and that record's
 * user id. The list is kept by reference, so a caller that changes it must notify the adapter.
 */
package cn.dorsarix.chat.qushe.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.presenter.QSbeLikeRecordResult;
import cn.dorsarix.chat.qushe.ui.activity.PersonInformationActivity;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;

/**
 * Rows of the like history: avatar, nickname, age and sex, signature. A tap opens that user's
 * profile.
 */
public class BeLoveHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final String tokenId;
    /**
     * Kept without copying; the row count and the row contents follow this list.
     */
    private final ArrayList<QSbeLikeRecordResult> list;

    public BeLoveHistoryAdapter(Context context, String tokenId, ArrayList<QSbeLikeRecordResult> list) {
        this.context = context;
        this.tokenId = tokenId;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Every field and the click listener are set
        // again below, so nothing from the row's previous record remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_be_love_history, parent, false);
        }
        final QSbeLikeRecordResult item = list.get(position);
        // Sets avatar, nickname, age with sex mark, and signature on each bind. Gender 1 gets ♂
        // and any other value gets ♀, so age 23 with gender 2 shows "23 ♀".
        GlideUtils.loadRoundAvatar(context, R.mipmap.ic_portrait, item.getPortrait(),
                (ImageView) convertView.findViewById(R.id.iv_head_photo));
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(item.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_age_sex)).setText(item.getAge() + (item.getGender() == 1 ? " ♂" : " ♀"));
        ((TextView) convertView.findViewById(R.id.tv_sign)).setText(item.getSignature());
        // Replaces the listener on each bind, so a recycled row opens the user it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInformationActivity.class);
                intent.putExtra("tokenId", tokenId);
                intent.putExtra("userId", item.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
