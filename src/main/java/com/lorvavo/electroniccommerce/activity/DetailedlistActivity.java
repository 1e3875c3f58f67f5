/*
 * Shows a read-only list of shopping-cart goods handed in through a bundle, and puts the total
 * item quantity in the top bar's right-hand label. initConfigs reads the list first. initViews
 * then binds the views, hides the go-top button and calls initListView, which either shows the
 * empty state or builds the adapter and sums the quantities. The list field is the only state
 * these steps share.
 */
package com.lorvavo.electroniccommerce.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.adapter.DetailListAdapter;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.shishida.R;

import java.util.List;

public class DetailedlistActivity extends BaseListActivity{
    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    /**
     * Goods to display, taken from the "list" bundle entry; it stays null when neither bundle
     * holds that entry, and initListView turns null into the empty state.
     */
    List<ShoppingCarGoods> list;

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.activity_detail_list;
    }

    @Override
    public int getSystemStatusColor() {
        return com.lorvavo.electroniccommerce.R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return com.lorvavo.electroniccommerce.R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return com.lorvavo.electroniccommerce.R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return com.lorvavo.electroniccommerce.R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "商品清单";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return com.lorvavo.electroniccommerce.R.color.color_333333;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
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
        // Saved state is preferred; the launch extras are read when it does not hold the list.
        Bundle bundle = savedInstanceState;
        if (bundle == null || !bundle.containsKey("list")) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey("list")) {
                // The cast is unchecked: the entry must be a Serializable List, and its elements
                // are first treated as ShoppingCarGoods only when the adapter or the count loop
                // reads them.
                list = (List<ShoppingCarGoods>) bundle.getSerializable("list");
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before go_top.hide(), because go_top is null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        go_top.hide();
        initListView();
    }

    protected void initListView() {
        // Only null counts as empty; a non-null list with no elements still gets an adapter, no
        // rows and the label "共0件".
        if (list == null) {
            onDataArrivedEmpty("暂无数据");
        } else {
            DetailListAdapter detailListAdapter = new DetailListAdapter(mContext);
            detailListAdapter.setmDataList(list);
            setAdapter(detailListAdapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The rows come only from the bundle, so a pull gesture would have nothing to reload.
            setPullRefreshEnabled(false);
            int count = 0;
            for(ShoppingCarGoods shoppingCarGoods:list){
                // Sums quantities, not rows: two goods with numbers 2 and 3 give count 5 and the
                // label "共5件".
                count+=shoppingCarGoods.getGoodsNumber();
            }
            TextView textView = (TextView) findViewById(com.lorvavo.electroniccommerce.R.id.tv_right);
            textView.setText("共"+count+"件");
        }
    }
}
