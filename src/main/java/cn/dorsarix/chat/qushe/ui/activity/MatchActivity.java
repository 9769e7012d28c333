/*
 * Hosts a single QSContactFragment inside the fl_change container under a status bar with light
 * text, and closes when the back icon is clicked.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.qushe.fragment.QSContactFragment;

import com.gyf.barlibrary.ImmersionBar;

public class MatchActivity extends WfcBaseActivity {


    @Bind(R.id.fl_change)
    FrameLayout flChange;
    private FragmentManager fragmentManager;
    /**
     * Assigned only on the path that adds a new fragment; it stays null when a restored fragment
     * is reused.
     */
    private FragmentTransaction fragmentTransaction;
    QSContactFragment qsContactFragment;

    @Override
    protected void afterViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The fragment is added only when fl_change does not already hold one (for example, one
        // restored after the activity is recreated).
        fragmentManager = getSupportFragmentManager();
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_change);
        // instanceof is false for null, so on a fresh start with an empty container the code falls
        // through to the add.
        if (restored instanceof QSContactFragment) {
            qsContactFragment = (QSContactFragment) restored;
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        qsContactFragment = new QSContactFragment();
        fragmentTransaction.add(R.id.fl_change, qsContactFragment);
        // commit schedules the add rather than running it at once, so the fragment is not yet
        // attached when afterViews returns.
        fragmentTransaction.commit();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_match;
    }



    @OnClick(R.id.iv_back)
    void iv_back() {
        finish();
    }

}
