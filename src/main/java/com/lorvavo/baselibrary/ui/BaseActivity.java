/*
 * onCreate sets the page up in a fixed order: screen size, loading dialog, status bar, bus
 * registration and initConfigs. It then builds the PageFrame from the layout id and the TopBarHost
 * hooks, and finally runs initViews and initEvents. Data code reports back through onNetError and
 * the onDataArrived family, and each of these closes the dialog through PageFrame and shows or
 * hides the state text. onDestroy cancels requestHandle and unregisters from the bus.
 */
package com.lorvavo.baselibrary.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.lorvavo.baselibrary.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 基础Activity
 * Sets the content under its own top bar (shown when the page has a title or a
 * button), runs initConfigs, initViews and initEvents, hands the EventBus events to
 * onEventReceive, and shows the page states.
 */
public abstract class BaseActivity extends AppCompatActivity implements TopBarHost {
    public Activity mContext;
    public DialogMedical dialog;
    /**
     * Only one handle is kept: storing a new request replaces the old one, and onDestroy cancels
     * whichever was stored last.
     */
    public RequestHandle requestHandle;
    public int screenWidth;
    public int screenHeight;
    private PageFrame pageFrame;
    /**
     * The elapsedRealtime of the last back press, or 0 before any press.
     */
    private long exitTime;

    protected abstract int getContentViewResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dialog = new DialogMedical(this, R.style.loading_dialog);
        setSystemStatus();
        EventBus.getDefault().register(this);
        // Runs before the top-bar decision below, so hooks set up here count.
        initConfigs(savedInstanceState);
        // The bar is kept for either button or a non-empty title; for example, a title alone is
        // enough.
        pageFrame = new PageFrame(getLayoutInflater(), null, this, getContentViewResId(),
                isHasLeftButton() || isHasRightButton() || !TextUtils.isEmpty(getTitleString()), dialog);
        setContentView(pageFrame.root);
        // Runs after setContentView, so findViewById works in initViews.
        initViews();
        initEvents();
    }

    private void setSystemStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getSystemStatusColor()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isSysytemStatusLight()) {
            // Replaces the decor's UI visibility flags with the light-status-bar flag alone.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        // The answer of a request still running has no page to go to.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initConfigs(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    /**
     * 加载数据
     * With isNeedDialog the loading dialog shows until the data arrives.
     */
    protected void loadDatas(boolean isNeedDialog) {
        // The fetching itself belongs to overrides, which close the dialog through the
        // onDataArrived calls.
        if (isNeedDialog) {
            dialog.show();
        }
    }

    @Override
    public void reload() {
        loadDatas(true);
    }

    @Subscriber
    public void onEventMainThread(Object mEvent) {
        onEventReceive(mEvent);
    }

    public void onEventReceive(Object mEvent) {
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        // A new listener is made on each call; the bar's left button closes this screen.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * 双击返回键退出
     */
    public boolean isHasExitingControl() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isHasExitingControl()) {
            // The first press (exitTime 0), or a press more than 2000 ms after the last one, shows
            // the hint and restarts the window. For example, presses at 10000 and 11500 ms finish
            // the screen, while presses at 10000 and 12500 ms show the hint twice.
            if (exitTime == 0 || SystemClock.elapsedRealtime() - exitTime > 2000) {
                showToast("再按一次退出程序");
                exitTime = SystemClock.elapsedRealtime();
            } else {
                finish();
            }
            // The key is consumed, so the default back handling does not also finish the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * The request ended without reaching the server.
     */
    public void onNetError() {
        // Only the dialog closes; a state text already on screen stays.
        pageFrame.dismissLoading();
    }

    public void onDataArrived() {
        pageFrame.hideState();
    }

    public void onDataArrivedEmpty(String msg) {
        // Icon id 0 means text only.
        onDataArrivedEmpty(msg, 0);
    }

    public void onDataArrivedEmpty(String msg, int iconResId) {
        pageFrame.showState(msg, iconResId, false);
    }

    public void onDataArrivedFailed() {
        // A retry state: a click on the text calls reload, which runs loadDatas(true).
        pageFrame.showState(PageFrame.FAILED, 0, true);
    }

    public void onDataArrivedWithNoNet() {
        pageFrame.showState(PageFrame.NO_NET, 0, true);
    }
}
