/*
 * Connects MeetFragment to its inflated layout. bind looks up six views by resource id and casts
 * them into the fragment's fields. It then attaches debounced click listeners that call three of
 * the fragment's methods, and unbind clears those fields again. The finder decides how views are
 * found under source, the root passed in.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.widget.FloatHeart.FlutteringLayout;

public class MeetFragment$$ViewBinder<T extends MeetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field or method when an id is absent, so every
   * id here must exist in the layout; castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'"), R.id.recycler, "field 'mRecyclerView'");
    target.flutteringLayout = finder.castView(finder.findRequiredView(source, R.id.flutteringLayout, "field 'flutteringLayout'"), R.id.flutteringLayout, "field 'flutteringLayout'");
    target.ll_location = finder.castView(finder.findRequiredView(source, R.id.ll_location, "field 'll_location'"), R.id.ll_location, "field 'll_location'");
    target.ll_fill_person_information = finder.castView(finder.findRequiredView(source, R.id.ll_fill_person_information, "field 'll_fill_person_information'"), R.id.ll_fill_person_information, "field 'll_fill_person_information'");
    target.rl_meet_layout = finder.castView(finder.findRequiredView(source, R.id.rl_meet_layout, "field 'rl_meet_layout'"), R.id.rl_meet_layout, "field 'rl_meet_layout'");
    target.tv_not_data = finder.castView(finder.findRequiredView(source, R.id.tv_not_data, "field 'tv_not_data'"), R.id.tv_not_data, "field 'tv_not_data'");
    // The local view is reused for each click target. DebouncingOnClickListener drops a repeat
    // click that arrives before the previous one has been handled, so a quick double tap calls the
    // method only once.
    view = finder.findRequiredView(source, R.id.bt_fill_person_information, "method 'fillPersonInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fillPersonInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "method 'select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_open_location, "method 'openLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLocation();
      }
    });
  }

  /**
   * Only the six fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.flutteringLayout = null;
    target.ll_location = null;
    target.ll_fill_person_information = null;
    target.rl_meet_layout = null;
    target.tv_not_data = null;
  }
}
