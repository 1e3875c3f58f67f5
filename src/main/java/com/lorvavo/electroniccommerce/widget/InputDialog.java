/*
 * Quantity editor for one cart entry. The caller sets the goods, a starting count and, optionally,
 * a maximum. On confirm, the trimmed text is parsed, capped and checked, then passed to the
 * listener.
 */
package com.lorvavo.electroniccommerce.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;

/**
 * 修改数量对话框
 * The user types a quantity (at most 9 digits) for one goods. Confirm caps a count
 * above the maximum (with a toast), refuses an empty or zero one, and hands goods and count to
 * the listener, which dismisses the dialog.
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private EditText et_count;
    private ShoppingCarGoods goods;
    /**
     * Defaults to Integer.MAX_VALUE, so no cap applies until setMaxCount is called.
     */
    private int maxCount = Integer.MAX_VALUE;
    private OnActionListener onActionListener;

    public InputDialog(Context context) {
        super(context, R.style.picker_dialog);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_count, null);
        AutoUtils.auto(view);
        setContentView(view);
        getWindow().setLayout(AutoUtils.getDisplayWidthValue(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        et_count = (EditText) findViewById(R.id.et_count);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setCount(int count) {
        et_count.setText(String.valueOf(count));
        // Places the cursor after the digits, so typing continues at the end.
        et_count.setSelection(et_count.getText().length());
    }

    public void setGoods(ShoppingCarGoods goods) {
        this.goods = goods;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel, or any click other than confirm, only closes the dialog.
        if (v.getId() != R.id.btn_confirm) {
            dismiss();
            return;
        }
        String text = et_count.getText().toString().trim();
        // Empty text becomes 0, which the check below refuses.
        int count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        // Example: with maxCount 5 and input 8, count becomes 5, the field is rewritten to "5" and
        // the toast shows. The code then still goes on to call the listener with 5.
        if (count > maxCount) {
            count = maxCount;
            setCount(maxCount);
            Toast.makeText(mContext, "最多只能购买" + maxCount + "件", Toast.LENGTH_SHORT).show();
        }
        // This check runs after the cap, so a maxCount of 0 or less also ends here. The dialog
        // stays open for another try.
        if (count <= 0) {
            Toast.makeText(mContext, "请输入数量", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog does not dismiss itself here. The listener gets goods as set, which is null
        // if setGoods was never called.
        if (onActionListener != null) {
            onActionListener.onAction(goods, count);
        }
    }

    public interface OnActionListener {
        void onAction(ShoppingCarGoods goods, int count);
    }
}
