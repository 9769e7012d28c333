/*
 * BaseAdapter over the public mList of BankCardInfo.BodyBean. addAll appends a BankCardInfo's
 * cards and refreshes the views. getView reuses a recycled row or inflates rp_withdrawmoney_item,
 * then sets the bank name and the "（尾号…)" tail. It hides that tail unless isshownumber is set and
 * shows the pull-down arrow only on row 0.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner rows of the bound bank cards to withdraw to: bank name, and the last four digits when
 * asked for.
 */
public class RPWithDrawMoneyAdapter extends BaseAdapter {
    /**
     * Public and mutable; code that changes it directly has to call notifyDataSetChanged itself.
     */
    public List<BankCardInfo.BodyBean> mList = new ArrayList<>();
    private final Context mContext;
    /**
     * Fixed at construction; it toggles the card-number view in every row.
     */
    private final boolean isshownumber;

    public RPWithDrawMoneyAdapter(Context context, boolean isshownumber) {
        mContext = context;
        this.isshownumber = isshownumber;
    }

    public void addAll(BankCardInfo info) {
        // Appends without clearing or removing duplicates, so loading the same info twice lists
        // each card twice.
        mList.addAll(info.getBody());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused as is; every view in it is set again below, so nothing
            // stale from another card shows.
            view = View.inflate(mContext, R.layout.rp_withdrawmoney_item, null);
        }
        String account = mList.get(i).getAccount();
        ((TextView) view.findViewById(R.id.tv_bank_name)).setText(mList.get(i).getBankName());
        TextView number = view.findViewById(R.id.tv_card_number);
        number.setVisibility(isshownumber ? View.VISIBLE : View.GONE);
        // The start index is clamped at 0: "1234567890" gives "7890", and a 3-character account is
        // shown whole. A null account would throw here.
        number.setText("（尾号" + account.substring(Math.max(0, account.length() - 4)) + ")");
        ((ImageView) view.findViewById(R.id.iv_pull_down)).setVisibility(i > 0 ? View.GONE : View.VISIBLE);
        return view;
    }
}
