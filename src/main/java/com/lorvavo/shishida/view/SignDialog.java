/*
 * Shows a single-button dialog whose OK click is forwarded, with no data, to an optional listener.
 * Each constructor records the context and calls init, which inflates the layout and binds btnOk,
 * so the button is wired once construction returns.
 */
package com.lorvavo.shishida.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavo.shishida.R;

public class SignDialog extends Dialog {


    @BindView(R.id.btn_ok)
    Button btnOk;
    Context mContext;
    OnActionListener onActionListener;

    public SignDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected SignDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * setContentView must come before ButterKnife.bind, since binding looks up btn_ok in the
     * inflated layout.
     */
    protected void init() {
        setContentView(R.layout.dialog_sign);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Without a listener the click does nothing, and the dialog stays open either way.
        if (onActionListener != null) {
            onActionListener.onAction();
        }
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onAction();
    }

}
