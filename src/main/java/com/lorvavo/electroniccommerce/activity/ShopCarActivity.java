/*
 * Shows the shopping cart by placing a ShoppingCarFragment into the fl_content container during
 * view setup, and closes itself when a GoHomeEvent arrives.
 */
package com.lorvavo.electroniccommerce.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.fragment.ShoppingCarFragment;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseListActivity {

    /**
     * 获取资源文件ID
     *
     * @return 资源ID
     */
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        ShoppingCarFragment mFragment = new ShoppingCarFragment();
        Bundle bundle = new Bundle();
        // The arguments must be set before the transaction commits so the fragment has them when
        // it is created.
        bundle.putInt("page", 1);
        mFragment.setArguments(bundle);
        // replace() removes any fragment already in fl_content; allowing state loss lets the
        // commit go through even after the activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commitAllowingStateLoss();


    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Any other event is handled only by the base class.
        if (mEvent instanceof GoHomeEvent) {
            finish();
        }
    }

}
