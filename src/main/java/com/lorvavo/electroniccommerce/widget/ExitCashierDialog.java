/*
 * Asks whether to leave the cashier, using a two-button dialog. It reuses the generic confirm
 * layout and overwrites its message and button texts.
 */
package com.lorvavo.electroniccommerce.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;

/**
 * 离开收银台确认框
 * "确认离开" dismisses the dialog and calls onConfirm; "继续支付" calls ongoon
 * (the caller dismisses it and stays).
 */
public class ExitCashierDialog extends Dialog implements View.OnClickListener {
    private OnActionListener onActionListener;

    public ExitCashierDialog(Context context) {
        super(context, R.style.picker_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_confirm, null);
        AutoUtils.auto(view);
        setContentView(view);
        // Sets the width through AutoUtils' screen scaling and lets the height follow the content.
        getWindow().setLayout(AutoUtils.getDisplayWidthValue(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_message)).setText("确定要离开收银台吗？");
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setText("继续支付");
        btn_cancel.setOnClickListener(this);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setText("确认离开");
        btn_confirm.setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Dismissing first means the dialog is already closed when onConfirm runs, even if the
            // listener finishes the activity.
            dismiss();
            if (onActionListener != null) {
                onActionListener.onConfirm();
            }
        } else if (onActionListener != null) {
            onActionListener.ongoon();
        } else {
            // With no listener set, the continue button simply closes the dialog.
            dismiss();
        }
    }

    public interface OnActionListener {
        void onConfirm();

        void ongoon();
    }
}
