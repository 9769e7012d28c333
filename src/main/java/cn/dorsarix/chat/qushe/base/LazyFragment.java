/*
 * Fragment base that postpones init and loadData until the view exists and the user-visible hint
 * is true, then runs them once. onCreateView replaces the parent's version, so the parent's
 * immediate init and loadData never run here. setUserVisibleHint and onCreateView can arrive in
 * either order, and whichever comes second triggers the load.
 */
package cn.dorsarix.chat.qushe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class LazyFragment extends BaseFragment {

    private boolean lazyEnable = true;
    private boolean isPrepared = false;
    private boolean isVisible = false;
    /**
     * Once true, judgeToLazyLoad skips loading; being protected, a subclass can reset it.
     */
    protected boolean hasLoad = false;

    public abstract int getLayoutId();

    protected abstract void init();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            // 加载View
            mRootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
        }

        lifeCycleMethod();

        doBeforeChildOnCreateViewCompleted();

        return mRootView;
    }

    protected void lifeCycleMethod() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void doBeforeChildOnCreateViewCompleted() {
        isPrepared = true;
        // With lazy loading off, init and loadData run every time the view is created, regardless
        // of visibility.
        if (lazyEnable) {
            judgeToLazyLoad();
        } else {
            init();
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a hint of true before onCreateView sets isVisible but loads nothing because
        // isPrepared is false; onCreateView then loads.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 开启或关闭懒加载功能
     */
    public void setLazyEnable(boolean enable) {
        this.lazyEnable = enable;
    }

    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    private void judgeToLazyLoad() {
        if (isPrepared && isVisible && !hasLoad) {
            hasLoad = true;
            init();
            loadData();
        }
    }

    private void onInvisible() {
        onFragmentVisibleChange(false);
    }

    private void onVisible() {
        onFragmentVisibleChange(true);
        // 懒加载
        judgeToLazyLoad();
    }
}
