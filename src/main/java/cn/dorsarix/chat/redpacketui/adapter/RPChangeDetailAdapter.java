/*
 * Shows balance change records from a ChangeDetailInfo response as RecyclerView rows. Each row has
 * a coloured amount, the time, the balance after the change and a type label, and opens a detail
 * screen on tap. setDate replaces the rows and addAll appends them; both take the response's body
 * list and refresh the whole list. setItemViews uses the string type code once for the label and
 * again in the click listener. There it picks the red-packet detail screen, the transfer screen or
 * nothing, passing the record's lottery id.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.ChangeDetailInfo;
import cn.dorsarix.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;

import java.util.ArrayList;
import java.util.List;

public class RPChangeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the body entries of every response added since the last setDate, in arrival order.
     */
    private List<ChangeDetailInfo.BodyBean> mList = new ArrayList<>();
    private Context mContext;

    public RPChangeDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        setItemViews((ChangeDetailViewHolder) viewHolder, position);
    }

    private void setItemViews(ChangeDetailViewHolder holder, final int position) {
        final ChangeDetailInfo.BodyBean bodyBean = mList.get(position);
        // Strictly positive amounts use the red14 colour with a plus sign; zero and below use
        // yellow2.
        if (bodyBean.getMoney() > 0) {
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.red14));
            holder.tv_money.setText("+" + bodyBean.getMoney());
        } else {
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.yellow2));
            // Amounts come signed, so money going out already carries its minus.
            holder.tv_money.setText("" + bodyBean.getMoney());
        }

        holder.tv_time.setText("" + bodyBean.getTime());
        // The balance remaining after this record, printed with String.valueOf and no extra
        // formatting.
        holder.tv_restMoney.setText(String.valueOf(bodyBean.getRestMoney()));
        // Here the type already arrives as a string; a null type would throw from the switch, so
        // every record needs one.
        final String typeStr = bodyBean.getType();
        switch (typeStr) {
            case "1":
                holder.tv_type.setText("拆红包");
                break;
            case "2":
                holder.tv_type.setText("发红包");
                break;
            case "3":
                holder.tv_type.setText("转账");
                break;
            case "4":
                holder.tv_type.setText("退款");
                break;
            case "5":
                holder.tv_type.setText("收款");
                break;
            case "6":
                holder.tv_type.setText("充值");
                break;
            case "7":
                holder.tv_type.setText("提现");
                break;
            case "8":
                holder.tv_type.setText("红包过期退回");
                break;
            case "9":
                holder.tv_type.setText("转账过期退回");
                break;
            case "1001":
                holder.tv_type.setText("商城消费");
                break;
            case "1002":
                holder.tv_type.setText("商城消费退款");
                break;
            // Code 2005 has a label but no click mapping below, so tapping such a row does
            // nothing.
            case "2005":
                holder.tv_type.setText("世界朋友圈");
                break;
            default:
                holder.tv_type.setText("未知类型" + bodyBean.getType());
                break;
        }
        //点击事件
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1, 2 and 8 become red-packet categories 0, 1 and 2; 3, 4, 5 and 9 become
                // transfer categories 3 to 6; 6 and 7 become 7 and 8, which have no case below;
                // every other code, including 1001, 1002 and 2005, stays -1.
                int type = -1;
                switch (bodyBean.getType()) {
                    case "1": {
                        type = 0;
                        break;
                    }
                    case "2": {
                        type = 1;
                        break;
                    }
                    case "3": {
                        type = 3;
                        break;
                    }
                    case "4": {
                        type = 4;
                        break;
                    }
                    case "5": {
                        type = 5;
                        break;
                    }
                    case "6": {
                        type = 7;
                        break;
                    }
                    case "7": {
                        type = 8;
                        break;
                    }
                    case "8": {
                        type = 2;
                        break;
                    }
                    case "9": {
                        type = 6;
                        break;
                    }
                }
                Intent intent = null;
                // Example: code 3 maps to 3, so a record with a lottery id opens the transfer
                // screen in viewing mode, while one with an empty id shows a toast and starts
                // nothing.
                switch (type) {
                    case 0:
                    case 1:
                    case 2: {
                        if (TextUtils.isEmpty(bodyBean.getLotteryId())) {
                            Toast.makeText(mContext, "该红包暂时不支持查看", Toast.LENGTH_SHORT).show();
                        } else {
                            intent = new Intent(mContext, RPDetailActivity.class);
                            intent.putExtra("lottery_id", bodyBean.getLotteryId());
                            intent.putExtra("hide_record", true);
                        }
                        break;
                    }
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        if (TextUtils.isEmpty(bodyBean.getLotteryId())) {
                            Toast.makeText(mContext, "该转账暂时不支持查看", Toast.LENGTH_SHORT).show();
                        } else {
                            intent = new Intent(mContext, RPTransAccountActivity.class);
                            intent.putExtra("lottery_id", bodyBean.getLotteryId());
                            intent.putExtra("is_create_transfer", false);
                        }
                        break;
                    }
                }
                // intent stays null for unmapped codes and for records without a lottery id.
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rp_changedetail_item, viewGroup, false);
        return new ChangeDetailViewHolder(view);
    }

    class ChangeDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_money;
        TextView tv_restMoney;
        LinearLayout ll_item;

        ChangeDetailViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            tv_type = view.findViewById(R.id.tv_type);
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money);
            tv_restMoney = view.findViewById(R.id.tv_restMoney);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }

    /**
     * <p>增加数据</p>
     */
    public void addAll(ChangeDetailInfo changeDetailInfo) {
        // Appends the new body entries after the existing ones; getBody must not return null,
        // since addAll would throw.
        mList.addAll(changeDetailInfo.getBody());
        notifyDataSetChanged();
    }

    /**
     * <p>设置数据</p>
     */
    public void setDate(ChangeDetailInfo changeDetailInfo) {
        // Clearing first makes this a replacement, unlike addAll, so the list shows only this
        // response's entries.
        mList.clear();
        mList.addAll(changeDetailInfo.getBody());
        notifyDataSetChanged();
    }
}
