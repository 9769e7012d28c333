/*
 * Renders a list of MeetBean profiles as item_view_pager cards in a RecyclerView and passes taps
 * on each card's iv_collect icon to an OnClickListener. The adapter owns mList. setDate replaces
 * its contents and addDate appends to it, and both then call notifyDataSetChanged so every visible
 * card rebinds. onCreateViewHolder inflates a card and ViewHolder caches its child views once;
 * after that, onBindViewHolder fills those views from the item at the bound position. The listener
 * comes only through the constructor, and the tap handler calls it without a null check, so it
 * must be non-null.
 */
package cn.dorsarix.chat.qushe.mvc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.bean.MeetBean;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class QSMeetAdapter extends RecyclerView.Adapter<QSMeetAdapter.ViewHolder> {

    /**
     * Owned by the adapter and starts empty, so getItemCount is 0 until data arrives; the items of
     * a passed list are copied in, and the caller's list object is not kept.
     */
    private List<MeetBean> mList = new ArrayList<>();
    /**
     * Needed during binding to resolve the *_colon format strings and to hand to the image loader.
     */
    private Context mContext;
    private OnClickListener mListener;
    /**
     * Starts at -1 and nothing in this class reassigns it, so getPosition reports -1.
     */
    private int adapterPosition = -1;

    /**
     * Appends without dropping duplicates, then refreshes the whole list rather than only the
     * inserted range; a null list throws from addAll.
     */
    public void addDate(List<MeetBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public QSMeetAdapter(Context context, OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getPosition() {
        return adapterPosition;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each *_colon string is used as a format pattern with the profile value as its only
        // argument, here the nickname.
        holder.tv_name.setText(String.format(mContext.getString(R.string.nickname_colon), mList.get(position).getNickName()));
        // Concatenating with an empty string turns the int age into text; passing the int alone
        // would select TextView.setText(int), which treats it as a string resource ID, so age 25
        // would be looked up as resource 25 instead of shown.
        holder.tv_age.setText(mList.get(position).getAge() + "");
        // Height goes through the same int-to-String conversion before formatting, so 170 is
        // substituted as the text "170".
        holder.tv_height.setText(String.format(mContext.getString(R.string.height_colon), mList.get(position).getHeight() + ""));
        holder.tv_profession.setText(String.format(mContext.getString(R.string.profession_colon),mList.get(position).getOccupationName()));
        // The address label is filled from the habitation field.
        holder.tv_address.setText(String.format(mContext.getString(R.string.address_colon), mList.get(position).getHabitation()));
        holder.tv_salary.setText(String.format(mContext.getString(R.string.salary_colon), mList.get(position).getSalaryName() + ""));

        // Only gender 1 chooses the male icon and background; 0, 2 or any other value falls
        // through to the female pair.
        if (mList.get(position).getGender() == 1) {
            holder.iv_sex.setBackgroundResource(R.mipmap.qsic_man);
            holder.ll_sex_bg.setBackgroundResource(R.mipmap.qsbg_man);
        } else {
            holder.iv_sex.setBackgroundResource(R.mipmap.qsic_woman);
            holder.ll_sex_bg.setBackgroundResource(R.mipmap.qsbg_woman);
        }

        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // card reused from a verified profile would keep showing the badge. Boolean.TRUE.equals is
        // true only for a true value and does not throw if the getter yields null.
        if (Boolean.TRUE.equals(mList.get(position).getPortraitVerify())) {
            holder.rl_show_identityVerify.setVisibility(View.VISIBLE);
        } else {
            holder.rl_show_identityVerify.setVisibility(View.GONE);
        }
        // Loads the portrait into img_thumb through the GlideUtils helper, passing qsbg_meet for
        // both drawable arguments.
        GlideUtils.loadAvatar(mContext, R.mipmap.qsbg_meet, R.mipmap.qsbg_meet, mList.get(position).getPortrait(), holder.img_thumb);
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item. It keeps the position captured at bind time and reads hopeMoney and userId from
        // mList only when tapped.
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double hopeMony = mList.get(position).getHopeMoney();
                int toUserId = mList.get(position).getUserId();
                mListener.onRewardClickListener(hopeMony, toUserId);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView itself
        // adds the view.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_pager, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Replaces rather than appends: because the list is cleared first, two calls with the same
     * three items leave three, not six. The size check only skips clearing a list that is already
     * empty.
     */
    public void setDate(List<MeetBean> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }



    /**
     * Implemented by the host to receive a card's hopeMoney and userId when its iv_collect icon is
     * tapped.
     */
    public interface OnClickListener {
        void onRewardClickListener(double hopeMoney,int touserId);
    }

    /**
     * Looks up every child view once per inflated card, so onBindViewHolder does no findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView img_thumb;
        ImageView iv_sex;
        ImageView iv_collect;
        TextView tv_name;
        TextView tv_age;
        TextView tv_height;
        TextView tv_profession;
        TextView tv_address;
        TextView tv_salary;
        LinearLayout ll_sex_bg;
        RelativeLayout rl_show_identityVerify;

        public ViewHolder(View itemView) {
            super(itemView);
            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            iv_sex = (ImageView) itemView.findViewById(R.id.iv_sex);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_height = (TextView) itemView.findViewById(R.id.tv_height);
            tv_profession = (TextView) itemView.findViewById(R.id.tv_profession);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            ll_sex_bg = (LinearLayout) itemView.findViewById(R.id.ll_sex_bg);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            rl_show_identityVerify = (RelativeLayout) itemView.findViewById(R.id.rl_show_identityVerify);

        }
    }

}
