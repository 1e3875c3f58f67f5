/*
 * Shows one product in a pager that holds a single tab with a GoodsInfoFragment built for the
 * goods id. initConfigs reads the id. initViews looks up the header and pager views, builds the
 * fragment and attaches the adapter and tab strip, and initEvents wires back and share. The share
 * button forwards to the same fragment, and certain bus events close the screen.
 */
package com.lorvavo.electroniccommerce.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.adapter.ItemTitlePagerAdapter;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.fragment.GoodsCommentFragment;
import com.lorvavo.electroniccommerce.fragment.GoodsDetailFragment;
import com.lorvavo.electroniccommerce.fragment.GoodsInfoFragment;
import com.lorvavo.electroniccommerce.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {
    public PagerSlidingTabStrip psts_tabs;
    public NoScrollViewPager vp_content;
    public TextView tv_title;
    /**
     * Pages handed to ItemTitlePagerAdapter along with a one-entry title array; only
     * goodsInfoFragment is added.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsCommentFragment goodsCommentFragment;
    private GoodsInfoFragment goodsInfoFragment;
    public LinearLayout ll_back;
    public LinearLayout ll_share;

    String goodsid;//商品id

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_goods_detail;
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
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Saved state is preferred; the launch extras are read when it does not hold the goods id.
        Bundle bundle = savedInstanceState;
        if (bundle == null || !bundle.containsKey("goodsid")) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey("goodsid")) {
                goodsid = bundle.getString("goodsid");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        // Views here are looked up by id directly rather than bound, and they are stored in public
        // fields.
        psts_tabs = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        goodsInfoFragment = new GoodsInfoFragment();

        Bundle arguments = new Bundle();
        // goodsid may be null here when neither bundle carries it; it is passed on as is.
        arguments.putString("goodsid", goodsid);
        goodsInfoFragment.setArguments(arguments);
        fragmentList.add(goodsInfoFragment);

        // The adapter is set before setViewPager, because the tab strip reads its tabs from the
        // pager's adapter.
        vp_content.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品详情"}));
        psts_tabs.setViewPager(vp_content);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share does nothing while goodsInfoFragment is null.
                if (goodsInfoFragment != null) {
                    goodsInfoFragment.showSharePicker();
                }
            }
        });
    }

    @Override
    public void onEventReceive(Object object) {
        super.onEventReceive(object);
        // object must be non-null, since equals is called on it. The string "ACTION_PAY" or any
        // GoHomeEvent closes the screen; other events only reach the superclass handler.
        if (object.equals("ACTION_PAY")) {
            finish();
        } else if (object instanceof GoHomeEvent) {
            finish();
        }
    }
}
