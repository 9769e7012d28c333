/*
 * Shows a dialog for opening a red packet message. The arguments carry the chat message and a
 * lottery detail result; onCreate copies them into fields, and initViewsAndEvents fills in the
 * avatar, background, sender name and greeting and picks which buttons show from the status.
 * Tapping open calls the presenter's fakeLottery and shows loading. The presenter answers through
 * onFakeLotterySuccess, which closes the dialog and opens the detail activity, or through
 * onRequestFailure, which gives the button back. The view setup dereferences mMessage and
 * mLotteryDetailResult, so arguments must be set before onCreate.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.presenter.FakeLotteryPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.FakeLotteryView;
import cn.dorsarix.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseDialogFragment;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Package：cn.dorsarix.chat.redpacketui.ui.fragment
 * Class: RedPacketDialogFragment
 */
public class RedPacketDialogFragment extends RPNewBaseDialogFragment<FakeLotteryView,FakeLotteryPresenter>implements FakeLotteryView {
    /**
     * Bundle keys shared by newInstance, setArguments and onCreate; renaming one on only one side
     * means the arguments can't be read back.
     */
    private static final String ARGS_CONVERSATIONID_MESSAGE = "Message_id";

    private static final String EXTRA_LOTTERY_DETAILS = "lottery_details";

    @Bind(R.id.iv_open_bg)
    ImageView ivOpenBg;

    @Bind(R.id.iv_avatar)
    ImageView  ivAvatar;

    @Bind(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @Bind(R.id.tv_username)
    TextView   tvUsername;

    @Bind(R.id.tv_greeting)
    TextView   tvGreeting;

    @Bind(R.id.tv_check_lucky)
    TextView tvCheckLucky;

    @Bind(R.id.btn_open_money)
    Button btnOpenMoney;

    @Bind(R.id.target_layout)
    LinearLayout targetLayout;

    @Bind(R.id.tv_open_money)
    TextView tvOpenMoney;

    private LotteryDetailResult mLotteryDetailResult;

    private Message mMessage;

    private String          mLotteryId   = "";
    /**
     * Defaults to "0", which falls to the default branch of the status switch; because
     * Integer.valueOf parses it, the value must be a decimal integer string.
     */
    private String          mStatus      = "0";
    private String          mDisplayName = "";
    private String          mPortrait    = "";
    private String          mDescription = "";
    /**
     * An empty groupId makes the open button send 0 to fakeLottery, and a non-empty one sends 1.
     */
    private String          groupId      = "";

    public static RedPacketDialogFragment newInstance(Message message, LotteryDetailResult lotteryDetailResult) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_CONVERSATIONID_MESSAGE, message);
        bundle.putParcelable(EXTRA_LOTTERY_DETAILS, lotteryDetailResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_open_packet_dialog;
    }

    @Override
    protected View getLoadingTargetView(View view) {
        return targetLayout;
    }

    @Override
    public FakeLotteryPresenter initPresenter() {
        return new FakeLotteryPresenter();
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {

        // The avatar is loaded only when the sender has a portrait, with ic_portrait passed as the
        // placeholder resource.
        if (!TextUtils.isEmpty(mPortrait)) {
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, mPortrait, ivAvatar);
        }
        // Lottery type 2003 gets the bg_psq background, and any other type, or a missing lottery,
        // gets bg_pt.
        if(mLotteryDetailResult.getLottery() !=null && Integer.parseInt(mLotteryDetailResult.getLottery().getType())==2003){
            ivOpenBg.setImageResource(R.mipmap.bg_psq);
        }else{
            ivOpenBg.setImageResource(R.mipmap.bg_pt);
        }
        // Because + binds before ?:, the suffix is appended only to the freshly looked-up name; an
        // empty sender id shows the cached display name without it.
        tvUsername.setText(TextUtils.isEmpty(mMessage.sender)?mDisplayName:ChatManager.Instance().getUserDisplayName(mMessage.sender)+"的红包");
        // Statuses 1, 2 and 4 hide the open button and show a fixed string, and 2 and 4 also hide
        // the check-lucky link. Any other value, for example "0" or "3", shows the description and
        // offers the link only when the sender is the current user.
        switch (Integer.valueOf(mStatus)) {
            case 1:
                btnOpenMoney.setVisibility(View.INVISIBLE);
                tvGreeting.setText(getString(R.string.money_is_out));
                break;
            case 2:
                btnOpenMoney.setVisibility(View.INVISIBLE);
                tvCheckLucky.setVisibility(View.INVISIBLE);
                tvGreeting.setText(getString(R.string.ad_packet_out));
                break;

            case 4:
                btnOpenMoney.setVisibility(View.INVISIBLE);
                tvCheckLucky.setVisibility(View.INVISIBLE);
                tvGreeting.setText(getString(R.string.rp_open_no_right_hint));
                break;
            default:
                tvGreeting.setText(mDescription);
                if (mMessage.sender.equals(ChatManager.Instance().getUserId())) {
                    tvCheckLucky.setVisibility(View.VISIBLE);
                } else {
                    tvCheckLucky.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getArguments() != null)) {
            mMessage = getArguments().getParcelable(ARGS_CONVERSATIONID_MESSAGE);
            mLotteryDetailResult=getArguments().getParcelable(EXTRA_LOTTERY_DETAILS);
            // The cast requires the message content to be a RedPacketMessageContent. The group id,
            // packet id, status, name, portrait and description are all read here once and cached
            // for the view setup and click handling.
            RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) mMessage.content;
            UserInfo userInfo = ChatManager.Instance().getUserInfo(mMessage.sender,false);
            groupId = redPacketMessageContent.groupID;
            mLotteryId = redPacketMessageContent.redpacketID;
            mStatus=mLotteryDetailResult.getStatus();
            mDisplayName = userInfo.displayName;
            mPortrait = userInfo.portrait;
            mDescription=mLotteryDetailResult.getDescription();
        }
    }

    @Override
    public void onFakeLotterySuccess(String amount) {
        // The dialog closes before the detail screen opens, which is keyed by the packet id held
        // here; the amount passed in is not shown.
        dismiss();
        Intent intent = new Intent(getActivity(), RPDetailActivity.class);
        intent.putExtra("lottery_id", mLotteryId);
        intent.putExtra("sender_lottery_id",mMessage.sender);
        // The activity is started from the host activity, so its result goes back there rather
        // than to this already dismissed fragment.
        getActivity().startActivityForResult(intent, 668);

    }

    @Override
    public void onRequestFailure(int code, String messages) {
        // The open button is given back so the user can try again; a 401 disconnects, restarts
        // from the splash screen in a cleared task and finishes the host.
        btnOpenMoney.setClickable(true);
        if (code == 401){
            //token 失效
            //退出登录重新登录
            cn.wildfirechat.remote.ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // Clearing the task removes every activity already in it, so Back can't return to
            // screens from the disconnected session.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @OnClick({R.id.btn_open_money, R.id.ib_close_rp, R.id.tv_check_lucky})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_money:
                if(groupId.isEmpty()||groupId.equals("")){
                    mPresenter.fakeLottery(mMessage,mLotteryId,0);
                }else{
                    mPresenter.fakeLottery(mMessage,mLotteryId,1);
                }
                // The button stays unclickable until onRequestFailure restores it, so repeated
                // taps can't send a second request while one is pending; on success the dialog is
                // dismissed instead.
                showLoading();
                btnOpenMoney.setClickable(false);
                break;
            case R.id.ib_close_rp:
                dismiss();
                break;
            case R.id.tv_check_lucky:
                // Unlike the success path, this also passes the detail result already held. It
                // dismisses with state loss allowed so the dismissal doesn't fail if the host's
                // state was saved after the activity launch.
                Intent intent = new Intent(getActivity(), RPDetailActivity.class);
                intent.putExtra("lottery_id", mLotteryId);
                intent.putExtra("sender_lottery_id",mMessage.sender);
                intent.putExtra("lottery_details", mLotteryDetailResult);
                getActivity().startActivityForResult(intent, 668);
                dismissAllowingStateLoss();
                break;
        }
    }


    /**
     * Builds the same bundle as newInstance for an instance created elsewhere; it must be called
     * before the fragment is added, since onCreate reads these arguments.
     */
    public void setArguments(Message message, LotteryDetailResult result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_CONVERSATIONID_MESSAGE, message);
        bundle.putParcelable(EXTRA_LOTTERY_DETAILS, result);
        this.setArguments(bundle);

    }


}
