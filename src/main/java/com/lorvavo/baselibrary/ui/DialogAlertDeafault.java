/*
 * A dialog showing an image and a message that closes itself after a delay. show() displays it and
 * schedules a close after delayTime milliseconds (1000 by default). dismiss() does not close at
 * once; it restarts that timer instead. Only the closer runnable reaches super.dismiss.
 */
package com.lorvavo.baselibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baselibrary.R;

public class DialogAlertDeafault extends Dialog {

    Context context;
    ImageView iv_loading;
    TextView tv_desc;
    /**
     * Milliseconds between the latest show or dismiss call and the actual close.
     */
    long delayTime = 1000;
    /**
     * The one close that is pending: each show or dismiss puts it off anew.
     */
    final Runnable closer = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public DialogAlertDeafault(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public DialogAlertDeafault(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent. Its dialog_view child then becomes the content, filling the
        // window.
        View v = inflater.inflate(R.layout.dialog_alert_deafault, null);// 得到加载view
        LinearLayout layout1 = (LinearLayout) v
                .findViewById(R.id.dialog_view);

        iv_loading = (ImageView) v
                .findViewById(R.id.iv_loading);
        tv_desc = (TextView) v
                .findViewById(R.id.tv_desc);
        setCancelable(true);

        this.setContentView(layout1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局

    }

    @Override
    public void show() {
        try {
            super.show();
            // Removing the pending close before posting a new one keeps exactly one pending close.
            // For example, show at 0 ms and again at 600 ms closes the dialog at 1600 ms.
            iv_loading.removeCallbacks(closer);
            iv_loading.postDelayed(closer, delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void close() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // A dismiss at time t closes the dialog at t plus delayTime, not immediately.
        iv_loading.removeCallbacks(closer);
        iv_loading.postDelayed(closer, delayTime);
    }

    public void show(String msg, int resid) {
        show();
        tv_desc.setText(msg);
        iv_loading.setBackgroundResource(resid);
    }

    @Override
    public void cancel() {
        // cancel closes the dialog without waiting, but the posted closer can still run later.
        super.cancel();
    }

}
