package cn.dorsarix.chat.kit;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class WfcBaseActivity$$ViewBinder<T extends WfcBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
