/*
 * Shows the goods of one order as a list, opens an edit screen for one item, and marks that item
 * commented when the screen returns OK. initConfigs reads the order id and goods list from the
 * intent extras, or from the saved state on recreation, and initViews then binds the views and
 * hands the list to the adapter, so initConfigs must run first. An inner-item click stores the
 * item in goods and starts the edit screen for a result; onActivityResult flips that item's flag
 * and refreshes the list. Scroll callbacks show or hide the go-top button and pause or resume
 * image loading.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.adapter.GoodsOrderCommentAdapter;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.shishida.R;

import java.util.ArrayList;

/**
 * 评价商品列表
 */

public class OrderGoodsCommentActivity extends BaseListActivity {

    /**
     * Request code for the edit screen; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    public static final int reqCode =100;
    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    /**
     * Order id passed on to the edit screen with each item; read from the key "orderid".
     */
    String orderid;

    /**
     * Goods shown by the adapter and saved whole in the instance state; goods is restored as a
     * position in this list.
     */
    ArrayList<ShoppingCarGoods> goodslist;

    /**
     * The item last opened for editing. onActivityResult marks this one as commented, so it must
     * be set before a result arrives. The saved state keeps its place in goodslist.
     */
    ShoppingCarGoods goods;

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.activity_order_goods_comment;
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
        return "评价";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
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
        // On first launch there is no saved state, so the intent extras are read with the same
        // keys; a recreated activity reads what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState;
            if (bundle.containsKey("orderid")){
                orderid= bundle.getString("orderid");
            }
            if (bundle.containsKey("goodslist")) {
                goodslist= (ArrayList<ShoppingCarGoods>) bundle.getSerializable("goodslist");
            }
            // goods is stored as a position, so it can only be looked up after goodslist has been
            // restored above; the order of these two reads matters.
            if (bundle.containsKey("goods")) {
                goods = goodslist.get(bundle.getInt("goods"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("orderid", orderid);
        outState.putSerializable("goodslist", goodslist);
        // goods stays null until an item is clicked, so the key is left out and restore then
        // leaves goods null.
        if (goods != null) {
            // The position is saved rather than the object, so after restore goods is an element
            // of the restored goodslist, the same object the adapter shows, and marking it
            // commented changes that row.
            outState.putInt("goods", goodslist.indexOf(goods));
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before initListView and before any scroll callback touches go_top.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
    }

    protected void initListView() {
        GoodsOrderCommentAdapter adapter = new GoodsOrderCommentAdapter(mContext);
        adapter.setmDataList(goodslist);
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off because the rows are fixed by the extras and a refresh would have
        // nothing to fetch.
        setPullRefreshEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Follows the base-class flow; with the empty loadDatas this call has no effect.
        loadDatas(true);
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        // The goods come with the intent, so nothing is asked for and no loading dialog shows.
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        super.onListItemClick(holder, position);

    }

    @Override
    protected void onListItemInnerClick(View view, Object item, int position) {
        super.onListItemInnerClick(view, item, position);

        // item is cast to ShoppingCarGoods, so the adapter's inner clicks must pass goods of that
        // type or this throws ClassCastException.
        goods= (ShoppingCarGoods) item;
        Intent intent = new Intent(mContext,OrderGoodsCommentEditActivity.class);
        intent.putExtra("orderid",orderid);
        intent.putExtra("goods",goods);
        startActivityForResult(intent,reqCode);
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);

        // dy is the distance scrolled from the top: go_top shows once it passes the screen
        // height and hides again above that.
        if (dy > screenHeight) {
            // With a screenHeight of 1920, a dy of 2000 shows the button, and a later dy of 1500
            // hides it; the isShown checks call show or hide only when the side changes.
            if (!go_top.isShown()) {
                go_top.show();
            }
        } else {
            if (go_top.isShown()) {
                go_top.hide();
            }
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading, paused while the list moves in either direction, restarts once scrolling
        // stops, so rows now in view get their images.
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onLrvScrollUp() {
        super.onLrvScrollUp();
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onLrvScrollDown() {
        super.onLrvScrollDown();
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onLrvScrollStateChanged(int newState) {
        super.onLrvScrollStateChanged(newState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the edit screen, leaves the item
        // unmarked.
        if (requestCode== reqCode && resultCode ==RESULT_OK){
            goods.setIsComment(true);
            // Redraws the list so the row for goods shows its new commented state.
            notifyDataSetChanged();
        }
    }
}
