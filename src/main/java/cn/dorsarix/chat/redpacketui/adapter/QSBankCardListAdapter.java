/*
 * Displays bank cards in a RecyclerView, each row showing the bank name, a masked card number and
 * a delete button. addAll appends data and removeAll clears it, and both refresh the whole list.
 * onCreateViewHolder inflates each row and setItemViews fills it on every bind. Delete taps are
 * passed to the callBack registered with setcallBackListener, which must be set before any delete
 * button is tapped.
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
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;

import java.util.ArrayList;
import java.util.List;

public class QSBankCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Being public, this list can be read or changed from outside; direct changes are not followed
     * by notifyDataSetChanged, as they are in addAll and removeAll.
     */
    public List<QSBankCardBean> mList = new ArrayList<>();
    private Context mContext;
    private callBack mListener;

    public QSBankCardListAdapter(Context context) {
        mContext = context;
    }

    public void setcallBackListener(callBack callback) {
        mListener = callback;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        setItemViews((BankCardViewHolder) viewHolder, position);
    }

    private void setItemViews(BankCardViewHolder holder, final int position) {
        final QSBankCardBean bodyBean = mList.get(position);
        holder.tv_name.setText(bodyBean.getBankName());
        // Only the last four characters of the account are kept behind a fixed mask, e.g. account
        // 6222020200112233 shows as **** **** **** 2233; an account shorter than four characters
        // makes substring throw.
        String endNumber = "**** **** **** " + bodyBean.getAccount().substring(bodyBean.getAccount().length() - 4, bodyBean.getAccount().length());
        holder.tv_number.setText(endNumber);
        holder.iv_icon.setImageResource(R.drawable.bank_card_icon);
        holder.bt_delet.setTag(position);
        holder.bt_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; mListener is used without a null
                // check, so a listener must already be registered.
                mListener.deletclick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_bank_card_view, viewGroup, false);
        return new BankCardViewHolder(view);
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number;
        TextView tv_name;
        ImageView iv_icon;
        Button bt_delet;

        BankCardViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {

            tv_name = view.findViewById(R.id.back_name);
            iv_icon = view.findViewById(R.id.back_card_icon);
            tv_number = view.findViewById(R.id.card_number);
            bt_delet = view.findViewById(R.id.crad_delet);
        }
    }

    public void addAll(List<QSBankCardBean> bodyBeans) {
        mList.addAll(bodyBeans);
        notifyDataSetChanged();
    }

    public void removeAll() {
        // Removing every element the list contains empties it, the same result as clear.
        mList.removeAll(mList);
        notifyDataSetChanged();
    }

    public interface callBack {
        void deletclick(int postion);
    }

}
