/*
 * Connects MoreActivity to its layout: bind stores six views in the activity's fields and, through
 * debouncing listeners, sends clicks on the change-detail, alter-password, forget-password and
 * real-name rows to onViewClicked. The name text view and the switch get no listener here, because
 * the activity wires the switch itself; unbind nulls all six fields.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

import com.kyleduo.switchbutton.SwitchButton;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description text if the layout lacks the id. Because the fields
    // are assigned directly, they must stay non-private and in this package.
    view = finder.findRequiredView(source, R.id.rl_change_detail, "field 'rl_change_detail' and method 'onViewClicked'");
    target.rl_change_detail = finder.castView(view, R.id.rl_change_detail, "field 'rl_change_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_realname, "field 'tv_realname'");
    target.tv_realname = finder.castView(view, R.id.tv_realname, "field 'tv_realname'");
    view = finder.findRequiredView(source, R.id.rl_alter_pay_pwd, "field 'rl_alter_pay_pwd' and method 'onViewClicked'");
    target.rl_alter_pay_pwd = finder.castView(view, R.id.rl_alter_pay_pwd, "field 'rl_alter_pay_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_forget_pay_pwd, "field 'rl_forget_pay_pwd' and method 'onViewClicked'");
    target.rl_forget_pay_pwd = finder.castView(view, R.id.rl_forget_pay_pwd, "field 'rl_forget_pay_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_verify_reality_name, "field 'rl_verify_reality_name' and method 'onViewClicked'");
    target.rl_verify_reality_name = finder.castView(view, R.id.rl_verify_reality_name, "field 'rl_verify_reality_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The switch field is package-private in MoreActivity, which works only because this binder
    // sits in the same package.
    view = finder.findRequiredView(source, R.id.sb_open_jump_password, "field 'sb_open_jump_password'");
    target.sb_open_jump_password = finder.castView(view, R.id.sb_open_jump_password, "field 'sb_open_jump_password'");
  }

  /**
   * Clears each bound field so no view outlives the layout after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_change_detail = null;
    target.tv_realname = null;
    target.rl_alter_pay_pwd = null;
    target.rl_forget_pay_pwd = null;
    target.rl_verify_reality_name = null;
    target.sb_open_jump_password = null;
  }
}
