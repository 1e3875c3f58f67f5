/*
 * Binds the six annotated view fields of VipApplyActivity by looking each up by ID under a root
 * view. unbind clears them again. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.lorvavo.shishida.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.shishida.R;

public class VipApplyActivity_ViewBinding implements Unbinder {
    private VipApplyActivity target;

    @UiThread
    public VipApplyActivity_ViewBinding(VipApplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipApplyActivity_ViewBinding(VipApplyActivity target, View source) {
        this.target = target;
        // Each lookup fails at once if the ID is missing or the view is not of the stated type.
        // The quoted field name appears in that error.
        target.ll_unbind_mobile = Utils.findRequiredViewAsType(source, R.id.ll_unbind_mobile, "field 'll_unbind_mobile'", LinearLayout.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.btn_getmsg = Utils.findRequiredViewAsType(source, R.id.btn_getmsg, "field 'btn_getmsg'", Button.class);
        target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
        target.et_offer_code = Utils.findRequiredViewAsType(source, R.id.et_offer_code, "field 'et_offer_code'", EditText.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipApplyActivity target = this.target;
        // target is set to null before the fields are cleared. A second unbind therefore throws
        // instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_unbind_mobile = null;
        target.et_mobile = null;
        target.btn_getmsg = null;
        target.et_msg = null;
        target.et_offer_code = null;
        target.btn_next = null;
    }
}
