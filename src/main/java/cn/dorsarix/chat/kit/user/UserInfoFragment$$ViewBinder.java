/*
 * Binds the user profile fragment's layout views to its fields and wires the click handlers. bind
 * looks up each view by ID in source through finder, casts it to the field's type and stores it on
 * target. Some views also get a listener that calls the matching target method. unbind sets the
 * same 23 fields back to null, so the target holds no views after its layout is gone. bind must
 * run after the layout is inflated and before any of these fields are read.
 */
package cn.dorsarix.chat.kit.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

import com.lqr.optionitemview.OptionItemView;

/**
 * Generic over T, so the same binder code serves UserInfoFragment or any subclass of it. The
 * fields it writes are package-private, which is why this class has to live in the fragment's
 * package.
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws rather than returning null when the ID is absent from
   * source. The description string names the field and any handler method, and that text goes into
   * the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. A listener must be attached right after its lookup,
    // before view is reassigned to the next ID.
    View view;
    view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
    target.portraitImageView = finder.castView(view, R.id.portraitImageView, "field 'portraitImageView'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the portrait opens
    // only one viewer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. portrait() runs on each click,
        // not during bind.
        target.portrait();
      }
    });
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    // The layout ID nickyName differs from the field name nickyNameTextView. The description
    // string uses the field name, so a missing view is reported by field.
    view = finder.findRequiredView(source, R.id.nickyName, "field 'nickyNameTextView'");
    target.nickyNameTextView = finder.castView(view, R.id.nickyName, "field 'nickyNameTextView'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
    target.chatButton = finder.castView(view, R.id.chatButton, "field 'chatButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = finder.findRequiredView(source, R.id.zlidTextView, "field 'zlidTextView'");
    target.zlidTextView = finder.castView(view, R.id.zlidTextView, "field 'zlidTextView'");
    view = finder.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
    target.voipChatButton = finder.castView(view, R.id.voipChatButton, "field 'voipChatButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voipChat();
      }
    });
    view = finder.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'invite'");
    target.inviteButton = finder.castView(view, R.id.inviteButton, "field 'inviteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    // castView infers OptionItemView from the field type. If the view in the layout is of a
    // different class, the cast fails here at bind time.
    view = finder.findRequiredView(source, R.id.aliasOptionItemView, "field 'aliasOptionItemView' and method 'alias'");
    target.aliasOptionItemView = finder.castView(view, R.id.aliasOptionItemView, "field 'aliasOptionItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = finder.findRequiredView(source, R.id.signatureTextView, "field 'signatureTextView'");
    target.signatureTextView = finder.castView(view, R.id.signatureTextView, "field 'signatureTextView'");
    // shareOptionItemView is bound as a field only and gets no click handler.
    view = finder.findRequiredView(source, R.id.shareOptionItemView, "field 'shareOptionItemView'");
    target.shareOptionItemView = finder.castView(view, R.id.shareOptionItemView, "field 'shareOptionItemView'");
    view = finder.findRequiredView(source, R.id.ll_chatButton, "field 'll_chatButton'");
    target.ll_chatButton = finder.castView(view, R.id.ll_chatButton, "field 'll_chatButton'");
    view = finder.findRequiredView(source, R.id.ll_voipChatButton, "field 'll_voipChatButton'");
    target.ll_voipChatButton = finder.castView(view, R.id.ll_voipChatButton, "field 'll_voipChatButton'");
    view = finder.findRequiredView(source, R.id.ll_inviteButton, "field 'll_inviteButton'");
    target.ll_inviteButton = finder.castView(view, R.id.ll_inviteButton, "field 'll_inviteButton'");
    view = finder.findRequiredView(source, R.id.ll_alisa, "field 'll_alisa'");
    target.ll_alisa = finder.castView(view, R.id.ll_alisa, "field 'll_alisa'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_complaint, "field 'tv_complaint' and method 'complaint'");
    target.tv_complaint = finder.castView(view, R.id.tv_complaint, "field 'tv_complaint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complaint();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_black_list, "field 'tv_black_list' and method 'blacklist'");
    target.tv_black_list = finder.castView(view, R.id.tv_black_list, "field 'tv_black_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blacklist();
      }
    });
    // The friend-circle row is a RelativeLayout and the whole row is clickable, not just its
    // images.
    view = finder.findRequiredView(source, R.id.ll_friendcircle, "field 'll_friendcircle' and method 'friendCircle'");
    target.ll_friendcircle = finder.castView(view, R.id.ll_friendcircle, "field 'll_friendcircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friendCircle();
      }
    });
    // These three image views receive the friend-circle thumbnails, which the fragment loads after
    // bind.
    view = finder.findRequiredView(source, R.id.iv_one, "field 'iv_one'");
    target.iv_one = finder.castView(view, R.id.iv_one, "field 'iv_one'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'iv_two'");
    target.iv_two = finder.castView(view, R.id.iv_two, "field 'iv_two'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'iv_three'");
    target.iv_three = finder.castView(view, R.id.iv_three, "field 'iv_three'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. The fragment keeps no references
   * to views from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.portraitImageView = null;
    target.nameTextView = null;
    target.nickyNameTextView = null;
    target.iv_sex = null;
    target.chatButton = null;
    target.zlidTextView = null;
    target.voipChatButton = null;
    target.inviteButton = null;
    target.aliasOptionItemView = null;
    target.signatureTextView = null;
    target.shareOptionItemView = null;
    target.ll_chatButton = null;
    target.ll_voipChatButton = null;
    target.ll_inviteButton = null;
    target.ll_alisa = null;
    target.ll_top = null;
    target.ll_bottom = null;
    target.tv_complaint = null;
    target.tv_black_list = null;
    target.ll_friendcircle = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
  }
}
