/*
 * Asks the user for a reward amount, shows the expected minimum, and reports cancel or pay taps to
 * one listener. Input is filtered by a MoneyTextWatcher attached during UI setup. The caller reads
 * the entered amount through getRewardMoney, and neither button callback closes the dialog.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.utils.MoneyTextWatcher;

import com.flyco.dialog.widget.base.BaseDialog;

public class RewardDialog extends BaseDialog<RewardDialog> {
    private Context mContext;
    private double mExceptMoney;
    private EditText et_input_money;
    private OnClickListener mOnClickListener;
    private TextView tv_expect_money;
    private TextView tv_cancel;
    private TextView tv_pay;

    public RewardDialog(Context context, double exceptMoney) {
        super(context);
        this.mContext = context;
        this.mExceptMoney = exceptMoney;
    }

    public TextView getExceptMoneyTextView() {
        return tv_expect_money;
    }


    /**
     * Returns the trimmed input, or an empty string after a toast prompt when the input is blank,
     * "0" or "0.0". Matching is on exact text, so " 12.5 " returns "12.5" and "0.5" passes.
     */
    public String getRewardMoney() {
        String inputMoney = et_input_money.getText().toString().trim();
        if (inputMoney == null || inputMoney.equals("") || inputMoney.equals("0") || inputMoney.equals("0.0")) {
            Toast.makeText(mContext, "请输入打赏金额！", Toast.LENGTH_SHORT).show();
            return "";
        } else {
            return inputMoney;
        }
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.layout_reward_dialog, null);
        et_input_money = (EditText) inflate.findViewById(R.id.et_input_money);
        tv_expect_money = (TextView) inflate.findViewById(R.id.tv_expect_money);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_pay = (TextView) inflate.findViewById(R.id.tv_pay);
        return inflate;
    }

    /**
     * Only rewrites the label; mExceptMoney keeps the constructor value, and setUiBeforShow
     * rewrites the label from it, so this call must come after setup for the change to stay
     * visible.
     */
    public void setExceptMoney(Double money) {
        tv_expect_money.setText("她期望的打赏的金额在" + money + "元以上");
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        tv_expect_money.setText("她期望的打赏的金额在" + mExceptMoney + "元以上");
        et_input_money.addTextChangedListener(new MoneyTextWatcher(et_input_money));
        // Cancel only notifies the listener; dismissing the dialog is left to it, and a listener
        // must be set before either button is tapped.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onCancelClick();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onPayClick();
            }
        });
    }

    public interface OnClickListener {
        void onCancelClick();

        void onPayClick();
    }
}
