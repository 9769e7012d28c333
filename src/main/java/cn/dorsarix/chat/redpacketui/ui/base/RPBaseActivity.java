/*
 * Runs every wallet screen's start-up in a fixed order in onCreate and offers the loading overlay,
 * toasts and keyboard helper the screens share. Subclasses only answer the abstract hooks, which
 * onCreate calls; initViewsAndEvents comes last, so it can rely on extras, views and bindings
 * being in place.
 */
package cn.dorsarix.chat.redpacketui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import cn.dorsarix.chat.redpacketui.loading.VaryViewHelperController;

/**
 * Base of the wallet screens: extras, layout, bindings, the loading overlay, then the screen's own
 * setup.
 */
public abstract class RPBaseActivity extends AppCompatActivity {
    protected Context mContext;
    private VaryViewHelperController loadingController;
    /**
     * Records the requested state even when the screen has no loading target and so no overlay.
     */
    private boolean showingLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle becomes an empty one, so subclasses read defaults instead of
        // checking for null.
        getBundleExtras(extras != null ? extras : new Bundle());
        if (isApplyStatusBarTranslucency()) {
            // The status-bar flag is set before the content view is installed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getContentViewLayoutID());
        // Binding needs the views that setContentView has just created.
        ButterKnife.bind(this);
        // getLoadingTargetView is asked twice here; a null target leaves loadingController null,
        // and showLoading then only sets the flag.
        if (getLoadingTargetView() != null) {
            loadingController = new VaryViewHelperController(getLoadingTargetView());
        }
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the bind in onCreate.
        ButterKnife.unbind(this);
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected abstract boolean isApplyStatusBarTranslucency();

    public void showLoading() {
        showingLoading = true;
        if (loadingController != null) {
            loadingController.showLoading();
        }
    }

    public void hideLoading() {
        showingLoading = false;
        if (loadingController != null) {
            loadingController.restore();
        }
    }

    public boolean isShowLoading() {
        return showingLoading;
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMsg(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public boolean isActivityFinish() {
        // True once the activity is finishing or destroyed, so late callbacks can skip touching
        // views.
        return isFinishing() || isDestroyed();
    }

    protected void closeSoftKeyboard() {
        // Only a focused view gives a window token; with none, the keyboard is left as it is.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
