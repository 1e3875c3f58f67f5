/*
 * Shows a message with cancel and confirm buttons, inflated from dialog_user_confirm and scaled by
 * AutoUtils. The caller sets the text with setData and may register an OnUserConfirmListener. Both
 * buttons go through one onClick: without a listener either button just closes the dialog. With a
 * listener, the dialog is not closed here; the listener receives the dialog and decides.
 */
package com.lorvavo.commonui.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

/**
 * 确认对话框
 * A message with cancel and confirm.
 */
public class UserConfirmDialog extends Dialog implements View.OnClickListener {
    private final TextView tv_message;
    private OnUserConfirmListener onUserConfirmListener;

    public interface OnUserConfirmListener {
        void onUserConfirm(UserConfirmDialog dialog);

        void onUserCancel(UserConfirmDialog dialog);
    }

    public UserConfirmDialog(Context context, int theme) {
        super(context, theme);
        // Inflates without a parent, then scales with AutoUtils before setContentView, so
        // findViewById below finds the views of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_confirm, null);
        AutoUtils.auto(view);
        setContentView(view);
        tv_message = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setData(String message) {
        tv_message.setText(message);
    }

    public void setOnUserConfirmListener(OnUserConfirmListener onUserConfirmListener) {
        this.onUserConfirmListener = onUserConfirmListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener there is nothing to decide, so either button closes the dialog.
        if (onUserConfirmListener == null) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // The dialog stays open here; the listener must call dismiss on the instance it is
            // given.
            onUserConfirmListener.onUserConfirm(this);
        } else {
            // Any click that is not on btn_confirm, which can only be btn_cancel, counts as
            // cancel.
            onUserConfirmListener.onUserCancel(this);
        }
    }
}
