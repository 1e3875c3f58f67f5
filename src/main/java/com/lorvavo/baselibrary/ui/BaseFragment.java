/*
 * Fragment form of the base page. The bus registration spans onCreate to onDestroy, while the
 * dialog and PageFrame are rebuilt in every onCreateView from the fragment's hooks. The data
 * callbacks drive PageFrame exactly as in the activity, and any stored request is cancelled when
 * the fragment is destroyed.
 */
package com.lorvavo.baselibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.lorvavo.baselibrary.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 基础Fragment
 * The same hooks as BaseActivity; its top bar shows when it has a title.
 */
public abstract class BaseFragment extends Fragment implements TopBarHost {
    public View mView;
    public Activity mContext;
    public DialogMedical dialog;
    public RequestHandle requestHandle;
    public int screenWidth;
    public int screenHeight;
    /**
     * 是否还有下一页
     */
    public boolean isHasMore;
    private PageFrame pageFrame;

    protected abstract int getContentViewResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        // mContext stays null until this runs.
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, not once per view, and undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A new dialog and frame are made every time the view is created, so after a view rebuild
        // the old ones are no longer referenced here.
        dialog = new DialogMedical(mContext, R.style.loading_dialog);
        // Runs before the title is read below, so a title set here decides whether the bar shows.
        initConfigs();
        pageFrame = new PageFrame(inflater, container, this, getContentViewResId(), !TextUtils.isEmpty(getTitleString()),
                dialog);
        mView = pageFrame.root;
        // mView is set first, so initViews can search it for views.
        initViews();
        initEvents();
        return mView;
    }

    @Override
    public void onDestroy() {
        // The answer of a request still running has no page to go to.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initConfigs() {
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

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void onNetError() {
        // Only closes the dialog; the state text is left as it was.
        pageFrame.dismissLoading();
    }

    public void onDataArrived() {
        pageFrame.hideState();
    }

    public void onDataArrivedEmpty(String msg) {
        onDataArrivedEmpty(msg, 0);
    }

    public void onDataArrivedEmpty(String msg, int iconResId) {
        pageFrame.showState(msg, iconResId, false);
    }

    public void onDataArrivedFailed() {
        // Clickable retry text; reload runs loadDatas(true).
        pageFrame.showState(PageFrame.FAILED, 0, true);
    }

    public void onDataArrivedWithNoNet() {
        pageFrame.showState(PageFrame.NO_NET, 0, true);
    }
}
