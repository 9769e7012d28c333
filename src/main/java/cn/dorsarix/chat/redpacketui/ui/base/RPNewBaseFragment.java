/*
 * Runs the shared start-up of wallet fragments: onCreateView inflates getContentViewLayoutID.
 * onViewCreated binds the views, creates and attaches the presenter and wraps the loading target,
 * then calls initViewsAndEvents. onDestroyView detaches the presenter and unbinds. Subclasses
 * supply only the abstract hooks, and the V type argument must be a view type they implement.
 */
package cn.dorsarix.chat.redpacketui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import cn.dorsarix.chat.redpacketui.loading.VaryViewHelperController;

/**
 * Base of the wallet fragments: inflates the layout, binds it, attaches the presenter, sets up the
 * loading overlay, then the fragment's own setup.
 */
public abstract class RPNewBaseFragment<V, P extends NewBasePresenter<V>> extends Fragment implements RPNewBaseView {
    protected Context mContext;
    /**
     * Created per view in onViewCreated; null before then, so it cannot be used in onAttach or
     * onCreate.
     */
    protected P mPresenter;
    private VaryViewHelperController loadingController;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container only supplies layout parameters; the fragment manager adds the view.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mPresenter = initPresenter();
        // Unchecked cast: nothing here proves the fragment is a V.
        mPresenter.attachView((V) this);
        View target = getLoadingTargetView(view);
        if (target != null) {
            // Without a target, showLoading and hideLoading do nothing.
            loadingController = new VaryViewHelperController(target);
        }
        // Last step, so subclass setup sees bound views and an attached presenter.
        initViewsAndEvents(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Presenter callbacks that arrive after this find no view.
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView(View rootView);

    public abstract P initPresenter();

    protected abstract void initViewsAndEvents(View rootView, Bundle savedInstanceState);

    @Override
    public void showLoading() {
        if (loadingController != null) {
            loadingController.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingController != null) {
            loadingController.restore();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMsg(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActivityFinish() {
        // A detached fragment or a finishing host activity counts as finished, so presenters can
        // drop late results.
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }
}
