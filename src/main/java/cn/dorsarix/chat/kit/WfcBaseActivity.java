package cn.dorsarix.chat.kit;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.dorsarix.chat.R;

/**
 * Base screen: beforeViews, the content layout, the view bindings, the toolbar as action bar, then
 * afterViews.
 */
public abstract class WfcBaseActivity extends AppCompatActivity {
    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    private MaterialDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(contentLayout());
        ButterKnife.bind(this);
        if (toolbar != null) {
            // No app label as default title: a screen shows its own title (setTitle or its title view).
            setTitle("");
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu() != 0) {
            getMenuInflater().inflate(menu(), menu);
            afterMenus(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int contentLayout();

    /**
     * Runs before the content view is set.
     */
    protected void beforeViews() {
    }

    /**
     * Runs once the views are bound.
     */
    protected void afterViews() {
    }

    /**
     * The options menu resource, or 0 for none.
     */
    protected int menu() {
        return 0;
    }

    protected void afterMenus(Menu menu) {
    }

    /**
     * True when every one of the permissions is granted.
     */
    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content("加载中...")
                    .progress(true, 100)
                    .cancelable(false)
                    .build();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
