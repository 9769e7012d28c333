/*
 * Base screen for the app: onCreate sets a shared layout holding a toolbar, centred title,
 * right-hand icon and text, a progress bar and a content frame, then inflates the subclass layout
 * from getLayoutId into that frame through the overridden setContentView(View). The hooks then run
 * in a fixed order: initToolbar, ButterKnife binding, init, loadData. Each instance is pushed to
 * BaseApp on creation and popped on destroy.
 */
package cn.dorsarix.chat.qushe.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.qushe.utils.MyUtils;
import cn.dorsarix.chat.qushe.utils.SPUtils;

import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * @Core 根Activity
 */
public abstract class BaseActivity extends RxFragmentActivity {
    private static final String TAG = "BaseActivity";
    protected TextView mTitle;
    protected ImageView mIvRight;
    protected ContentLoadingProgressBar mIv_progress;
    protected FrameLayout fl_container;
    protected RelativeLayout mRlToolbarContainer;
    protected TextView mTv_right_text;
    protected Toolbar mToolbar;
    protected View mTitleLine;
    private SPUtils mSPUtils;

    /**
     * Re-applies AutoSize's global density conversion on every call, so sizes resolved through
     * this activity use the adapted density.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSPUtils = new SPUtils();
        inject();
        updateLanguage();
        // The int overload is not overridden, so this installs the base layout that the view
        // lookups below read from.
        setContentView(R.layout.layout_base);
        mIv_progress = (ContentLoadingProgressBar) findViewById(R.id.progress);
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        mRlToolbarContainer = findViewById(R.id.rl_toolbar_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.title);
        mIvRight = findViewById(R.id.iv_right_icon);
        mTitleLine = findViewById(R.id.view_title_line);
        // Makes the status bar transparent and offsets the toolbar below it.
        StatusBarUtil.setTransparentForImageView(this, mToolbar);
        mTv_right_text = (TextView) findViewById(R.id.tv_right_text);
        // 子类布局放入基础布局的容器中
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        initToolbar();
        // Bound only after the subclass view is attached, so its views can be found before init
        // uses them.
        ButterKnife.bind(this);
        init();
        loadData();
        BaseApp.push(this);
    }

    private void updateLanguage() {
    }

    protected void inject() {
    }

    /**
     * Adds the view to the content frame instead of replacing the window content; fl_container
     * must already be looked up, or this throws.
     */
    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        fl_container.addView(view, layoutParams);
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract void loadData();

    /**
     * Clears the toolbar's own title so only the centred mTitle shows, and sends navigation clicks
     * to onBackPressed.
     */
    protected void initToolbar() {
        mToolbar.setTitle(null);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * set the center title
     */
    @Override
    public void setTitle(int title) {
        // Resolves the string and forwards to the String overload, which fills the centred title
        // view, not the window title.
        setTitle(getResources().getString(title));
    }

    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * set menu icon on right
     */
    protected void setRightIvIcon(int drawable) {
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(drawable);
    }

    /**
     * The listener goes on the right-hand text view, not on the icon from setRightIvIcon.
     */
    protected void setRightMenuClick(View.OnClickListener onClickListener) {
        mTv_right_text.setOnClickListener(onClickListener);
    }

    /**
     * set menu title on right
     */
    protected void setRightMenuText(String title) {
        mTv_right_text.setVisibility(View.VISIBLE);
        mTv_right_text.setText(title);
    }

    /**
     * Does nothing before the bar is looked up or while it is already visible.
     */
    protected void showProgress() {
        if (mIv_progress != null && mIv_progress.getVisibility() != View.VISIBLE) {
            mIv_progress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mIv_progress != null) {
            mIv_progress.setVisibility(View.GONE);
        }
    }

    protected void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Finishes this activity after launching the next, so Back does not return here.
     */
    protected void startActivityAndFinish(Class cls) {
        startActivity(new Intent(this, cls));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyUtils.fixInputMethodManagerLeak(this);
        hideProgress();

        BaseApp.pop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
