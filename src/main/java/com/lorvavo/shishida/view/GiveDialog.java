/*
 * Collects a user id and an amount and, when OK is pressed with both filled, passes the two
 * strings to a registered listener. Each constructor stores the context for the validation toasts
 * and calls init, so the views are bound once construction returns.
 */
package com.lorvavo.shishida.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.shishida.R;

public class GiveDialog extends Dialog {


    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.btn_ok)
    Button btnOk;
    Context mContext;
    OnActionListener onActionListener;

    public GiveDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GiveDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected GiveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * Order matters: the content view must be set before ll_root is looked up and before
     * ButterKnife.bind, otherwise the lookup and the bound fields find no views.
     */
    protected void init() {
        setContentView(R.layout.dialog_give);
        AutoUtils.auto(findViewById(R.id.ll_root));
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Checks run in order, so with both fields empty only the id prompt appears, and nothing
        // reaches the listener until both are non-empty.
        if (TextUtils.isEmpty(etId.getText().toString())) {
            Toast.makeText(mContext, "请输入用户id", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etCount.getText().toString())) {
            Toast.makeText(mContext, "请输入代品券金额", Toast.LENGTH_SHORT).show();
        } else {
            if (onActionListener != null) {
                // The id is passed as typed while the amount is trimmed; without a listener valid
                // input is dropped, and the dialog never dismisses itself here.
                onActionListener.onAction(etId.getText().toString(),etCount.getText().toString().trim());
            }
        }
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onAction(String userId,String amount);
    }

}
