/*
 * Shows QSBeLikeResult profiles as item_view_pager cards in a RecyclerView, using the same card
 * layout and binding steps as QSMeetAdapter. Taps on a card's iv_collect icon are reported to an
 * OnClickListener with that profile's hopeMoney and userId. mList is filled by setDate, which
 * replaces, or by addDate, which appends, and each is followed by a full notifyDataSetChanged.
 * Views are inflated in onCreateViewHolder, cached by ViewHolder and filled per position in
 * onBindViewHolder.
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
import cn.dorsarix.chat.qushe.presenter.QSBeLikeResult;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class QSWhoLoveMeAdapter extends RecyclerView.Adapter<QSWhoLoveMeAdapter.ViewHolder> {

    /**
     * Starts empty and changes only through setDate and addDate, which copy the passed items in
     * rather than keeping the caller's list.
     */
    private List<QSBeLikeResult> mList = new ArrayList<>();
    private Context mContext;
    private OnClickListener mListener;
    /**
     * Left at -1 by every method here, so getPosition always returns -1.
     */
    private int adapterPosition = -1;

    /**
     * Adds to the end, keeping items already present even if they are equal, and redraws all rows;
     * a null argument throws from addAll.
     */
    public void addDate(List<QSBeLikeResult> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The context serves string lookups and image loading during binding; the listener is required
     * because the tap handler calls it directly.
     */
    public QSWhoLoveMeAdapter(Context context, OnClickListener listener) {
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
        holder.tv_name.setText(String.format(mContext.getString(R.string.nickname_colon),mList.get(position).getNickName()));
        // The empty-string concatenation avoids TextView.setText(int), which would read an age of
        // 30 as a resource ID instead of showing "30".
        holder.tv_age.setText(mList.get(position).getAge() + "");
        holder.tv_height.setText(String.format(mContext.getString(R.string.height_colon), mList.get(position).getHeight() + ""));
        holder.tv_profession.setText(String.format(mContext.getString(R.string.profession_colon), mList.get(position).getOccupationName()));
        // Unlike the meet list, the address label here shows hometown.
        holder.tv_address.setText(String.format(mContext.getString(R.string.address_colon), mList.get(position).getHometown()));
        holder.tv_salary.setText(String.format(mContext.getString(R.string.salary_colon),mList.get(position).getSalaryName() + ""));

        // Gender 1 maps to the male icon and background; every other value, including an unset 0,
        // gets the female pair.
        if (mList.get(position).getGender() == 1) {
            holder.iv_sex.setBackgroundResource(R.mipmap.qsic_man);
            holder.ll_sex_bg.setBackgroundResource(R.mipmap.qsbg_man);
        } else {
            holder.iv_sex.setBackgroundResource(R.mipmap.qsic_woman);
            holder.ll_sex_bg.setBackgroundResource(R.mipmap.qsbg_woman);
        }

        // portraitVerify is a Boolean; a null value is treated as not verified.
        if (Boolean.TRUE.equals(mList.get(position).getPortraitVerify())) {
            // Visibility is set in both branches so a recycled holder never carries a badge over
            // from its previous profile.
            holder.rl_show_identityVerify.setVisibility(View.VISIBLE);
        } else {
            holder.rl_show_identityVerify.setVisibility(View.GONE);
        }
        // Portrait is loaded into img_thumb through GlideUtils, with qsbg_meet passed for both
        // drawable arguments.
        GlideUtils.loadAvatar(mContext, R.mipmap.qsbg_meet, R.mipmap.qsbg_meet, mList.get(position).getPortrait(), holder.img_thumb);
        // Rebinding replaces the old listener; the tap reads the item at the position captured
        // when this holder was bound.
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // getHopeMoney returns a primitive double, so it is boxed into Double here and
                 // unboxed again when passed to the double parameter.
                 Double hopeMoney = mList.get(position).getHopeMoney();
                int toUserId = mList.get(position).getUserId();
                mListener.onRewardClickListener(hopeMoney,toUserId);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // without adding it; RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_pager, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Clears, then appends, so after the call the adapter holds exactly the passed items; the size
     * check only avoids clearing an empty list.
     */
    public void setDate(List<QSBeLikeResult> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }



    /**
     * Receives a liked profile's hopeMoney and userId when its collect icon is tapped.
     */
    public interface OnClickListener {
        void onRewardClickListener(double hopeMoney,int toUserId);
    }

    /**
     * Resolves each child view by ID once per inflated card; binding then only writes to these
     * cached references.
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
