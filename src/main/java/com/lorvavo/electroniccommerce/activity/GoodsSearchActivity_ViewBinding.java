/*
 * Connects the @BindView fields of GoodsSearchActivity to their views. ButterKnife.bind(this) in
 * the activity reaches this class, whose constructor looks each id up under the window's decor
 * view and assigns the typed view to the matching field. unbind later sets every one of those
 * fields back to null.
 */
package com.lorvavo.electroniccommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.electroniccommerce.R;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
    private GoodsSearchActivity target;

    @UiThread
    public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
        // Binding against the decor view lets any view in the whole window layout be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name is used in its message.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.et_search_condition = Utils.findRequiredViewAsType(source, R.id.et_search_condition, "field 'et_search_condition'", EditText.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
        target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
        target.btn_clear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btn_clear'", Button.class);
        target.lv_search_history = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lv_search_history'", TagCloudLayout.class);
        target.lv_search_link = Utils.findRequiredViewAsType(source, R.id.lv_search_link, "field 'lv_search_link'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSearchActivity target = this.target;
        // A second unbind is rejected: the first call clears target, so the next one finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.et_search_condition = null;
        target.iv_clear = null;
        target.btn_search = null;
        target.ll_history = null;
        target.btn_clear = null;
        target.lv_search_history = null;
        target.lv_search_link = null;
    }
}
