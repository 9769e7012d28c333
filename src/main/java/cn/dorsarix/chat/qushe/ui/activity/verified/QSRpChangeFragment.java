package cn.dorsarix.chat.qushe.ui.activity.verified;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.ui.activity.QSBankCardDetailActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRPChangeDetailActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRpRechargeActivity;

/**
 * The QS wallet page: recharge from a bank card, the bank cards, and the change log.
 */
public class QSRpChangeFragment extends Fragment {

    public static QSRpChangeFragment newInstance() {
        return new QSRpChangeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qs_fragment_change, container, false);
        open(view, R.id.ll_recharge, QSRpRechargeActivity.class);
        open(view, R.id.ll_bank_card, QSBankCardDetailActivity.class);
        open(view, R.id.ll_change_detail, QSRPChangeDetailActivity.class);
        return view;
    }

    private void open(View root, int id, final Class<?> screen) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), screen));
            }
        });
    }
}
