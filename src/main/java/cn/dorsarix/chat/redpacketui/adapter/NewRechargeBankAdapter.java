/*
 * Supplies bank-card rows to an AdapterView through the BaseAdapter pattern, reusing convertView
 * and a ViewHolder kept in the view's tag. Each row shows the bank name, optionally the last four
 * card digits, and a daily limit text chosen by an exact match on the bank name. Cards are
 * appended with addAll, and the isshownumber flag passed at construction decides whether the
 * number appears.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

public class NewRechargeBankAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater li;
    public List<BankCardInfo.BodyBean> mList = new ArrayList<>();
    /**
     * Public, so it can be changed after construction; a new value applies to rows as they are
     * next drawn.
     */
    public boolean isshownumber = true;

    public NewRechargeBankAdapter(Context context, boolean isshownumber) {
        this.mContext = context;
        this.isshownumber = isshownumber;
        this.li = LayoutInflater.from(context);
    }

    public void addAll(BankCardInfo bankCardInfo) {
        this.mList.addAll(bankCardInfo.getBody());
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a card when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root view gets no layout parameters from the
            // list.
            convertView = View.inflate(this.mContext, R.layout.rp_newrecharge_bank_item, null);
            // The result is not kept because the ViewHolder constructor stores itself as the
            // view's tag, which the next line reads back for new and recycled views alike.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_bank_name.setText(this.mList.get(position).getBankName());
        if (this.isshownumber) {
            holder.tv_card_number.setVisibility(View.VISIBLE);
            // Wraps the last four characters of the account in brackets, so an account ending 4321
            // shows 4321; an account shorter than four characters makes substring throw.
            holder.tv_card_number.setText("（" + this.mList.get(position).getAccount().substring(this.mList.get(position).getAccount().length() - 4, this.mList.get(position).getAccount().length()) + ")");
        } else {
            holder.tv_card_number.setVisibility(View.GONE);
        }
        // Daily transaction limit per bank
        switch (this.mList.get(position).getBankName()) {
            case "中信银行":
                holder.tv_quota.setText("单日交易限额¥50000.00");
                break;
            case "中国银行":
                holder.tv_quota.setText("单日交易限额¥10000.00");
                break;
            case "上海银行":
                holder.tv_quota.setText("单日交易限额¥50000.00");
                break;
            case "光大银行":
                holder.tv_quota.setText("单日交易限额¥5000.00");
                break;
            case "工商银行":
                holder.tv_quota.setText("单日交易限额¥20000.00");
                break;
            case "广发银行":
                holder.tv_quota.setText("单日交易限额¥10000.00");
                break;
            case "平安银行":
                holder.tv_quota.setText("单日交易限额¥50000.00");
                break;
            case "建设银行":
                holder.tv_quota.setText("单日交易限额¥10000.00");
                break;
            case "民生银行":
                holder.tv_quota.setText("单日交易限额¥20000.00");
                break;
            case "浦发银行":
                holder.tv_quota.setText("单日交易限额¥50000.00");
                break;
            case "邮储银行":
                holder.tv_quota.setText("单日交易限额¥5000.00");
                break;
            case "中国工商银行":
                holder.tv_quota.setText("单日交易限额¥20000.00");
                break;
            default:
                holder.tv_quota.setText("");
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_bank_name;
        TextView tv_card_number;
        TextView tv_quota;

        public ViewHolder(View view) {
            this.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            this.tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
            this.tv_quota = (TextView) view.findViewById(R.id.tv_quota);
            // Tagging the row view with its holder lets getView find the holder again when the
            // view is reused.
            view.setTag(this);
        }
    }
}
