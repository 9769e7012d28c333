/*
 * Opens a SetRewardDialog. On commit, the entered amount and the stored QS token are sent through
 * QSPresenter, and the dialog closes only after the server accepts the value.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.widget.Toast;

import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.widget.SetRewardDialog;

/**
 * QS settings: the reward amount the user hopes for, which others see on the reward dialog.
 */
public class SetActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_qs_set;
    }

    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    @OnClick(R.id.ll_set_reward)
    void setReward() {
        final SetRewardDialog dialog = new SetRewardDialog(this);
        dialog.setOnClickListener(new SetRewardDialog.OnClickListener() {
            @Override
            public void onCommit() {
                String money = dialog.getInputMoney();
                // An empty input or a lone dot cannot be parsed as a number, so the commit is
                // ignored and the dialog stays open.
                if (money.equals("") || money.equals(".")) {
                    return;
                }
                // Falls back to an empty token if none was saved.
                String tokenId = getSharedPreferences("qs_config", MODE_PRIVATE).getString("tokenId", "");
                // Double.valueOf parses the text, so "12.5" is sent as 12.5.
                new QSPresenter().QSUpdateHopeMoney(tokenId, Double.valueOf(money), new SimpleCallback<FriendsCircleStatusResult>() {
                    @Override
                    public void onUiSuccess(FriendsCircleStatusResult result) {
                        Toast.makeText(SetActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                        // Dismissing only here means that on failure the dialog stays open with
                        // the server's message shown, so the user can try again.
                        dialog.dismiss();
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(SetActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.show();
    }
}
