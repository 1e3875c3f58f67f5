/*
 * Settings screen that offers account, update, cache, about and logout rows, and hides the
 * account, push and logout rows when no login token is stored. initViews binds the views, hides
 * rows and writes the size of the image cache under cachePath into tv_cache; onClick sends each
 * row tap to another screen or action. Logout goes through UserModel, and PageResponseHandler
 * clears the token, opens the login screen and broadcasts LogoutEvent. A received LogoutEvent sets
 * isNeedUpdate, so the next onResume re-runs initViews against the new login state.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.entity.LogoutRes;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.R2;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.commonui.utils.AppUpdateUtils;
import com.lorvavo.commonui.utils.CacheUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initViews; every bound view is null until that call has run.
     */
    @BindView(R2.id.ll_account_security)
    LinearLayout ll_account_security;
    @BindView(R2.id.viewline_account_security)
    View viewline_account_security;
    @BindView(R2.id.ll_msgpush_setting)
    LinearLayout ll_msgpush_setting;
    @BindView(R2.id.viewline_msgpush_setting)
    View viewline_msgpush_setting;
    @BindView(R2.id.ll_update)
    LinearLayout ll_update;
    @BindView(R2.id.viewline_update)
    View viewline_update;
    @BindView(R2.id.ll_clear_cache)
    LinearLayout ll_clear_cache;
    @BindView(R2.id.tv_cache)
    TextView tv_cache;
    @BindView(R2.id.viewline_cache)
    View viewline_cache;
    @BindView(R2.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R2.id.viewline_feedback)
    View viewline_feedback;
    @BindView(R2.id.ll_about)
    LinearLayout ll_about;
    @BindView(R2.id.viewline_about)
    View viewline_about;
    @BindView(R2.id.ll_logout)
    LinearLayout ll_logout;
    /**
     * Relative cache path set in initConfigs from the app name, e.g. an app_name of "Demo" gives
     * "Demo/cache/imageloader"; both the size display and the clear-cache click read it.
     */
    String cachePath;
    /**
     * Set when a LogoutEvent arrives and cleared in onResume, which then rebuilds the rows once.
     */
    boolean isNeedUpdate;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_6dce4d;
    }

    @Override
    public String getTitleString() {
        return "设置";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        cachePath = getString(R.string.app_name) + "/cache/imageloader";
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        // With no token, rows that need a signed-in user are hidden; rows are only ever hidden
        // here, never shown again, so a rebuild cannot bring them back on this instance.
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            ll_account_security.setVisibility(View.GONE);
            viewline_account_security.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
            ll_msgpush_setting.setVisibility(View.GONE);
            viewline_msgpush_setting.setVisibility(View.GONE);
        }
        // Push-setting and feedback rows are hidden whatever the login state, so their onClick
        // branches stay unreachable while the views are gone.
        ll_msgpush_setting.setVisibility(View.GONE);
        viewline_msgpush_setting.setVisibility(View.GONE);
        ll_feedback.setVisibility(View.GONE);
        viewline_feedback.setVisibility(View.GONE);
        ll_feedback.setVisibility(View.GONE);
        viewline_feedback.setVisibility(View.GONE);

        // A fresh CacheUtils holding only cachePath writes the current cache size into tv_cache;
        // no dialog is attached for this display-only use.
        CacheUtils cacheUtils = new CacheUtils();
        cacheUtils.paths.add(cachePath);
        cacheUtils.tv_target = tv_cache;
        cacheUtils.setCacheSize();
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        ll_account_security.setOnClickListener(this);
        ll_msgpush_setting.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Only LogoutEvent matters; the flag defers the rebuild until the screen is resumed
        // instead of touching views while it is in the background.
        if (mEvent instanceof LogoutEvent) {
            isNeedUpdate = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedUpdate) {
            isNeedUpdate = false;
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that BaseUtils reports as a fast double click are dropped, so one tap cannot open a
        // screen or start logout twice.
        if (!BaseUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.ll_account_security) {
                Intent intent = new Intent(mContext, AccountSecurityActivty.class);
                startActivity(intent);
            } else if (id == R.id.ll_msgpush_setting) {
                showToast("功能待开发");
            } else if (id == R.id.ll_update) {
                AppUpdateUtils appUpdateUtils = new AppUpdateUtils(mContext);
                appUpdateUtils.checkUpdate();
            } else if (id == R.id.ll_clear_cache) {
                // Clearing builds its own CacheUtils with the same path and text view plus the
                // activity's dialog, and reads the size again before clearCache is called.
                CacheUtils cacheUtils = new CacheUtils();
                cacheUtils.paths.add(cachePath);
                cacheUtils.tv_target = tv_cache;
                cacheUtils.dialog = dialog;
                cacheUtils.setCacheSize();
                cacheUtils.clearCache();
            } else if (id == R.id.ll_feedback) {
                Intent intentFeedBack = new Intent(mContext, FeedBackActivty.class);
                startActivity(intentFeedBack);
            } else if (id == R.id.ll_about) {
                Intent intent1 = new Intent(mContext, AboutActivty.class);
                startActivity(intent1);
            } else if (id == R.id.ll_logout) {
                logout();
            }
        }
    }

    //退出登陆
    private void logout() {
        dialog.show();
        // Needs stored login info with data; the logout row is hidden when there is no token, so
        // the tap only comes from a signed-in state.
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        UserModel model = new UserModel(mContext);
        requestHandle = model.logout(uid, new ResponseHandler(
                new PageResponseHandler(mContext), LogoutRes.class));
    }

    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            dialog.dismiss();
            // Only a LogoutRes result clears the token and leaves the screen; any other success
            // type just closes the dialog.
            if (result instanceof LogoutRes) {
                UserUtils.removeToken(mContext);
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                // The event is posted 200 ms later through a view of this screen, so subscribers
                // receive it after the login screen has been started and this screen finished.
                ll_account_security.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                }, 200);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            dialog.onDealFailed(result.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            // A NetError carries its own message; any other result falls back to the generic
            // net_error string.
            super.notNetwork(result);
            onNetError();
            if (result instanceof NetError) {
                showToast(result.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
            // Timeouts report through both onNetError and the dialog's failure message.
            dialog.onDealFailed(result.msg);
        }
    }
}
