/*
 * Shows a list of bank cards in a RecyclerView, one row per BodyBean in mList, with the bank name,
 * a masked card number, a fixed icon and a delete button. addAll appends the body of a
 * BankCardInfo and removeAll empties the list, and both then refresh the whole view. A delete
 * click is not handled here: it is passed, with the row position, to the callBack set through
 * setcallBackListener, so that listener must be set before any delete button is pressed.
 */
package cn.dorsarix.chat.redpacketui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private callBack mListener;

    /**
     * Holds the four views of one list_bank_card_view row, looked up once when the holder is
     * created so that binding needs no findViewById calls.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {
        Button bt_delet;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_number;

        BankCardViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            this.tv_name = (TextView) view.findViewById(R.id.back_name);
            this.iv_icon = (ImageView) view.findViewById(R.id.back_card_icon);
            this.tv_number = (TextView) view.findViewById(R.id.card_number);
            this.bt_delet = (Button) view.findViewById(R.id.crad_delet);
        }
    }

    public interface callBack {
        void deletclick(int i);
    }

    public BankCardListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Public and changed directly by addAll and removeAll; changes made elsewhere need a notify
     * call before the list redraws.
     */
    public List<BankCardInfo.BodyBean> mList = new ArrayList<>();

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BankCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank_card_view, parent, false));
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setItemViews((BankCardViewHolder) holder, position);
    }

    public int getItemCount() {
        return this.mList.size();
    }

    public void addAll(BankCardInfo bankCardInfo) {
        this.mList.addAll(bankCardInfo.getBody());
        notifyDataSetChanged();
    }

    public void removeAll() {
        List<BankCardInfo.BodyBean> list = this.mList;
        // Removing the list from itself drops every element, leaving it empty.
        list.removeAll(list);
        notifyDataSetChanged();
    }

    public void setcallBackListener(callBack listener) {
        this.mListener = listener;
    }

    private void setItemViews(BankCardViewHolder holder, final int position) {
        BankCardInfo.BodyBean bean = this.mList.get(position);
        holder.tv_name.setText(bean.getBankName());
        // Only the last four digits of the card number are shown
        String number = "**** **** **** " + bean.getAccount().substring(bean.getAccount().length() - 4, bean.getAccount().length());
        holder.tv_number.setText(number);
        holder.iv_icon.setImageResource(R.drawable.bank_card_icon);
        // The tag and the click listener both carry the position this row was bound at.
        holder.bt_delet.setTag(Integer.valueOf(position));
        holder.bt_delet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BankCardListAdapter.this.mListener.deletclick(position);
            }
        });
    }
}
