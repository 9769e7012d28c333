/*
 * Shows wallet transaction records as RecyclerView rows with a colour-coded signed amount, a time
 * and a type label, and opens a detail screen when a row is tapped. addAll appends records and
 * refreshes the whole list. On bind, setItemViews turns the numeric type into a string code. That
 * code picks the label, and the click listener uses it again to choose the red-packet detail
 * screen, the transfer screen or nothing. Both screens receive the record's lottery id, and a
 * record without one only gets a toast.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import cn.dorsarix.chat.redpacketui.model.MoneyDetailBean;
import cn.dorsarix.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;

import java.util.ArrayList;
import java.util.List;

public class QSRPChangeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MoneyDetailBean> mList = new ArrayList<>();
    private Context mContext;

    public QSRPChangeDetailAdapter(Context context) {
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
        final MoneyDetailBean bodyBean = mList.get(position);
        // Strictly positive amounts are green with an explicit plus; zero and negative amounts are
        // dark and printed as they are, so 0 shows as 0 and -5 as -5 with no added sign.
        if (bodyBean.getMoney() > 0) {
            holder.tv_money.setTextColor(Color.parseColor("#66B44E"));
            holder.tv_money.setText("+" + bodyBean.getMoney());
        } else {
            holder.tv_money.setTextColor(Color.parseColor("#181818"));
            holder.tv_money.setText("" + bodyBean.getMoney());
        }
        holder.tv_time.setText("" + bodyBean.getTime());
        // The type is turned into a string so that one code string drives both the label switch
        // and the click switch; a code not listed, for example 13, shows the unknown-type text
        // followed by the code.
        final String typeStr = bodyBean.getType() + "";
        switch (typeStr) {
            case "1": {
                holder.tv_type.setText("拆红包");
                break;
            }
            case "2": {
                holder.tv_type.setText("发红包");
                break;
            }
            case "3": {
                holder.tv_type.setText("转账");
                break;
            }
            case "4": {
                holder.tv_type.setText("退款");
                break;
            }
            case "5": {
                holder.tv_type.setText("收款");
                break;
            }
            case "6": {
                holder.tv_type.setText("充值");
                break;
            }
            case "7": {
                holder.tv_type.setText("提现");
                break;
            }
            case "8": {
                holder.tv_type.setText("红包过期退回");
                break;
            }
            case "9": {
                holder.tv_type.setText("转账过期退回");
                break;
            }
            case "10": {
                holder.tv_type.setText("提现驳回退款");
                break;
            }
            case "11": {
                holder.tv_type.setText("打赏");
                break;
            }
            case "12": {
                holder.tv_type.setText("打赏退回");
                break;
            }
            case "1001": {
                holder.tv_type.setText("商城消费");
                break;
            }
            case "1002": {
                holder.tv_type.setText("商城消费退款");
                break;
            }
            default: {
                holder.tv_type.setText("未知类型" + bodyBean.getType());
                break;
            }
        }
        //点击事件
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Translates the record code into a detail category: codes 1, 2 and 8 become 0, 1
                // and 2 for red packets; 3, 4, 5 and 9 become 3, 4, 5 and 6 for transfers; 6 and 7
                // become 7 and 8, which the next switch has no case for; every other code stays
                // -1, so those rows do nothing when tapped.
                int type = -1;
                switch (typeStr) {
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
                // Example: code 8 maps to 2, so with a lottery id the red-packet detail screen
                // opens with hide_record set to true; with an empty id only a toast appears and
                // intent stays null.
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
                            // The transfer screen is opened in viewing mode, with
                            // is_create_transfer false, keyed by the same lottery id field used
                            // for red packets.
                            intent = new Intent(mContext, RPTransAccountActivity.class);
                            intent.putExtra("lottery_id", bodyBean.getLotteryId());
                            intent.putExtra("is_create_transfer", false);
                        }
                        break;
                    }
                }
                // Null here means either no screen applies to the code or the lottery id was
                // empty, so nothing is started.
                if (intent != null) {
                    // No intent flags are added, so the context passed to the constructor needs to
                    // be one that can start activities directly, such as an Activity.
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
        LinearLayout ll_item;

        ChangeDetailViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            tv_type = view.findViewById(R.id.tv_type);
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }

    /**
     * <p>增加数据</p>
     */
    public void addAll(List<MoneyDetailBean> bodyBeans) {
        // Appends without clearing, so repeated calls accumulate rows; notifyDataSetChanged then
        // rebinds every row.
        mList.addAll(bodyBeans);
        notifyDataSetChanged();
    }

}
