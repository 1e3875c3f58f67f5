/*
 * Hosts the main screen's four tabs, whose bottom menu views and fragment classes share the
 * indexes 0 to 3, and keeps a cart-count badge up to date. initViews takes back fragments restored
 * by the fragment manager, selects tab 0 and draws the badge; initEvents wires the menu clicks and
 * schedules an update check. setSelected adds each fragment lazily, tagged with its index, and
 * afterwards only shows or hides it; mFragmentMaps caches the fragments and
 * mCurrentSelectedPosition marks the visible one. Incoming events refresh the badge or jump to the
 * first tab, and every resume registers the push alias and logs in to IM for a logged-in user.
 */
package com.lorvavo.shishida.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.utils.AppUpdateUtils;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.fragment.GoodsCategoryFragment;
import com.lorvavo.electroniccommerce.fragment.MallHomeFragment;
import com.lorvavo.electroniccommerce.fragment.ShoppingCarFragment;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.imlibrary.APPIMUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.fragment.MyFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * Index i here must match bottomMenus[i] and the fragment tag String.valueOf(i); each class is
     * created through newInstance, so it needs an accessible no-argument constructor.
     */
    private Class[] mFragments = {MallHomeFragment.class,GoodsCategoryFragment.class,ShoppingCarFragment.class,MyFragment.class};
    View[] bottomMenus = new View[4];
    Map<Integer, Fragment> mFragmentMaps = new HashMap<>();
    /**
     * -1 means no tab is selected yet, so the first setSelected call has nothing to hide.
     */
    int mCurrentSelectedPosition = -1;

    TextView tv_goods_count;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_home;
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
    public boolean isHasExitingControl() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        LinearLayout ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        AutoUtils.auto(ll_bottom);

        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);

        bottomMenus[0] = findViewById(R.id.rl_bottom_home);
        bottomMenus[1] = findViewById(R.id.rl_bottom_category);
        bottomMenus[2] = findViewById(R.id.rl_bottom_shoppingcar);
        bottomMenus[3] = findViewById(R.id.rl_bottom_center);

        // After a recreation the fragment manager brings the tabs back: they are cached, and
        // hidden until their tab is picked.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                mFragmentMaps.put(i, fragment);
                restored.hide(fragment);
            }
        }
        // commitNow applies the hides at once, before setSelected(0) builds its own transaction to
        // show tab 0.
        restored.commitNow();

        setSelected(0);

        // The badge is drawn only when logged in. Counts above 99 are capped, so 150 shows 99+
        // while 42 shows 42, and zero or less hides the badge.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            int car_count = UserUtils.getLoginInfo(mContext).getData().getCarCount();

            if (car_count > 0) {
                tv_goods_count.setVisibility(View.VISIBLE);
                if (car_count > 99) {
                    tv_goods_count.setText("99+");
                } else {
                    tv_goods_count.setText(String.valueOf(car_count));
                }
            } else {
                tv_goods_count.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        //底部菜单点击事件
        for (int i = 0; i < bottomMenus.length; i++) {
            // Copied into a final local so that each listener selects its own index.
            final int temp = i;
            bottomMenus[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Rapid repeat taps are dropped by BaseUtils.isFastDoubleClick.
                    if (!BaseUtils.isFastDoubleClick()) {
                        setSelected(temp);
                    }
                }
            });
        }

        // The update check runs 300 ms after the events are set up, with isBackGroudRunning set
        // before checkUpdate is called.
        tv_goods_count.postDelayed(new Runnable() {
            @Override
            public void run() {

                AppUpdateUtils mAppUpdateUtils = new AppUpdateUtils(mContext);
                mAppUpdateUtils.isBackGroudRunning = true;
                mAppUpdateUtils.checkUpdate();
            }
        }, 300);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);

        if (mEvent instanceof LoginEvent || mEvent instanceof Add2CarEvent) {
            // The count is read again from UserUtils' stored login info rather than taken from the
            // event, and the badge rules match those in initViews.
            int car_count = UserUtils.getLoginInfo(mContext).getData().getCarCount();

            if (car_count > 0) {
                tv_goods_count.setVisibility(View.VISIBLE);

                if (car_count > 99) {
                    tv_goods_count.setText("99+");
                } else {
                    tv_goods_count.setText(String.valueOf(car_count));
                }
            } else {
                tv_goods_count.setVisibility(View.GONE);
            }
        } else if (mEvent instanceof LogoutEvent) {
            tv_goods_count.setVisibility(View.GONE);

        } else if (mEvent instanceof GoHomeEvent) {
            setSelected(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, and each call does nothing without a stored token.
        registerJpush();

        loginIM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 选中fragment
     */
    private void setSelected(int position) {
        // Selecting the tab that is already shown does nothing.
        if (mCurrentSelectedPosition != position) {
            try {

                Fragment mFragment = mFragmentMaps.get(position);
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                if (mFragment == null) {
                    // A fragment is created once per tab and tagged with its index, so initViews
                    // can find it after recreation.
                    mFragment = (Fragment) mFragments[position].newInstance();
                    mFragmentTransaction.add(R.id.fl_container, mFragment, String.valueOf(position));
                    mFragmentMaps.put(position, mFragment);
                } else {
                    mFragmentTransaction.show(mFragment);
                }
                if (mCurrentSelectedPosition > -1
                        && mCurrentSelectedPosition != position) {
                    Fragment curFragment = mFragmentMaps
                            .get(mCurrentSelectedPosition);
                    if (curFragment != null) {
                        mFragmentTransaction.hide(curFragment);
                    }
                }
                mFragmentTransaction.commitAllowingStateLoss();
                // If instantiation throws, the position stays unchanged, but the loop below still
                // highlights the requested menu.
                mCurrentSelectedPosition = position;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < bottomMenus.length; i++) {
                if (i == position) {
                    bottomMenus[i].setSelected(true);
                } else {
                    bottomMenus[i].setSelected(false);
                }
            }
        }
    }

    private void registerJpush() {
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            LoginRes loginRes = UserUtils.getLoginInfo(mContext);
            User mUser = loginRes.getData();

            // The push alias is the uid prefixed with u_, and the result callback ignores its
            // response code.
            JPushInterface.setAlias(mContext, "u_" + mUser.getUid(), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String s, Set<String> set) {



                }
            });
        }
    }

    /**
     * Initializes the IM kit with the uid, then sets the display name and avatar, then logs in
     * with the uid and password; it does this only for a logged-in user.
     */
    protected void loginIM() {

        // IM联系服务
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User mUser = UserUtils.getLoginInfo(mContext).getData();

            APPIMUtils.initIMKitInstance(mUser.getUid());
            APPIMUtils.setUserInfo(mUser.getUsername(), mUser.getProfile_image_url());
            APPIMUtils.loginIM(mUser.getUid(), mUser.getPassword());
        }
    }
}
