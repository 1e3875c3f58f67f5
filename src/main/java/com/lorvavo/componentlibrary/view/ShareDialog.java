/*
 * Bottom share dialog that inflates dialog_share_bottom, wires four share rows and a cancel button
 * to itself as the click listener, and forwards each row click to an optional
 * ShareTypeSelectedListener. Every constructor runs init right after the Dialog super call, so the
 * views and their click wiring exist as soon as the dialog is built, and setListener can be called
 * at any time before a row is tapped.
 */
package com.lorvavo.componentlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvavo.componentlibrary.R;

public class ShareDialog extends Dialog implements View.OnClickListener{

    LinearLayout ll_share_weixin;
    LinearLayout ll_share_circle;
    LinearLayout ll_share_qq;
    LinearLayout ll_share_weibo;
    Button btn_cancel;

    /**
     * Optional callback; while it is null, taps on the share rows do nothing at all.
     */
    ShareTypeSelectedListener listener;

    public ShareDialog(Context context) {
        super(context);
        init();
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init(){
        // The content view must be set before the findViewById calls below, because they search
        // this dialog's own window; without it they return null and the setOnClickListener calls
        // throw.
        setContentView(R.layout.dialog_share_bottom);
        ll_share_weixin = (LinearLayout) findViewById(R.id.ll_share_weixin);
        ll_share_circle = (LinearLayout) findViewById(R.id.ll_share_circle);
        ll_share_qq = (LinearLayout) findViewById(R.id.ll_share_qq);
        ll_share_weibo = (LinearLayout) findViewById(R.id.ll_share_weibo);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        ll_share_weixin.setOnClickListener(this);
        ll_share_circle.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        ll_share_weibo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * 获得监听器
     * @return 回调
     */
    public ShareTypeSelectedListener getListener() {
        return listener;
    }

    /**
     * 设置监听
     * @param listener 监听器
     */
    public void setListener(ShareTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Share rows only notify the listener and leave the
        // dialog open, so closing after a share is up to the listener; the cancel button is the
        // only view here that dismisses.
        int id = v.getId();
        if (id == R.id.ll_share_weixin){
            if (listener != null){
                listener.onShareWeixin();
            }
        } else if (id == R.id.ll_share_circle){
            if (listener != null){
                listener.onShareCircle();
            }
        } else if (id == R.id.ll_share_qq){
            if (listener != null){
                listener.onShareQQ();
            }
        } else if (id == R.id.ll_share_weibo){
            if (listener != null){
                listener.onShareWeibo();
            }
        } else if (id == R.id.btn_cancel){
            dismiss();
        }
    }

    /**
     * 分享类型监听
     */
    public interface ShareTypeSelectedListener{
        void onShareWeixin();
        void onShareCircle();
        void onShareQQ();
        void onShareWeibo();
    }
}
