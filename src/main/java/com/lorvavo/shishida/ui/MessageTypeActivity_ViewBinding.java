/*
 * Wires MessageTypeActivity's six view fields to their layout views and routes clicks on the three
 * LinearLayout rows to its onClick. Each clickable view is also kept in a field here, so that
 * unbind can detach its listener. Every lookup fails with an error when an id is missing from the
 * layout or has the wrong view type.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class MessageTypeActivity_ViewBinding implements Unbinder {
  private MessageTypeActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners after the activity's
   * fields are nulled.
   */
  private View llCountZanView;
  private View llCountReplyView;
  private View llCountFensifollowView;

  @UiThread
  public MessageTypeActivity_ViewBinding(MessageTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeActivity_ViewBinding(final MessageTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCountSystem = Utils.findRequiredViewAsType(source, R.id.tv_count_system, "field 'tvCountSystem'", TextView.class);
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_count_zan, "field 'llCountZan' and method 'onClick'");
    target.llCountZan = Utils.castView(view, R.id.ll_count_zan, "field 'llCountZan'", LinearLayout.class);
    llCountZanView = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap does not
    // open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountOrder = Utils.findRequiredViewAsType(source, R.id.tv_count_order, "field 'tvCountOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_count_reply, "field 'llCountReply' and method 'onClick'");
    target.llCountReply = Utils.castView(view, R.id.ll_count_reply, "field 'llCountReply'", LinearLayout.class);
    llCountReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountService = Utils.findRequiredViewAsType(source, R.id.tv_count_service, "field 'tvCountService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_count_fensifollow, "field 'llCountFensifollow' and method 'onClick'");
    target.llCountFensifollow = Utils.castView(view, R.id.ll_count_fensifollow, "field 'llCountFensifollow'", LinearLayout.class);
    llCountFensifollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeActivity target = this.target;
    // Unbind works only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountSystem = null;
    target.llCountZan = null;
    target.tvCountOrder = null;
    target.llCountReply = null;
    target.tvCountService = null;
    target.llCountFensifollow = null;

    // Clearing the listeners stops these views from calling onClick on an activity whose bindings
    // are gone.
    llCountZanView.setOnClickListener(null);
    llCountZanView = null;
    llCountReplyView.setOnClickListener(null);
    llCountReplyView = null;
    llCountFensifollowView.setOnClickListener(null);
    llCountFensifollowView = null;
  }
}
