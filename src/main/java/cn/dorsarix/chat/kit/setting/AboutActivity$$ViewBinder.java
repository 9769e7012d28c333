/*
 * Wires AboutActivity's annotated views and click handlers. bind runs the parent binder first,
 * then finds each required view in source and casts it into the matching field on the target. It
 * then attaches debounced listeners that forward taps to the activity's agreement, privacy and
 * checkVersion methods. unbind undoes only the field assignments.
 */
package cn.dorsarix.chat.kit.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in activity_about; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.infoTextView, "field 'infoTextView'");
    target.infoTextView = finder.castView(view, R.id.infoTextView, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.tv_versions_name, "field 'tv_versions_name'");
    target.tv_versions_name = finder.castView(view, R.id.tv_versions_name, "field 'tv_versions_name'");
    view = finder.findRequiredView(source, R.id.iv_update, "field 'iv_update'");
    target.iv_update = finder.castView(view, R.id.iv_update, "field 'iv_update'");
    view = finder.findRequiredView(source, R.id.agreementOptionItemView, "method 'agreement'");
    // DebouncingOnClickListener drops further clicks that arrive before it resets, so a fast
    // double tap opens one page or starts one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = finder.findRequiredView(source, R.id.privacyOptionItemView, "method 'privacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_version, "method 'checkVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the three click listeners stay attached to their views.
    target.mTvToolbarTitle = null;
    target.toolbar = null;
    target.infoTextView = null;
    target.tv_versions_name = null;
    target.iv_update = null;
  }
}
