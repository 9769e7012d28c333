/*
 * Connects a MeFragment to its inflated layout. bind looks up each required view in source, stores
 * six of them in the fragment's fields, and attaches click listeners that forward taps to the
 * fragment's handler methods. unbind clears those six fields. bind must run after the layout
 * exists and before the fragment touches the fields. unbind leaves the click listeners on the
 * views.
 */
package cn.dorsarix.chat.app.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class MeFragment$$ViewBinder<T extends cn.dorsarix.chat.app.main.MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails with the quoted
    // description if the id is absent, so a layout missing any of these ids cannot bind.
    View view;
    view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'");
    target.portraitImageView = finder.castView(view, R.id.portraitImageView, "field 'portraitImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.accountTextView, "field 'accountTextView'");
    target.accountTextView = finder.castView(view, R.id.accountTextView, "field 'accountTextView'");
    view = finder.findRequiredView(source, R.id.iv_update, "field 'iv_update'");
    target.iv_update = finder.castView(view, R.id.iv_update, "field 'iv_update'");
    view = finder.findRequiredView(source, R.id.cl_me_info, "field 'cl_me_info' and method 'showMyInfo'");
    target.cl_me_info = finder.castView(view, R.id.cl_me_info, "field 'cl_me_info'");
    // DebouncingOnClickListener drops further taps until it re-enables itself after the current
    // frame, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.walletOptionItemView, "field 'walletOptionItemView' and method 'onViewClicked'");
    target.walletOptionItemView = finder.castView(view, R.id.walletOptionItemView, "field 'walletOptionItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // From here on the views are only wired to handlers and never stored, so the fragment keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.settintOptionItemView, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.friendCircleOptionItemView, "method 'friendCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friendCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.myFriendCircleOptionItemView, "method 'myFriendCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFriendCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.questionOptionItemView, "method 'questions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.questions();
      }
    });
    view = finder.findRequiredView(source, R.id.scanOptionItemView, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "method 'suggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggest();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six stored fields are cleared. The listeners set in bind stay on the views and
    // still reference target until the views themselves are released.
    target.portraitImageView = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.iv_update = null;
    target.cl_me_info = null;
    target.walletOptionItemView = null;
  }
}
