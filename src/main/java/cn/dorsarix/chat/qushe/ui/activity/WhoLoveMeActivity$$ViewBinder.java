/*
 * Binds a WhoLoveMeActivity's views and click handlers, then releases them. bind first lets the
 * parent binder bind the base activity's views. It then looks up each required view by id in
 * source and casts it into the matching field. Three debounced click listeners forward to
 * toLoveHistory, toBack and toShare. unbind runs the parent unbind and nulls the five view fields.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class WhoLoveMeActivity$$ViewBinder<T extends WhoLoveMeActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted description if the id is not found in source, so a
    // layout lacking any of these ids fails at bind time rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.flutteringLayout, "field 'flutteringLayout'");
    target.flutteringLayout = finder.castView(view, R.id.flutteringLayout, "field 'flutteringLayout'");
    view = finder.findRequiredView(source, R.id.tv_not_data, "field 'tv_not_data'");
    target.tv_not_data = finder.castView(view, R.id.tv_not_data, "field 'tv_not_data'");
    view = finder.findRequiredView(source, R.id.rl_meet_layout, "field 'rl_meet_layout'");
    target.rl_meet_layout = finder.castView(view, R.id.rl_meet_layout, "field 'rl_meet_layout'");
    view = finder.findRequiredView(source, R.id.ll_fill_layout, "field 'll_fill_layout'");
    target.ll_fill_layout = finder.castView(view, R.id.ll_fill_layout, "field 'll_fill_layout'");
    view = finder.findRequiredView(source, R.id.tv_show_history, "method 'toLoveHistory'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a burst of taps calls toLoveHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoveHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'toShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Only the field references are cleared; the click listeners attached in bind stay on the
    // views.
    target.mRecyclerView = null;
    target.flutteringLayout = null;
    target.tv_not_data = null;
    target.rl_meet_layout = null;
    target.ll_fill_layout = null;
  }
}
