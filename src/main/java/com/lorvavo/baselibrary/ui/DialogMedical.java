/*
 * A loading dialog that plays a frame animation beside a message. The show methods start the
 * loading animation. onDealFailed and onSuccessed swap in a result icon and text, show the dialog
 * if needed, then call dismiss after delayTimeAlert. dismiss waits another delayTime before
 * closing. With both delays at 800 ms, a result therefore stays visible about 1600 ms.
 * createLoadingDialog separately builds a plain dialog from the same layout.
 */
package com.lorvavo.baselibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.baselibrary.R;
import com.lorvavo.baselibrary.utils.Constants;

public class DialogMedical extends Dialog {

    Context context;
    ImageView iv_loading;
    TextView tv_desc;
    /**
     * Both delays start from Constants.delayTime (800 ms). Only delayTime has a setter, so
     * setDelayTime changes the dismiss wait but not the result-display wait.
     */
    long delayTime = Constants.delayTime;
    long delayTimeAlert = Constants.delayTime;

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public DialogMedical(Context context) {
        super(context);
        this.context = context;
        init(context);
    }


    public DialogMedical(Context context, int theme) {
        super(context, theme);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_define, null);// 得到加载view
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
            tv_desc.setText("加载中...");
            iv_loading.setBackgroundResource(R.drawable.loading1);
            // The cast requires loading1 to be an AnimationDrawable. Any exception thrown in this
            // block is caught and printed.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
            animationDrawable.start();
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

    AnimationDrawable animationDrawable;

    @Override
    public void dismiss() {
        // Each call posts a fresh runnable and none are removed, so two dismiss calls schedule two
        // closes. close catches and prints any exception from super.dismiss.
        iv_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, delayTime);

        // The animation stops right away, while the window stays up for delayTime.
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    public void show(String msg) {
        // Unlike show(), this is not wrapped in try. Null or empty text falls back to the default
        // loading message.
        super.show();
        if (TextUtils.isEmpty(msg))
            tv_desc.setText("加载中...");
        else
            tv_desc.setText(msg);
        iv_loading.setBackgroundResource(R.drawable.loading1);
        // Keeping the drawable in the field lets dismiss, cancel and the result methods stop it
        // later.
        animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
    }

    public void onDealFailed(String msg) {
        // Stopped before the background is replaced, because the icon swap discards this drawable.
        if (animationDrawable != null)
            animationDrawable.stop();
        iv_loading.setBackgroundResource(R.mipmap.icon_deal_failed);
        if (TextUtils.isEmpty(msg))
            tv_desc.setText("处理失败");
        else
            tv_desc.setText(msg);

        // super.show is used so that show() does not overwrite the result icon and text with the
        // loading state.
        if (!isShowing())
            super.show();
        // Trace with defaults: dismiss runs 800 ms after this call, then posts the close for
        // another 800 ms, so the dialog closes at about 1600 ms.
        iv_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayTimeAlert);
    }

    public void onSuccessed(String msg) {
        if (animationDrawable != null)
            animationDrawable.stop();
        iv_loading.setBackgroundResource(R.mipmap.icon_deal_successed);
        if (TextUtils.isEmpty(msg))
            tv_desc.setText("处理成功");
        else
            tv_desc.setText(msg);
        if (!isShowing())
            super.show();
        iv_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayTimeAlert);
    }


    @Override
    public void cancel() {
        // Closes immediately, unlike dismiss.
        super.cancel();
        if (animationDrawable != null)
            animationDrawable.stop();
    }


    /**
     * Builds an independent Dialog with the loading_dialog style from the same layout. It sets no
     * text and starts no animation; the caller shows and closes it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_define, null);// 得到加载view
        LinearLayout layout1 = (LinearLayout) v
                .findViewById(R.id.dialog_view);

        ImageView iv_loading = (ImageView) v
                .findViewById(R.id.iv_loading);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

}
