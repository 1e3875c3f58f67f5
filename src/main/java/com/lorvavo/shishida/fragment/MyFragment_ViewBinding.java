/*
 * Binds the views of MyFragment's layout into the fragment's fields and later clears them. The
 * constructor looks up twenty-five views by resource id inside the given root view and casts each
 * one to its field's type. unbind sets each of those fields back to null. The binder holds the
 * fragment only between these two calls, so unbind may run once after construction, and a second
 * call fails.
 */
package com.lorvavo.shishida.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.shishida.R;

/**
 * Holds the fragment between construction and unbind. A caller keeps the returned Unbinder and
 * calls unbind when the fragment's view goes away.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. It is null after unbind, and that is how a
   * repeated unbind is detected.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from source, or the view is not of the
    // requested class, ButterKnife throws IllegalStateException with the quoted field description
    // in its message. A layout change that drops or retypes one of these ids therefore makes
    // construction fail here instead of leaving a null field.
    target.bg_my_top = Utils.findRequiredViewAsType(source, R.id.bg_my_top, "field 'bg_my_top'", ImageView.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.iv_msg_bg = Utils.findRequiredViewAsType(source, R.id.iv_msg_bg, "field 'iv_msg_bg'", ImageView.class);
    target.tv_newmsg_count = Utils.findRequiredViewAsType(source, R.id.tv_newmsg_count, "field 'tv_newmsg_count'", TextView.class);
    target.rl_msg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rl_msg'", RelativeLayout.class);
    // The header image is cast to the component library's RoundImageView, so the layout must use
    // that class for iv_header and not a plain ImageView.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.rl_my_top = Utils.findRequiredViewAsType(source, R.id.rl_my_top, "field 'rl_my_top'", RelativeLayout.class);
    target.tv_youhuiquan_count = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan_count, "field 'tv_youhuiquan_count'", TextView.class);
    target.ll_youhuiquan = Utils.findRequiredViewAsType(source, R.id.ll_youhuiquan, "field 'll_youhuiquan'", LinearLayout.class);
    target.tv_follow_count = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tv_follow_count'", TextView.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tv_wait_pay_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_count, "field 'tv_wait_pay_count'", TextView.class);
    target.ll_wait_pay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'll_wait_pay'", LinearLayout.class);
    target.tv_wait_send_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_send_count, "field 'tv_wait_send_count'", TextView.class);
    target.ll_wait_send = Utils.findRequiredViewAsType(source, R.id.ll_wait_send, "field 'll_wait_send'", LinearLayout.class);
    target.tv_wait_receive_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_receive_count, "field 'tv_wait_receive_count'", TextView.class);
    target.ll_wait_receive = Utils.findRequiredViewAsType(source, R.id.ll_wait_receive, "field 'll_wait_receive'", LinearLayout.class);
    target.tv_wait_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_comment_count, "field 'tv_wait_comment_count'", TextView.class);
    target.ll_wait_comment = Utils.findRequiredViewAsType(source, R.id.ll_wait_comment, "field 'll_wait_comment'", LinearLayout.class);
    target.ll_my_group = Utils.findRequiredViewAsType(source, R.id.ll_my_group, "field 'll_my_group'", LinearLayout.class);
    target.ll_daren_center = Utils.findRequiredViewAsType(source, R.id.ll_daren_center, "field 'll_daren_center'", LinearLayout.class);
    target.ll_address_manager = Utils.findRequiredViewAsType(source, R.id.ll_address_manager, "field 'll_address_manager'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local and the field is cleared before any view is nulled. A
    // second unbind then sees null and throws instead of quietly running again.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer points at an old view tree. This list
    // must stay in step with the constructor, or a field keeps a view from a destroyed layout.
    target.bg_my_top = null;
    target.rl_setting = null;
    target.iv_msg_bg = null;
    target.tv_newmsg_count = null;
    target.rl_msg = null;
    target.iv_header = null;
    target.rl_header = null;
    target.tv_username = null;
    target.rl_my_top = null;
    target.tv_youhuiquan_count = null;
    target.ll_youhuiquan = null;
    target.tv_follow_count = null;
    target.ll_follow = null;
    target.ll_all = null;
    target.tv_wait_pay_count = null;
    target.ll_wait_pay = null;
    target.tv_wait_send_count = null;
    target.ll_wait_send = null;
    target.tv_wait_receive_count = null;
    target.ll_wait_receive = null;
    target.tv_wait_comment_count = null;
    target.ll_wait_comment = null;
    target.ll_my_group = null;
    target.ll_daren_center = null;
    target.ll_address_manager = null;
  }
}
