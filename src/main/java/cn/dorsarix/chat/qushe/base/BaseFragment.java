/*
 * Base fragment that inflates getLayoutId once, binds ButterKnife to that root, and runs init then
 * loadData whenever the view is created.
 */
package cn.dorsarix.chat.qushe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * @Core 根Fragment
 * 不带懒加载
 */
public abstract class BaseFragment extends RxFragment {
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a re-created view reuses it and binding happens once, while
        // init and loadData still run on every call.
        if (mRootView == null) {
            // 加载View
            mRootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
        }
        init();
        loadData();
        return mRootView;
    }


    public abstract int getLayoutId();

    protected abstract void init();

    protected abstract void loadData();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
