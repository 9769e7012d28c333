/*
 * Collects an expected reward amount through an input filtered by MoneyTextWatcher and a single
 * commit button. The commit callback carries no value, so the listener fetches the amount through
 * getInputMoney. The dialog does not close itself.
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

public class SetRewardDialog extends BaseDialog<SetRewardDialog> {
    private Context mContext;
    private EditText et_input_money;
    private TextView tv_commit;
    private OnClickListener mOnClickListener;

    public SetRewardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Returns the trimmed text, or an empty string after a toast prompt when the text is blank or
     * exactly "0"; for example "8" returns "8", while "" returns "" and shows the toast. Callers
     * can treat an empty result as no value.
     */
    public String getInputMoney() {
        String inputMoney = et_input_money.getText().toString().trim();
        if (inputMoney == null || inputMoney.equals("") || inputMoney.equals("0")) {
            Toast.makeText(mContext, "请输入期望打赏金额！", Toast.LENGTH_SHORT).show();
            return "";
        } else {
            return inputMoney;
        }
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.layout_set_reward_dialog, null);
        et_input_money = (EditText) inflate.findViewById(R.id.et_input_money);
        tv_commit = (TextView) inflate.findViewById(R.id.tv_commit);
        return inflate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        et_input_money.addTextChangedListener(new MoneyTextWatcher(et_input_money));
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onCommit();
            }
        });
    }

    public interface OnClickListener {
        void onCommit();
    }
}
