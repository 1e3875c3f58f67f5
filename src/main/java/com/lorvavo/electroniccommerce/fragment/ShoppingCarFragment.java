/*
 * Shows the logged-in user's shopping cart as a flat list of goods grouped by shop. Every cart
 * change goes to the server: select one item, select a shop, select all, favorite, delete and
 * change quantity. When a reply comes back, the list is rebuilt from it. init picks which panel to
 * show: the list, the logged-out panel or the blank panel, depending on whether a token is stored.
 * loadDatas and each request method cancel the request held in requestHandle before starting a new
 * one, and pass the reply to a PageResponseHandler. A cart reply updates the saved login info's
 * cart count, posts Add2CarEvent and calls buildUI. Cart, login and logout events only set
 * isNeedRefresh, so the reload happens on the next onResume.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.PageUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.activity.GoodsDetailActivity;
import com.lorvavo.electroniccommerce.activity.PlaceOrderActivity;
import com.lorvavo.electroniccommerce.adapter.ShoppingCarAdapter;
import com.lorvavo.electroniccommerce.bean.FavoriteRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.electroniccommerce.bean.ShoppingcarListRes;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.electroniccommerce.event.GoHomeEvent;
import com.lorvavo.electroniccommerce.interfaces.SectionedRecyclerViewAdapter;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.electroniccommerce.widget.InputDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 购物车
 */

public class ShoppingCarFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Holds the cart list plus the select-all, total and checkout bar. init and buildUI switch
     * between rl_list, ll_blank (empty cart) and ll_logout (no token) by changing their
     * visibility.
     */
    @BindView(R.id.rl_list)
    RelativeLayout rl_list;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.btn_jiesuan)
    Button btn_jiesuan;

  @BindView(R.id.ll_blank)
    LinearLayout ll_blank;
    @BindView(R.id.btn_go)
    Button btn_go;

    @BindView(R.id.ll_logout)
    LinearLayout ll_logout;
    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    /**
     * Set by onEventReceive and cleared in onResume, so any number of events before a resume cause
     * a single reload.
     */
    boolean isNeedRefresh;
    SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    /**
     * Comes from the "page" argument; 1 adds a left button that finishes the host activity, any
     * other value (default 0) shows no left button.
     */
    int page;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_shopping_cart;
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
        return page == 1 ? R.mipmap.icon_back_whitebg : 0;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "购物车";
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
        return page == 1;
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
                // The same page check as isHasLeftButton, so a click does nothing unless the page
                // is 1.
                if (page == 1) {
                    mContext.finish();
                }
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
    protected void initConfigs() {
        super.initConfigs();
        // page changes only when the argument is present; otherwise it keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey("page"))
            page = getArguments().getInt("page");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before init and initListView, which set visibility on the bound views
        // and build the list.
        ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);

        init();
        initListView();
        go_top.hide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads when the fragment is shown again with an empty list, such as after a failed
            // or skipped first load, and resumes image loading.
            if (mDataAdapter.getmDataList() == null || mDataAdapter.getmDataList().size() == 0)
                init();
            ImageLoader.getInstance().resume();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_all.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        btn_jiesuan.setOnClickListener(this);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Only marks the cart as stale; the request is sent later from onResume rather than while
        // the fragment may be in the background.
        if (mEvent instanceof Add2CarEvent || mEvent instanceof LoginEvent || mEvent instanceof LogoutEvent)
            isNeedRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before init, so an event that arrives during the reload flags
            // one more refresh.
            isNeedRefresh = false;
            init();
        }
    }

    private void init() {
        // Any non-empty token counts as logged in. Without a token, no request is sent and only
        // the login panel is visible.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            rl_list.setVisibility(View.VISIBLE);
            ll_blank.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
            loadDatas(true);
        }


        else {
            rl_list.setVisibility(View.GONE);
            ll_blank.setVisibility(View.GONE);
            ll_logout.setVisibility(View.VISIBLE);
        }
    }


    protected void initListView(){
        // Starting with an empty list lets buildUI clear and refill it without a null check.
        final ShoppingCarAdapter adapter = new ShoppingCarAdapter(mContext,screenWidth);
        adapter.setmDataList(new ArrayList());

        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //不需要下拉刷新
        setPullRefreshEnabled(false);

        // Quantity changes from the adapter's controls go straight to the server; the displayed
        // count changes only when the cart reply rebuilds the list.
        adapter.setOnQualityChangedListener(new ShoppingCarAdapter.OnQualityChangedListener() {
            @Override
            public void OnQualityChanged(ShoppingCarGoods bean, int shuliang) {
                //TODO 更新数量
                requestModifyCount(bean, shuliang);
            }

            @Override
            public void onLimitReached(ShoppingCarGoods bean, int shuliang) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Opens the login screen by intent action. A LoginEvent received afterwards marks
                // the cart for reload.
                PageUtils.startActivityByAction(mContext, "com.lorvavo.electroniccommercetest.login", null);
                break;

            case R.id.btn_go:

                // Asks the listeners of GoHomeEvent to switch to the home screen; this fragment
                // does nothing else here.
                EventBus.getDefault().post(new GoHomeEvent());

                break;
            case R.id.ll_all:
                // Ignores a rapid second tap so that two select-all requests are not sent back to
                // back.
                if (BaseUtils.isFastDoubleClick())
                    return;
                // cb_all mirrors the last cart reply, where it is checked only if every shop was
                // checked. When checked, null asks the server to check nothing. Otherwise every
                // carId is sent, e.g. goods with carIds 11, 12 and 13 give [11,12,13].
                if (cb_all.isChecked())
                    requestCheckedState(null); //全不选
                else {//全选
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < mDataAdapter.getmDataList().size(); i++) {
                        ShoppingCarGoods goods = (ShoppingCarGoods) mDataAdapter.getmDataList().get(i);
                        jsonArray.add(goods.getCarId());
                    }
                    requestCheckedState(jsonArray);
                }
                break;
            case R.id.btn_jiesuan: {
                if (BaseUtils.isFastDoubleClick())
                    return;
                // Checkout opens only if at least one goods in the list has isChecked set; with
                // nothing selected the tap is ignored.
                boolean ischecked = false;
                    for (int i = 0; i < mDataAdapter.getmDataList().size(); i++) {
                        ShoppingCarGoods goods = (ShoppingCarGoods) mDataAdapter.getmDataList().get(i);
                        if (goods.isChecked)
                            ischecked = true;
                    }
                if (ischecked == false)
                    return;
                Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    protected void onListItemClick(RecyclerView.ViewHolder vh, int position){
        super.onListItemClick(vh,position);
        // position indexes the adapter's flat goods list, and the goods id is passed as a string
        // extra named "goodsid".
        ShoppingCarGoods bean = (ShoppingCarGoods) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsid", String.valueOf(bean.getGoodsId()));
        startActivity(intent);
    }

    @Override
    protected void onListItemInnerClick(View view, Object data, int type) {
        super.onListItemInnerClick(view, data, type);
        ShoppingCarGoods bean = (ShoppingCarGoods) data;
        // Type 1 is a shop's checkbox. The request carries the full set of carIds that should be
        // checked afterwards. Goods of the clicked shop are included only when its carListBean was
        // unchecked, while other shops' goods keep their own isChecked. Example: shop A has 1 and
        // 2 unchecked, shop B has 3 checked and 4 unchecked; clicking A sends [1,2,3].
        if(type==1){
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i<mDataAdapter.getmDataList().size();i++ ){
                ShoppingCarGoods goods = (ShoppingCarGoods) mDataAdapter.getmDataList().get(i);
                if(goods.getShopId()==bean.getShopId()){
                    if(bean.carListBean.isChecked==false)
                        jsonArray.add(goods.getCarId());
                }
                else {
                    if(goods.isChecked)
                        jsonArray.add(goods.getCarId());
                }
            }
            requestCheckedState(jsonArray);
        }
        else if (type == 2) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i<mDataAdapter.getmDataList().size();i++ ){
                ShoppingCarGoods goods = (ShoppingCarGoods) mDataAdapter.getmDataList().get(i);
                if(goods.getCarId()==bean.getCarId()){
                    if(bean.isChecked==false)
                        jsonArray.add(goods.getCarId());
                }
                else {
                    if(goods.isChecked)
                        jsonArray.add(goods.getCarId());
                }
            }
            requestCheckedState(jsonArray);
        }
        else if (type == 3) {
            // Type 3 toggles favorite, type 4 deletes the row's cart entry and type 5 opens the
            // quantity dialog; other types do nothing.
            requestAttention(bean);
        } else if (type == 4) {
            requestDelete(bean.getCarId());
        } else if (type == 5) {
            showModifyCountDialog(bean);
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);

        // Cancelling the previous request keeps a late reply from an older request from being
        // handled after this one starts.
        if (requestHandle != null)
            requestHandle.cancel(true);
        // uid stays empty without a token; getLoginInfo is only read when a token exists.
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext)))
        uid = UserUtils.getLoginInfo(mContext).getData().getUid();

        MallModel model = new MallModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        // The reply is parsed as ShoppingcarListRes, so on success it reaches buildUI through
        // PageResponseHandler.onSuccess.
        requestHandle = model.car(map, new ResponseHandler(new PageResponseHandler(mContext), ShoppingcarListRes.class));

    }

    /**
     * jsonArray is the complete set of carIds to be checked and null means none. The server
     * answers with the whole cart, which replaces the list. The dialog shown here is dismissed in
     * onSuccess or reports the error in onFail.
     */
    protected void requestCheckedState(JSONArray jsonArray) {
        if (requestHandle != null)
            requestHandle.cancel(true);
        dialog.show();
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext)))
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        MallModel mallModel = new MallModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        requestHandle = mallModel.calculation(map,jsonArray,new ResponseHandler(pageResponseHandler, ShoppingcarListRes.class));
    }

    /**
     * The goods is stored on the handler because the FavoriteRes reply carries no cart. onSuccess
     * flips that goods' isFavorite locally instead of reloading.
     */
    protected void requestAttention(ShoppingCarGoods goods) {
        if (requestHandle != null)
            requestHandle.cancel(true);
        dialog.show();
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext)))
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        MallModel mallModel = new MallModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("goods_id",String.valueOf(goods.getGoodsId()));

        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        pageResponseHandler.data = goods;
        requestHandle = mallModel.favorite(map,new ResponseHandler(pageResponseHandler,FavoriteRes.class));
    }

    /**
     * The delete reply is the whole cart, so the removed row disappears when buildUI rebuilds the
     * list.
     */
    protected void requestDelete(long car_id) {
        if (requestHandle != null)
            requestHandle.cancel(true);
        dialog.show();
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext)))
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        MallModel mallModel = new MallModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("car_id",String.valueOf(car_id));
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        requestHandle = mallModel.del(map,new ResponseHandler(pageResponseHandler,ShoppingcarListRes.class));
    }

    /**
     * number is the absolute new quantity, not a delta. The cart reply rebuilds the list, so the
     * shown count and total come from the server.
     */
    protected void requestModifyCount(ShoppingCarGoods goods, int count) {
        if (requestHandle != null)
            requestHandle.cancel(true);
        dialog.show();
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext)))
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        MallModel mallModel = new MallModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("car_id",String.valueOf(goods.getCarId()));
        map.put("number",String.valueOf(count));
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        pageResponseHandler.data = goods;
        pageResponseHandler.count = count;
        requestHandle = mallModel.edit(map, new ResponseHandler(pageResponseHandler, ShoppingcarListRes.class));
    }

    /**
     * The dialog starts at the goods' current number. Saving dismisses it and sends the entered
     * count through requestModifyCount.
     */
    protected void showModifyCountDialog(final ShoppingCarGoods bean) {
        final InputDialog inputDialog = new InputDialog(mContext);
        inputDialog.setCount(bean.getGoodsNumber());
        inputDialog.setGoods(bean);
        inputDialog.show();
        inputDialog.setOnActionListener(new InputDialog.OnActionListener() {
            @Override
            public void onAction(ShoppingCarGoods shoppingCarGoods, int count) {
                //此处处理点击保存按钮
                inputDialog.dismiss();
                requestModifyCount(shoppingCarGoods, count);
            }

        });
    }

    /**
     * 用购物车接口返回的数据刷新列表
     */
    private void buildUI(ShoppingcarListRes result) {
        // The list is always cleared first, so a reply with no goods leaves it empty, and the
        // footer goes back to its normal state.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        // With a null or empty cart, the total and cb_all are left unchanged and the code falls
        // through to the blank panel below.
        if (result != null && result.getData() != null && result.getData().getCarList() != null && result.getData().getCarList().size() != 0) {
            // The flag stays true only if every shop that has goods is checked; shops with an
            // empty goods list are skipped.
            boolean isAllChecked = true ;
            for (ShoppingcarListRes.CarListBean carListBean : result.getData().getCarList()) {
                if (carListBean.getGoodsList() != null && carListBean.getGoodsList().size() != 0) {
                    if (carListBean.isChecked == false)
                        isAllChecked = false;
                    for (int i = 0; i < carListBean.getGoodsList().size(); i++) {
                        ShoppingCarGoods goods = carListBean.getGoodsList().get(i);
                        // Each goods gets copies of its shop's id, name and entry, so the flat
                        // list still knows its section. isFirst and isLast mark the section edges:
                        // with 3 goods, index 0 is first and index 2 is last, and a single goods
                        // is both.
                        goods.setShopId(carListBean.getShopId());
                        goods.setShopName(carListBean.getShopName());
                        goods.setCarListBean(carListBean);
                        goods.isCheckAll = carListBean.isChecked;
                        if (i == 0)
                            goods.isFirst = true;
                        else goods.isFirst = false;
                        if (i == (carListBean.getGoodsList().size() - 1))
                            goods.isLast = true;
                        else goods.isLast = false;
                        mDataAdapter.getmDataList().add(goods);
                    }
                }
            }
            notifyDataSetChanged();
            cb_all.setChecked(isAllChecked);
            tv_total_amount.setText(result.getData().getCarCountPrice());
        }

        // Image loading is resumed 100 ms later rather than at once.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);


        // Both branches report arrival; only an empty result swaps the list for the blank-cart
        // panel.
        if(mDataAdapter.getmDataList().size()>0){
            onDataArrived();
        }
        else{
            onDataArrived();
            ll_blank.setVisibility(View.VISIBLE);
            ll_logout.setVisibility(View.GONE);
            rl_list.setVisibility(View.GONE);
        }
    }

    /**
     * A new instance is made per request. data holds the goods a favorite reply must update, and
     * count is stored for quantity edits.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;
        public int count;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            // The reply can arrive after the fragment is detached, when its views and dialog must
            // not be touched.
            if (!isAdded())
                return;
            dialog.dismiss();
            if (baseEntity instanceof ShoppingcarListRes) {
                lrv_data.refreshComplete();
                // The cart count defaults to 0 when the reply has no data. It is written into the
                // saved login JSON, and Add2CarEvent tells other screens that the count changed.
                int c = 0;

                if(((ShoppingcarListRes) baseEntity).getData()!=null)
                     c = ((ShoppingcarListRes) baseEntity).getData().getCarCount();
                LoginRes loginRes = UserUtils.getLoginInfo(mContext);
                loginRes.getData().setCarCount(c);
                UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginRes));
                EventBus.getDefault().post(new Add2CarEvent());
                buildUI((ShoppingcarListRes) baseEntity);
            } else if (baseEntity instanceof FavoriteRes) {
                // Toggles the flag that requestAttention stored, without refetching the cart.
                ShoppingCarGoods goods = (ShoppingCarGoods) data;
                goods.setIsFavorite(!goods.isIsFavorite());
                notifyDataSetChanged();
            }

        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            if (!isAdded())
                return;
            // For cart replies, the error goes to the progress dialog if it is showing; otherwise
            // the list shows its load-failed state. Other replies always report through the
            // dialog.
            if (baseEntity instanceof ShoppingcarListRes) {
                lrv_data.refreshComplete();
                if (dialog.isShowing())
                    dialog.onDealFailed(baseEntity.msg);
                else
                    onDataArrivedFailed();
            } else
                dialog.onDealFailed(baseEntity.msg);

        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            // Handles a missing network for a specific request: cart requests follow the same
            // dialog-or-list split as onFail, and the rest show a toast.
            if (!isAdded())
                return;
            super.notNetwork(baseEntity);
            onNetError();
            if (baseEntity instanceof ShoppingcarListRes){
                lrv_data.refreshComplete();
                if (dialog.isShowing())
                    dialog.onDealFailed(baseEntity.msg);
                else
                    onDataArrivedWithNoNet();
            }else if (baseEntity instanceof NetError)
                showToast(baseEntity.msg);
            else
                showToast(getString(R.string.net_error));
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            // On timeout, a cart request shows the list's no-network state; other requests only
            // show a toast.
            if (!isAdded())
                return;
            onNetError();
            if (baseEntity instanceof ShoppingcarListRes){
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            }else
                showToast(getString(R.string.net_error));
        }
    }
}
