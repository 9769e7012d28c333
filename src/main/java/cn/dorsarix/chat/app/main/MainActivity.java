package cn.dorsarix.chat.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.Config;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.ContactFragment;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.kit.conversationlist.ConversationListFragment;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.qrcode.QRCodeScanner;
import cn.dorsarix.chat.kit.search.SearchActivity;
import cn.dorsarix.chat.qushe.fragment.MeetFragment;
import cn.dorsarix.chat.qushe.fragment.MessageFragment;
import cn.dorsarix.chat.qushe.fragment.MineFragment;
import cn.dorsarix.chat.qushe.presenter.QSLoginResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.redpacketui.utils.UpdateHelper;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen: a pager over the chat tabs (conversations, contacts, discovery, news, me) or, after
 * the QS login, the dating ("QS") tabs (meet, messages, mine); the switch in the tab bar changes
 * between the two; the chat tabs' header leads to search and to adding a friend. Checks for a new
 * version at start.
 */
public class MainActivity extends WfcBaseActivity {
    /**
     * True while the dating ("QS") tabs are shown.
     */
    public static boolean INQS = false;

    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;
    private static final int[] CHAT_TABS = {R.id.tab_conversation, R.id.tab_contact, R.id.tab_discovery, R.id.tab_information, R.id.tab_me};
    private static final int[] QS_TABS = {R.id.tab_meet, R.id.tab_message, R.id.tab_mine};

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ll_chat_tabs)
    LinearLayout ll_chat_tabs;
    @Bind(R.id.ll_qs_tabs)
    LinearLayout ll_qs_tabs;
    @Bind(R.id.unreadFriendRequestBadgeView)
    View unreadFriendRequestBadgeView;

    private UpdateHelper updateHelper;

    @Override
    protected int contentLayout() {
        return R.layout.main_activity;
    }

    @Override
    protected void afterViews() {
        for (int[] tabs : new int[][]{CHAT_TABS, QS_TABS}) {
            for (int i = 0; i < tabs.length; i++) {
                int index = i;
                findViewById(tabs[i]).setOnClickListener(v -> viewPager.setCurrentItem(index, false));
            }
        }
        findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        findViewById(R.id.tv_add_friend).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class).putExtra("addFriend", true)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        showTabs(false);

        ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        contactViewModel.friendRequestUpdatedLiveData().observe(this, count -> unreadFriendRequestBadgeView.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE));
        if (contactViewModel.getUnreadFriendRequestCount() > 0) {
            unreadFriendRequestBadgeView.setVisibility(View.VISIBLE);
        }

        updateHelper = new UpdateHelper(this, false, this);
        updateHelper.checkVersion();
    }

    private void showTabs(boolean qs) {
        INQS = qs;
        List<Fragment> fragments = qs
                ? Arrays.asList(new MeetFragment(), new MessageFragment(), new MineFragment())
                : Arrays.asList(new ConversationListFragment(), new ContactFragment(), new DiscoveryFragment(), new InformationFragment(), new MeFragment());
        ll_chat_tabs.setVisibility(qs ? View.GONE : View.VISIBLE);
        ll_qs_tabs.setVisibility(qs ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_chat_header).setVisibility(qs ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_switch_mode)).setText(qs ? "聊天" : "趣社");
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), new ArrayList<>(fragments)));
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(0, false);
        selectTab(0);
    }

    private void selectTab(int position) {
        int[] tabs = INQS ? QS_TABS : CHAT_TABS;
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabs[i]).setSelected(i == position);
        }
    }

    /**
     * To the QS tabs after the QS login with the session's qsToken, which stores the QS session in
     * "qs_config" (tokenId, userId, infoExist) for the QS screens; back to the chat tabs at once.
     */
    @OnClick(R.id.tv_switch_mode)
    void switchMode() {
        if (INQS) {
            showTabs(false);
            return;
        }
        String qsToken = getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE).getString("qsToken", "");
        showLoading();
        new QSPresenter().QSLogin(qsToken, new SimpleCallback<QSLoginResult>() {
            @Override
            public void onUiSuccess(QSLoginResult result) {
                hideLoading();
                getSharedPreferences(Config.QS_SP_NAME, Context.MODE_PRIVATE).edit()
                        .putString("tokenId", result.getTokenId())
                        .putInt("userId", result.getUserId())
                        .putBoolean("infoExist", result.isInfoExist())
                        .apply();
                showTabs(true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void hideUnreadFriendRequestBadgeView() {
        unreadFriendRequestBadgeView.setVisibility(View.GONE);
    }

    /**
     * Scans a QR code. The camera is a device this build has no driver for: a picked image stands
     * in for the camera frame, and kit.qrcode reads it and opens what it names.
     */
    public void startScan() {
        ImagePicker.picker().showCamera(false).enableMultiMode(1).pick(this, REQUEST_CODE_SCAN_QR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UpdateHelper.REQUEST_CODE_INSTALL) {
            updateHelper.installUpdate();
        } else if (requestCode == REQUEST_CODE_SCAN_QR_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty()) {
                QRCodeScanner.scanImageFile(this, items.get(0).path);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateHelper.destroyHelper();
    }
}
