/*
 * Shows goods that match a search keyword or category in a two-column staggered grid, with a sort
 * bar whose choice is kept as view tags on the three sort buttons and read back whenever a request
 * is built. loadDatas asks for page 1, and its PageResponseHandler hands the reply to buildUI,
 * which replaces the list. onLoadMore calls loadMoreDatas for the next page, and its
 * LoadMoreResponseHandler passes the reply to buildLoadmoreUI, which appends it. Both build
 * methods set isHasMore, which decides whether paging continues. The keyword and category come
 * from initConfigs and go out with every request.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.R2;
import com.lorvavo.electroniccommerce.adapter.GoodsListAdapter;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.electroniccommerce.bean.GoodsListRes;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.event.SearchCloseEvent;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R2.id.ll_back)
    LinearLayout ll_back;

    @BindView(R2.id.ll_search)
    LinearLayout ll_search;

    @BindView(R2.id.tv_search_condition)
    TextView tv_search_condition;

    @BindView(R2.id.btn_popularity)
    RelativeLayout btn_popularity;

    @BindView(R2.id.tv_popularity)
    CheckedTextView tv_popularity;

    @BindView(R2.id.iv_popularity)
    ImageView iv_popularity;


    @BindView(R2.id.btn_salse_volume)
    RelativeLayout btn_salse_volume;

    @BindView(R2.id.tv_salse_volume)
    CheckedTextView tv_salse_volume;

    @BindView(R2.id.iv_salse_volume)
    ImageView iv_salse_volume;


    @BindView(R2.id.btn_price)
    RelativeLayout btn_price;

    @BindView(R2.id.tv_price)
    CheckedTextView tv_price;

    @BindView(R2.id.cb_price)
    ImageView cb_price;


    @BindView(R2.id.btn_filter)
    RelativeLayout btn_filter;

    @BindView(R2.id.iv_filter)
    ImageView iv_filter;

    /**
     * Search keyword and category filter, read from saved state or the launching extras and sent
     * as the keyword and category_id parameters of every page request; either stays null when its
     * extra is absent.
     */
    String key;
    String category_id;

    @BindView(R2.id.go_top)
    FloatingActionButton go_top;   //回到顶端

    /**
     * Set only when the latest page came back full; onLoadMore requests another page while it is
     * true and otherwise shows the end footer.
     */
    boolean isHasMore = false;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.color_2677e2;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return false;
    }

    /**
     * Saved state wins over the launch extras: the extras are read only when there is no saved
     * bundle, so after a recreation the values written by onSaveInstanceState are used.
     */
    @Override protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("key")) {
            key = savedInstanceState.getString("key");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("category_id")) {
            category_id = savedInstanceState.getString("category_id");
        }
    }

    /**
     * Persists both search inputs so initConfigs can restore them; the sort choice lives in view
     * tags and is not written here.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putString("key", key);
        outState.putString("category_id", category_id);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to happen before initListView and go_top.hide, which both use bound views.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        go_top.hide();

       // Starts in the popularity sort, so the first loadDatas from initEvents sends order is_hot.
       initFirst();
    }

    /**
     * 初始化第一个选中状态
     */
    private void initFirst() {
        // A non-null tag on a sort button marks that sort as active, and loadDatas checks the tags
        // in the order popularity, sales, price, so the other two tags must be cleared; the price
        // icon returns to its neutral image.
        btn_popularity.setTag("is_hot");
        tv_popularity.setChecked(true);
        tv_salse_volume.setChecked(false);
        tv_price.setChecked(false);
        cb_price.setBackgroundResource(R.mipmap.icon_price_normal);
        btn_popularity.setTag("is_hot");
        btn_salse_volume.setTag(null);
        btn_price.setTag(null);
    }

    protected void initListView() {
        if (!TextUtils.isEmpty(key)) {
            tv_search_condition.setText(key);
        }

        // The adapter starts with an empty list, so buildUI can clear it and loadMoreDatas can
        // take its size before any reply arrives.
        GoodsListAdapter adapter = new GoodsListAdapter(mContext);
        adapter.setmDataList(new ArrayList<>());
        // Two vertical columns; pull-to-refresh is off, so new data comes only from sort clicks,
        // new intents and paging.
        setAdapter(adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setPullRefreshEnabled(false);

    }


    @Override
    protected void initEvents() {
        super.initEvents();
        ll_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        btn_popularity.setOnClickListener(this);
        btn_salse_volume.setOnClickListener(this);
        btn_price.setOnClickListener(this);

        go_top.setOnClickListener(this);

        // First load, with the progress dialog; onNewIntent calls this method again, which sets
        // the listeners anew and repeats this load.
        loadDatas(true);

    }

    @Override public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Closes the screen on a GoHomeEvent or on an event equal to the string ACTION_PAY.
        if (mEvent instanceof GoHomeEvent || mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent carrying a key extra starts a new search: the category is cleared, the
        // sort returns to popularity and initEvents reloads page 1.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("key")) {
            key = intent.getExtras().getString("key");
            category_id = "";
            initFirst();
            initEvents();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            // Posts SearchCloseEvent before finishing, as onBackPressed does.
            EventBus.getDefault().post(new SearchCloseEvent());
            finish();
        } else if (id == R.id.ll_search) {
            Intent intent = new Intent(mContext, GoodsSearchActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);

        } else if (id == R.id.btn_popularity) {
            // Clicking the sort that is already active does nothing, so the same request is not
            // sent twice.
            if (!tv_popularity.isChecked()) {
                tv_popularity.setChecked(true);
                tv_salse_volume.setChecked(false);
                tv_price.setChecked(false);
                cb_price.setBackgroundResource(R.mipmap.icon_price_normal);
                btn_popularity.setTag("is_hot");
                btn_salse_volume.setTag(null);
                btn_price.setTag(null);
                loadDatas(true);
            }
        } else if (id == R.id.btn_salse_volume) {
            if (!tv_salse_volume.isChecked()) {
                btn_popularity.setTag(null);
                btn_salse_volume.setTag("sale_count");
                btn_price.setTag(null);
                cb_price.setBackgroundResource(R.mipmap.icon_price_normal);
                tv_popularity.setChecked(false);
                tv_salse_volume.setChecked(true);
                tv_price.setChecked(false);
                loadDatas(true);
            }
        } else if (id == R.id.btn_price) {
            // Price is a toggle: the first click from another sort turns its null tag into true,
            // ascending with the up icon, and each further click flips it, so successive clicks
            // give ASC, DESC, ASC. Unlike the other two sorts, every price click reloads.
            btn_popularity.setTag(null);
            btn_salse_volume.setTag(null);

            if (btn_price.getTag() == null) {
                btn_price.setTag(true);
                cb_price.setBackgroundResource(R.mipmap.icon_price_up);
            } else {
                boolean b = (boolean) btn_price.getTag();
                btn_price.setTag(!b);
                if ((boolean) btn_price.getTag()) {
                    cb_price.setBackgroundResource(R.mipmap.icon_price_up);
                } else {
                    cb_price.setBackgroundResource(R.mipmap.icon_price_down);
                }
            }

            tv_popularity.setChecked(false);
            tv_salse_volume.setChecked(false);
            tv_price.setChecked(true);
            loadDatas(true);
        } else if (id == R.id.go_top) {
            go_top.hide();
            lrv_data.scrollToPosition(0);
        }
    }

    @Override protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);
        // The position is used directly as an index into the adapter's list; the goods id goes out
        // as a string extra named goodsid.
        Goods goods = (Goods) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsid", String.valueOf(goods.getGoodsId()));
        startActivity(intent);
    }

    @Override protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // dy is the distance scrolled from the top: the button shows once it passes screenHeight
        // and hides again above that.
        if (dy > screenHeight) {
            if (!go_top.isShown()) {
                go_top.show();
            }
        } else {
            if (go_top.isShown()) {
                go_top.hide();
            }
        }

    }

    @Override protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading is paused by the scroll-up and scroll-down callbacks while the list moves
        // and resumed here when it stops.
        ImageLoader.getInstance().resume();
    }

    @Override protected void onLrvScrollUp() {
        super.onLrvScrollUp();
        ImageLoader.getInstance().pause();
    }

    @Override protected void onLrvScrollDown() {
        super.onLrvScrollDown();
        ImageLoader.getInstance().pause();
    }

    @Override protected void onLrvScrollStateChanged(int newState) {
        super.onLrvScrollStateChanged(newState);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();

        // A footer already in the Loading state means a page request is in flight, so a repeated
        // load-more callback is dropped.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lrv_data);
        if (state == LoadingFooter.State.Loading) {
            return;
        }

        if (isHasMore) {
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.Loading, null);
            loadMoreDatas();

        } else {
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.TheEnd, null);
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);

        if (isNeedDialog) {
            dialog.show();
        }

        // Order and sort come from the first non-null tag: popularity gives is_hot, sales gives
        // sale_count, and price gives shop_price with sort ASC when its tag is true and DESC when
        // false. The other sorts send an empty sort, and with no tag set both values stay empty.
        String order="";
        String sort="";
        if (btn_popularity.getTag() != null) {
            order="is_hot";
        } else if (btn_salse_volume.getTag() != null) {
            order="sale_count";
        } else if (btn_price.getTag() != null) {
            order="shop_price";
            if ((boolean) btn_price.getTag()) {
                sort="ASC";
            } else {
                sort="DESC";
            }
        }

        // Page loads and reloads share requestHandle, so any request still held there is cancelled
        // before the new one is stored.
        if(requestHandle !=null){
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        map.put("keyword", key);
        map.put("order", order);
        map.put("sort", sort);
        // Always page 1; later pages are requested by loadMoreDatas.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(Constants.pageSize));

        MallModel model = new MallModel(mContext);
        requestHandle=model.lists(map, new ResponseHandler(new PageResponseHandler(mContext), GoodsListRes.class));
    }

    /**
     * 加载更多
     */
    protected void loadMoreDatas() {
        // Same order and sort derivation as loadDatas, so every page follows the current sort.
        String order="";
        String sort="";
        if (btn_popularity.getTag() != null) {
            order="is_hot";
        } else if (btn_salse_volume.getTag() != null) {
            order="sale_count";
        } else if (btn_price.getTag() != null) {
            order="shop_price";
            if ((boolean) btn_price.getTag()) {
                sort="ASC";
            } else {
                sort="DESC";
            }
        }

        if(requestHandle !=null){
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category_id);
        map.put("keyword", key);
        map.put("order", order);
        map.put("sort", sort);
        // The next page number comes from the number of items already shown: with a page size of
        // 10 and 20 items, 20 / 10 + 1 = 3. This works because paging stops after any short page,
        // so every earlier page was full; a retry after a failure recomputes the same number.
        map.put("page", (mDataAdapter.getmDataList().size()/Constants.pageSize + 1) + "");
        map.put("pageSize", String.valueOf(Constants.pageSize));

        MallModel model = new MallModel(mContext);
        requestHandle=model.lists(map, new ResponseHandler(new LoadMoreResponseHandler(mContext), GoodsListRes.class));
    }

    private void buildUI(GoodsListRes result) {
        // The old items are cleared first, so an empty or missing reply leaves the list empty and
        // the blank-alert state is shown.
        mDataAdapter.getmDataList().clear();
        // Resets the footer in case the previous result had left it in the end or error state.
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);

        if (result != null && result.getData() != null && result.getData().size() != 0) {
            mDataAdapter.setmDataList(result.getData());
            notifyDataSetChanged();

            // A page shorter than the page size is taken as the last one; a full page means more
            // may follow.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        } else {
            isHasMore = false;
            notifyDataSetChanged();
        }

        //延迟所有不可见item的加载
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // A fresh result scrolls back to the top; an empty list shows the blank-alert message
        // instead.
        if (mDataAdapter.getmDataList().size() > 0) {
            lrv_data.scrollToPosition(0);

            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }

        // The list is at the top again, so the scroll-to-top button is hidden.
        go_top.hide();
    }

    private void buildLoadmoreUI(GoodsListRes result) {
        if (result != null && result.getData() != null && result.getData().size() != 0) {
            // Appends the page to the items already shown; the footer moves to the end state when
            // the page is short or empty, and otherwise back to normal so the next load-more can
            // fire.
            mDataAdapter.getmDataList().addAll(result.getData());
            notifyDataSetChanged();

            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        } else {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        }

        //延迟所有不可见item的加载
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new SearchCloseEvent());
        finish();
    }

    /**
     * net 回调
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        /**
         * Dismisses the progress dialog first; only a GoodsListRes reply ends the list's refresh
         * state and rebuilds it through buildUI.
         */
        @Override
        public void onSuccess(BaseEntity baseEntity) {
            dialog.dismiss();

            if (baseEntity instanceof GoodsListRes) {
                lrv_data.refreshComplete();
                buildUI((GoodsListRes) baseEntity);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {

            // A GoodsListRes failure shows the list's failed state; any other failure is reported
            // through the dialog with the reply's message.
            if (baseEntity instanceof GoodsListRes){
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            }else {
                dialog.onDealFailed(baseEntity.msg);
            }

        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        /**
         * With no network, a GoodsListRes reply puts the list in its no-network state; other
         * replies show a toast, which uses the NetError message when there is one.
         */
        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();

            if (baseEntity instanceof GoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        /**
         * A timeout is handled like a lost network, except that there is no NetError branch.
         */
        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
            if (baseEntity instanceof GoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles replies to loadMoreDatas. It leaves the shown list in place on failure and sets a
     * network-error footer whose click calls loadMoreDatas again; that call recomputes the same
     * page number from the unchanged list size.
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            dialog.dismiss();

            // Only a GoodsListRes reply is appended.
            if (baseEntity instanceof GoodsListRes) {
                buildLoadmoreUI((GoodsListRes) baseEntity);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            if (baseEntity instanceof GoodsListRes)
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });

        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();

            if (baseEntity instanceof GoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });
            } else if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            onNetError();
            if (baseEntity instanceof GoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

}
