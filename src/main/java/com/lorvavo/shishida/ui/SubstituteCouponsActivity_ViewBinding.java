/*
 * Fills the activity's eight view fields from a root view by id and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root. Each lookup goes through
 * ButterKnife's Utils.findRequiredViewAsType, which fails when the id is absent or the view has
 * another type. unbind may run once per binding: it drops the target reference first, so a second
 * call throws.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class SubstituteCouponsActivity_ViewBinding implements Unbinder{
    private SubstituteCouponsActivity target;

    @UiThread
    public SubstituteCouponsActivity_ViewBinding(SubstituteCouponsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubstituteCouponsActivity_ViewBinding(SubstituteCouponsActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised for a missing or mistyped
        // view.
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_give = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tv_give'", TextView.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.btn_jiesuan = Utils.findRequiredViewAsType(source, R.id.btn_jiesuan, "field 'btn_jiesuan'", Button.class);
        target.go_top = Utils.findRequiredViewAsType(source, R.id.go_top, "field 'go_top'", FloatingActionButton.class);
        target.tv_title_alert = Utils.findRequiredViewAsType(source, R.id.tv_title_alert, "field 'tv_title_alert'", TextView.class);
        target.ll_userd_control = Utils.findRequiredViewAsType(source, R.id.ll_userd_control, "field 'll_userd_control'", LinearLayout.class);
        target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubstituteCouponsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields is what makes a repeated unbind hit the check
        // above.
        this.target = null;

        target.tv_count = null;
        target.tv_give = null;
        target.tv_total_amount = null;
        target.btn_jiesuan = null;
        target.go_top = null;
        target.tv_title_alert = null;
        target.ll_userd_control = null;
        target.cb_check = null;
    }
}
