/*
 * Renders the detail of one red packet as a RecyclerView with a header row at position 0 and one
 * row per claim after it. setData stores the packet summary in mLottery and appends the claim
 * list, so the item count is the number of claims plus one, and item n reads claim n-1. The header
 * shows the sender, the greeting, the current user's own share if it is found among the claims, a
 * type icon and a status line. Each claim row shows who took how much and when, with a best-luck
 * mark for the winner. Names come from ChatManager when an IM id is present, otherwise from the
 * nickname sent with the data.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.utils.DateUtils;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;

public class GroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_HEADER and TYPE_ITEM name the view types, though getItemViewType and onCreateViewHolder
     * work with the literals 0 and 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    private ArrayList<LotteryDetailResult.BodyBean> mList = new ArrayList<>();
    /**
     * Summary of the packet; it stays null until setData runs, and while it is null the header is
     * left blank.
     */
    private LotteryDetailResult.Lottery mLottery;

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivGroupIcon;
        TextView tvGreeting;
        TextView tvMoneyAmount;
        TextView tvMoneyStatus;
        TextView tvMoneyUse;
        TextView tvUserName;

        HeaderViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            this.tvUserName = (TextView) view.findViewById(R.id.tv_money_sender);
            this.tvGreeting = (TextView) view.findViewById(R.id.tv_greeting);
            this.tvMoneyStatus = (TextView) view.findViewById(R.id.tv_money_status);
            this.tvMoneyAmount = (TextView) view.findViewById(R.id.tv_money_amount);
            this.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            this.tvMoneyUse = (TextView) view.findViewById(R.id.tv_money_use);
            this.ivGroupIcon = (ImageView) view.findViewById(R.id.iv_group_random);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvBestLuck;
        TextView tvDate;
        TextView tvMoneyAmount;
        TextView tvUserName;

        ItemViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            this.ivAvatar = (ImageView) view.findViewById(R.id.iv_item_avatar_icon);
            this.tvUserName = (TextView) view.findViewById(R.id.tv_money_to_user);
            this.tvDate = (TextView) view.findViewById(R.id.tv_time);
            this.tvMoneyAmount = (TextView) view.findViewById(R.id.tv_item_money_amount);
            this.tvBestLuck = (TextView) view.findViewById(R.id.tv_best_icon);
        }
    }

    public GroupDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so a second call adds its claims after the first set; a null
     * body only updates the summary.
     */
    public void setData(LotteryDetailResult detailResult) {
        this.mLottery = detailResult.getLottery();
        if (detailResult.getBody() != null) {
            this.mList.addAll(detailResult.getBody());
        }
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns 0 only for position 0, so every other position gets an item
        // holder.
        if (viewType == 0) {
            holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_details_list_header, parent, false));
        } else {
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rp_details_list_item, parent, false));
        }
        return holder;
    }

    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            setHeaderViews((HeaderViewHolder) holder);
        } else {
            setItemViews((ItemViewHolder) holder, position);
        }
    }

    private void setHeaderViews(HeaderViewHolder holder) {
        if (this.mLottery != null) {
            // Prefers the chat SDK display name when an IM id exists and falls back to the
            // nickname otherwise.
            holder.tvUserName.setText(TextUtils.isEmpty(this.mLottery.getImId()) ? this.mLottery.getNickName() : ChatManager.Instance().getUserDisplayName(this.mLottery.getImId()));
            // With no head image URL, no load is started and the avatar keeps whatever the view
            // already showed.
            if (!TextUtils.isEmpty(this.mLottery.getHeadImg())) {
                GlideUtils.loadRoundAvatar(this.mContext, R.mipmap.ic_portrait, this.mLottery.getHeadImg(), holder.ivAvatar);
            }
            holder.tvGreeting.setText(this.mLottery.getDescription());
            // An empty string means the current user has no claim, which hides both the amount and
            // the usage labels.
            String selfGetBonus = isSelfGetBonus();
            if (TextUtils.isEmpty(selfGetBonus)) {
                holder.tvMoneyAmount.setVisibility(View.GONE);
                holder.tvMoneyUse.setVisibility(View.GONE);
            } else {
                holder.tvMoneyAmount.setVisibility(View.VISIBLE);
                holder.tvMoneyAmount.setText(String.format("￥%s", new Object[]{selfGetBonus}));
                holder.tvMoneyUse.setVisibility(View.VISIBLE);
            }
            // Type 2003 shows the random icon, 2005 the exclusive icon, and any other type hides
            // the icon.
            switch (Integer.valueOf(this.mLottery.getType()).intValue()) {
                case 2003:
                    holder.ivGroupIcon.setVisibility(View.VISIBLE);
                    holder.ivGroupIcon.setBackgroundResource(R.drawable.rp_random_icon);
                    break;
                case 2005:
                    holder.ivGroupIcon.setVisibility(View.VISIBLE);
                    holder.ivGroupIcon.setBackgroundResource(R.drawable.rp_exclusive_icon);
                    break;
                default:
                    holder.ivGroupIcon.setVisibility(View.GONE);
                    break;
            }
            String moneyStatus;
            // Any status other than 1, including null or empty, uses the available text with
            // received count, total count, coins taken and money; status 1 uses the unavailable
            // text with count, money and elapsed time.
            if (this.mLottery.getStatus() == null || TextUtils.isEmpty(this.mLottery.getStatus()) || Integer.valueOf(this.mLottery.getStatus()).intValue() != 1) {
                moneyStatus = String.format(this.mContext.getString(R.string.group_money_available_sender), new Object[]{"" + this.mList.size(), "" + this.mLottery.getNumber(), this.mLottery.getAllCoin(), "" + this.mLottery.getMoney()});
            } else {
                String time = "";
                // Speed is shown in the largest whole unit by integer division: 7300 gives 2
                // hours, 150 gives 2 minutes and 45 gives 45 seconds, each with a Chinese unit
                // suffix.
                if (this.mLottery.getSpeed() >= 3600) {
                    time = (this.mLottery.getSpeed() / 3600) + "小时";
                } else if (this.mLottery.getSpeed() >= 60) {
                    time = (this.mLottery.getSpeed() / 60) + "分钟";
                } else if (this.mLottery.getSpeed() < 60) {
                    time = this.mLottery.getSpeed() + "秒钟";
                }
                moneyStatus = String.format(this.mContext.getString(R.string.group_money_unavailable_rand_sender), new Object[]{"" + this.mLottery.getNumber(), "" + this.mLottery.getMoney(), time});
            }
            holder.tvMoneyStatus.setText(moneyStatus);
        }
    }

    private void setItemViews(ItemViewHolder holder, int position) {
        // Position 0 is the header row
        LotteryDetailResult.BodyBean bodyBean = this.mList.get(position - 1);
        holder.tvUserName.setText(TextUtils.isEmpty(bodyBean.getImId()) ? bodyBean.getNickName() : ChatManager.Instance().getUserDisplayName(bodyBean.getImId()));
        holder.tvMoneyAmount.setText(String.format(this.mContext.getString(R.string.money_detail_money_unit), new Object[]{bodyBean.getCoin()}));
        holder.tvDate.setText(DateUtils.getDateFormat(bodyBean.getTime()));
        // Loads the avatar without checking the head image, passing ic_portrait as the default
        // resource.
        GlideUtils.loadRoundAvatar(this.mContext, R.mipmap.ic_portrait, bodyBean.getHeadImg(), holder.ivAvatar);
        // The badge shows on the claim whose uid equals winId as a string; when status is null,
        // this block leaves the badge's visibility as it was.
        if (this.mLottery.getStatus() != null) {
            if (bodyBean.getUid().equals(String.valueOf(this.mLottery.getWinId()))) {
                holder.tvBestLuck.setVisibility(View.VISIBLE);
            } else {
                holder.tvBestLuck.setVisibility(View.GONE);
            }
        }
        // Only type 2003 keeps the badge, and every other type hides it whatever the winner match.
        // Item rows read mLottery without a null check, so setData must have supplied a lottery
        // first.
        if (Integer.valueOf(this.mLottery.getType()).intValue() != 2003) {
            holder.tvBestLuck.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        // The extra one is the header, so the list has one row even when there are no claims.
        return this.mList.size() + 1;
    }

    /**
     * Returns the coin string of the first claim whose uid equals the current user's access uid,
     * or "" when none matches.
     */
    private String isSelfGetBonus() {
        for (LotteryDetailResult.BodyBean bodyBean : this.mList) {
            if (bodyBean.getUid().equals(ChatManager.Instance().getAccessuid())) {
                return bodyBean.getCoin();
            }
        }
        return "";
    }
}
