/*
 * An Android screen that hosts a small-change page under a custom title bar, with a progress
 * spinner it can show or hide. During setup it either titles itself for identity verification,
 * when launched from sending a packet, or adds QSRpChangeFragment to its container. Back presses,
 * from the system or the title bar's left area, close the soft keyboard and then pop the fragment
 * back stack or finish the screen. Public methods let hosted code change the title text, title bar
 * style, right image and spinner.
 */
package cn.dorsarix.chat.qushe.ui.activity.verified;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.ui.activity.MoreActivity;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

import com.gyf.barlibrary.ImmersionBar;

public class QSRPChangeActivity extends RPBaseActivity {

    private RPTitleBar titleBar;
    private FragmentManager fragmentManager;
    private ProgressBar progressBar;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init(); // 顶部初始化 statusBarDarkFont 这句代码决定了状态栏字体颜色
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        this.titleBar = (RPTitleBar) findViewById(R.id.change_title_bar);
        // Both right-side areas start hidden, so the More listener below only matters if a caller
        // later shows that area.
        this.titleBar.setRightImageLayoutVisibility(View.GONE);
        this.titleBar.setRightMoreLayoutVisibility(View.GONE);
        this.titleBar.setRightMoreLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QSRPChangeActivity.this, MoreActivity.class);
                startActivity(intent);
            }
        });
        // The left area routes through onBackPressed, so it shares the keyboard closing and
        // back-stack handling.
        setupTitleBarListeners();
        // On the send-packet path no fragment is added here; only the title and the white style
        // are applied.
        if (getIntent().hasExtra("extra_from_type") && getIntent().getStringExtra("extra_from_type").equals("from_send_packet")) {
            setTitleText(mContext.getString(R.string.verify_identity));
            setTitleBarStyle(false);
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.change_fragment_container, QSRpChangeFragment.newInstance(), "tag_change").commit();
        }
        // onBackPressed reads this field, so it has to be set before any back press.
        this.fragmentManager = getSupportFragmentManager();
    }

    private void setupTitleBarListeners() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightImageLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_change;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    public void onBackPressed() {
        closeSoftKeyboard();
        // With two entries on the stack, the top one is popped and one remains; with zero, the
        // activity finishes.
        int count = this.fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            this.fragmentManager.getBackStackEntryAt(count - 1).getName();
            this.fragmentManager.popBackStackImmediate();
        } else {
            finish();
        }
    }

    private void initTitleBar() {
        setRightImageVisible(false);
        setTitleBarStyle(true);
        setTitleText(getString(R.string.title_small_change));
    }

    /**
     * A null or empty title is ignored, so the previous title stays.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleBar.setTitle(title);
        }
    }

    public void setRightImageVisible(boolean visible) {
        int i;
        RPTitleBar rPTitleBar = this.titleBar;
        if (visible) {
            i = View.VISIBLE;
        } else {
            i = View.GONE;
        }
        rPTitleBar.setRightImageLayoutVisibility(i);
    }

    /**
     * True gives a yellow arrow on a red background and leaves the title color as it was; false
     * sets a black arrow, black title and subtitle, and a white background.
     */
    public void setTitleBarStyle(boolean yellowTitleBar) {
        if (yellowTitleBar) {
            this.titleBar.setLeftImageResource(R.drawable.rp_back_arrow_yellow);
            this.titleBar.setSubTitleColor(ContextCompat.getColor(this.mContext, R.color.rp_title_transparent_color));
            this.titleBar.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.rp_top_red_color));
            return;
        }
        this.titleBar.setLeftImageResource(R.drawable.rp_back_arrow_black);
        this.titleBar.setTitleColor(ContextCompat.getColor(this.mContext, R.color.rp_text_all_black));
        this.titleBar.setSubTitleColor(ContextCompat.getColor(this.mContext, R.color.rp_text_transparent_black));
        this.titleBar.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.rp_background_white));
    }

    /**
     * Only VISIBLE is changed to GONE, so an INVISIBLE spinner stays as it is.
     */
    public void hideProgressBar() {
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only GONE is changed to VISIBLE, so an INVISIBLE spinner is not shown by this call.
     */
    public void showProgressBar() {
        if (this.progressBar.getVisibility() == View.GONE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
