/*
 * Backs a list-style widget of bank cards. Each row shows the bank name, optionally the last four
 * digits of the account, and a pull-down arrow on the first row only. addAll appends cards, and
 * getView reuses recycled row views by reading the ViewHolder that its constructor stores as the
 * view's tag.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;

import java.util.ArrayList;
import java.util.List;

public class QSRPWithDrawMoneyAdapter extends BaseAdapter {
    public List<QSBankCardBean> mList = new ArrayList<>();
    /**
     * Set at construction; when false, the card-number text is hidden entirely rather than left
     * empty.
     */
    public boolean isshownumber = true;
    private Context mContext;
    private LayoutInflater li;

    public QSRPWithDrawMoneyAdapter(Context context, boolean isshownumber) {
        mContext = context;
        this.isshownumber = isshownumber;
        li = LayoutInflater.from(mContext);
    }

    public void addAll(List<QSBankCardBean> bodyBeans) {
        mList.addAll(bodyBeans);
        //刷新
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
        // The position doubles as the id, so ids are not stable across changes to mList.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.rp_withdrawmoney_item, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(view);
        }
        // Works for both new and recycled views, because every inflated row has its holder stored
        // as its tag.
        holder = (ViewHolder) view.getTag();
        holder.tv_bank_name.setText(mList.get(i).getBankName());
        if (isshownumber) {
            holder.tv_card_number.setVisibility(View.VISIBLE);
            // For account 6222020200112233 this yields 2233, shown in brackets after the
            // tail-number label; an account shorter than four characters makes substring throw.
            String cardNumber = mList.get(i).getAccount().substring(mList.get(i).getAccount().length() - 4, mList.get(i).getAccount().length());
            holder.tv_card_number.setText("（尾号" + cardNumber + ")");
        } else {
            holder.tv_card_number.setVisibility(View.GONE);
        }
        // Visibility is set in both branches because a recycled view may still carry the state of
        // another position.
        if (i > 0) {
            holder.iv_pull_down.setVisibility(View.GONE);
        } else {
            holder.iv_pull_down.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_bank_name;
        TextView tv_card_number;
        ImageView iv_pull_down;

        public ViewHolder(View view) {
            tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
            iv_pull_down = (ImageView) view.findViewById(R.id.iv_pull_down);
            view.setTag(this);
        }
    }
}
