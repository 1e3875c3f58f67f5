/*
 * Shows one filtered list of the user's orders inside OrderListActivity, loaded a page at a time,
 * and turns the buttons on each row into order actions. The filter comes from the "action"
 * argument and is sent with every list request. Page one loads when events are set up, and further
 * pages load when the list asks for more. A full reload happens on resume or unhide after an event
 * has marked the list stale. Cancel, delete and confirm-receipt requests go to OrderModel.status,
 * and on success page one reloads without a dialog. PageResponseHandler rebuilds the list and
 * pushes status counts to the activity, while LoadMoreResponseHandler appends rows and drives the
 * footer; all requests share requestHandle.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.activity.CashierActivity;
import com.lorvavo.electroniccommerce.activity.H5Activity;
import com.lorvavo.electroniccommerce.activity.MoneyDirectionActivity;
import com.lorvavo.electroniccommerce.activity.OrderDetailActivity;
import com.lorvavo.electroniccommerce.activity.OrderGoodsCommentActivity;
import com.lorvavo.electroniccommerce.activity.OrderListActivity;
import com.lorvavo.electroniccommerce.activity.TuikuanActivity;
import com.lorvavo.electroniccommerce.adapter.OrderListAdapter;
import com.lorvavo.electroniccommerce.bean.OrderBean;
import com.lorvavo.electroniccommerce.bean.OrderCancelRes;
import com.lorvavo.electroniccommerce.bean.OrderDeleteRes;
import com.lorvavo.electroniccommerce.bean.OrderListRes;
import com.lorvavo.electroniccommerce.bean.OrderReceiveConfirmRes;
import com.lorvavo.electroniccommerce.modle.OrderModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Filter value read from the fragment arguments and sent unchanged as the "action" parameter
     * of every list request; null if the argument is absent.
     */
    String action;
    /**
     * Set by onEventReceive and consumed, then reset, by whichever of onResume or onHiddenChanged
     * runs first, so one event causes at most one reload.
     */
    private boolean isNeedUpdate;
    public OrderListActivity activity;
    /**
     * When true, row button 1 opens the refund screen instead of cancelling, and the flag is
     * forwarded to the order detail screen.
     */
    boolean isNeedTuikuan;


    @BindView(R.id.go_top)
    FloatingActionButton go_top;//快速回到顶部

    //是否有下一页
    boolean isHasMore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OrderListActivity or this cast throws ClassCastException;
        // updataCount makes the same assumption through mContext.
        activity= (OrderListActivity) context;
    }

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.fragment_goods_comment;
    }


    @Override
    protected void initConfigs() {
        super.initConfigs();
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        action=getArguments().getString("action");
        isNeedTuikuan=getArguments().getBoolean("isNeedTuikuan",false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);
        initListView();
        // The back-to-top button starts hidden and only appears once onLrvScrolled sees a scroll
        // larger than one screen height.
        go_top.hide();
    }

    protected void initListView() {
        OrderListAdapter adapter=new OrderListAdapter(mContext);
        // Starting with an empty list keeps getmDataList() non-null for the clear, addAll and size
        // calls made later.
        adapter.setmDataList(new ArrayList<>());
        setAdapter(adapter,new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list reloads only through loadDatas: first setup,
        // stale-event reloads and successful status actions.
        setPullRefreshEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        // First page is fetched with a progress dialog as soon as listeners are attached.
        loadDatas(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isNeedUpdate){
            isNeedUpdate=false;
            // Full reload from page one, which replaces the rows rather than appending.
            loadDatas(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments switched by show/hide, which get onHiddenChanged instead of onResume,
        // so a pending reload is not lost.
        if(!hidden && isNeedUpdate){
            isNeedUpdate=false;
            loadDatas(true);
        }
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // A pay action, a comment, or an OrderListRes posted as an event marks the list stale;
        // nothing reloads until the fragment is visible again.
        if (mEvent.equals("ACTION_PAY") || mEvent instanceof OrderListRes || mEvent.equals("comment")) {
           isNeedUpdate=true;
        }
    }


    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (com.lorvavo.electroniccommerce.R.id.go_top == viewId) {
           go_top.hide();
            // Jumps straight to the first row without animation.
            lrv_data.scrollToPosition(0);
        }
    }
    @Override
    protected void onListItemClick(RecyclerView.ViewHolder viewHolder,int position) {
        super.onListItemClick(viewHolder,position);
        // position indexes the adapter's data list, so it must match the row order built by
        // buildUI and buildLoadmoreUI.
        OrderBean bean= (OrderBean) mDataAdapter.getmDataList().get(position);
        Intent intent=new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("orderid",bean.getOrderId());
        intent.putExtra("isNeedTuikuan",isNeedTuikuan);
        startActivity(intent);
    }

    @Override
    protected void onListItemInnerClick(View v,Object data, int pos) {
        super.onListItemInnerClick(v,data, pos);
        OrderBean bean= (OrderBean) data;
        String orderid=String.valueOf(bean.getOrderId());
        // pos is a button code from the row, not a list position: 1 refund or cancel, 2 tracking,
        // 3 refund destination, 4 delete, 5 pay, 6 confirm receipt, 7 comment; any other code does
        // nothing.
        if(pos==1){
            if(isNeedTuikuan){
                Intent intent = new Intent(mContext, TuikuanActivity.class);
                intent.putExtra("url", "http://m.shop.example/#/getRefund");
                intent.putExtra("title", "申请退款");
                intent.putExtra("orderid", String.valueOf(bean.getOrderId()));
                startActivity(intent);
            } else {
                cancelOrder(bean);
            }
        }else if(pos==2){
      followOrder(bean);
        }else if(pos==3){
            moneyDirection(bean);
        }else if(pos==4){
            deleteOrder(bean);
        }else if(pos==5){
            gopay(bean);
        }else if(pos==6){
            receiveConfirm(bean);
        }else if(pos==7){
            goComment(bean);
        }

    }
    @Override
    protected void onLrvScrolled(int distanceX, int distanceY) {
        super.onLrvScrolled(distanceX, distanceY);
        // Shows the back-to-top button only while distanceY exceeds one screen height, and hides
        // it otherwise, so it flips as the list crosses that threshold.
        if (distanceY > screenHeight) {
            if(!go_top.isShown()) {
                go_top.show();
            }
        } else {
            if(go_top.isShown()) {
                go_top.hide();
            }
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading is paused during scrolling (see below) and picks up again here once the
        // list stops.
        ImageLoader.getInstance().resume() ;
    }

    @Override
    protected void onLrvScrollUp() {
        super.onLrvScrollUp();
        ImageLoader.getInstance().pause() ;
    }
    @Override
    protected void onLrvScrollDown() {
        super.onLrvScrollDown();
        ImageLoader.getInstance().pause() ;
    }

    @Override
    protected void onLrvScrollStateChanged(int newState) {
        super.onLrvScrollStateChanged(newState);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lrv_data);
        // Ignores repeat triggers while a page request is already in flight, so the same page is
        // not requested twice.
        if (state == LoadingFooter.State.Loading) {
            return;
        }
        if(isHasMore) {
            // The footer is set to Loading before the request starts, which is what arms the guard
            // above.
            RecyclerViewStateUtils.setFooterViewState( mContext, lrv_data, Constants.pageSize, LoadingFooter.State.Loading, null);
            loadMoreDatas();
        }else{
            RecyclerViewStateUtils.setFooterViewState(mContext,lrv_data, Constants.pageSize, LoadingFooter.State.TheEnd, null);
        }
    }

    //取消订单
    private void cancelOrder(OrderBean bean){
        // uid is an empty string when no token is stored; otherwise it comes from the saved login
        // info.
        String uid = TextUtils.isEmpty(UserUtils.getToken(mContext)) ? "" :UserUtils.getLoginInfo(mContext).getData().getUid() ;
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>() ;
        params.put("order_id", String.valueOf(bean.getOrderId()));
        params.put("uid", uid) ;
        params.put("action", "cancel") ;
        // The response goes to PageResponseHandler, which shows a toast and reloads page one on
        // success.
        requestHandle = model.status(params,
                new ResponseHandler(new PageResponseHandler(mContext), OrderCancelRes.class)) ;
    }
    //订单跟踪
    private void followOrder(OrderBean bean){
        String url = "https://api.shop.example/share/shipping/order_id/" + bean.getOrderId();
        Intent intent = new Intent(mContext, H5Activity.class) ;
        intent.putExtra("url", url);
        intent.putExtra("title", "订单跟踪");
        startActivity(intent);
    }
    //退款去向
    private void moneyDirection(OrderBean bean){
        Intent intent = new Intent(mContext, MoneyDirectionActivity.class) ;
        intent.putExtra("url", "http://m.shop.example/#/refund");
        intent.putExtra("title", "退款去向");
        intent.putExtra("orderid", String.valueOf(bean.getOrderId()));
        intent.putExtra("refundMsg", bean.getRefundMsg());
        startActivity(intent);
    }

    //删除订单
    private void deleteOrder(OrderBean bean){
        String uid =  TextUtils.isEmpty(UserUtils.getToken(mContext)) ? "" : UserUtils.getLoginInfo(mContext).getData().getUid() ;
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>() ;
        params.put("order_id", String.valueOf(bean.getOrderId()));
        params.put("uid", uid) ;
        params.put("action", "delete") ;
        requestHandle = model.status(params,
                new ResponseHandler(new PageResponseHandler(mContext), OrderDeleteRes.class)) ;
    }

    //去付款
    private void gopay(OrderBean bean){
        Intent intent = new Intent(mContext, CashierActivity.class) ;
        Bundle bundle = new Bundle();
        bundle.putString("orderid", String.valueOf(bean.getOrderId()));
        // mode 1 is handed to CashierActivity along with the order id.
        bundle.putInt("mode", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //确认收货
    private void receiveConfirm(OrderBean bean){
        String uid =  TextUtils.isEmpty(UserUtils.getToken(mContext)) ? "" : UserUtils.getLoginInfo(mContext).getData().getUid() ;
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>() ;
        params.put("order_id", String.valueOf(bean.getOrderId()));
        params.put("uid", uid) ;
        params.put("action", "confirm") ;
        requestHandle = model.status(params,
                new ResponseHandler(new PageResponseHandler(mContext), OrderReceiveConfirmRes.class)) ;
    }
    //去评论
    private void goComment(OrderBean bean){
        Intent intent = new Intent(mContext, OrderGoodsCommentActivity.class) ;
        Bundle bundle = new Bundle();
        // Cast to ArrayList so the goods list can be stored as a Serializable extra.
        bundle.putSerializable("goodslist", (ArrayList) bean.getGoodsList());
        bundle.putString("orderid", String.valueOf(bean.getOrderId()));
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Cancels the previous request, if any, so only the newest response rebuilds the list.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = TextUtils.isEmpty(UserUtils.getToken(mContext)) ? "" :UserUtils.getLoginInfo(mContext).getData().getUid() ;
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>() ;
        params.put("action", action) ;
        params.put("uid", uid) ;
        // Always page one; buildUI then clears the rows before adding the result.
        params.put("page", "1") ;
        params.put("pageSize", String.valueOf(Constants.pageSize)) ;
        requestHandle = model.lists(params,
                new ResponseHandler(new PageResponseHandler(mContext), OrderListRes.class)) ;
    }

    protected void loadMoreDatas() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = TextUtils.isEmpty(UserUtils.getToken(mContext)) ? "" :UserUtils.getLoginInfo(mContext).getData().getUid();
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>() ;
        params.put("action", action) ;
        params.put("uid", uid) ;
        // Next page number is derived from rows already shown, e.g. with pageSize 10 and 20 rows,
        // 20 / 10 + 1 = 3.
        params.put("page", String.valueOf(mDataAdapter.getmDataList().size() / Constants.pageSize + 1)) ;
        params.put("pageSize", String.valueOf(Constants.pageSize)) ;
        requestHandle = model.lists(params,
                new ResponseHandler(new LoadMoreResponseHandler(mContext), OrderListRes.class)) ;
    }
    private void updataCount(OrderListRes result){
        if(result.getData()==null || result.getData().getOrderCount()==null){
            return;
        }
        // Pushes the five per-status totals into the host activity, in the order all, wait pay,
        // paid, wait confirm, wait comment.
        OrderListActivity orderListActivity= (OrderListActivity) mContext;
        OrderListRes.OrderCountBean orderCountBean=result.getData().getOrderCount();
        if(orderCountBean!=null){
            orderListActivity.updateCount(orderCountBean.getAll(),orderCountBean.getWait_pay(),
                    orderCountBean.getPaid(),orderCountBean.getWait_confirm(),orderCountBean.getWait_comemnt());
        }

    }
    private void buildUI(OrderListRes result){
        // Page one replaces the whole list, so old rows are dropped first.
        mDataAdapter.getmDataList().clear();//每次刷新都要清除一下数据

        // Resets the footer so a list previously marked TheEnd can load more again.
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);//刷新时，设置加载更多状态

        if(result==null || result.getData()==null || result.getData().getOrderList()==null || result.getData().getOrderList().size()==0){
            isHasMore=false;
            notifyDataSetChanged();
            updataCount(result);
        }
        else{
            updataCount(result);
            mDataAdapter.addAll(result.getData().getOrderList());
            notifyDataSetChanged();
            // A full page suggests more may follow, e.g. with pageSize 10, 10 rows sets isHasMore
            // true and 7 rows sets it false.
            if(result.getData().getOrderList().size()<Constants.pageSize){
                isHasMore=false;
            }else{
                isHasMore=true;
            }
        }

        // Resumes image loading a short delay after the rows are bound, in case a scroll left it
        // paused.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume() ;
            }
        }, 100L);


        // The empty state is chosen from the adapter's row count after the update, not from the
        // response alone.
        if(mDataAdapter.getmDataList().size() >0){
            onDataArrived();
        }else{
            onDataArrivedEmpty(getString(com.lorvavo.electroniccommerce.R.string.alert_blank), com.lorvavo.electroniccommerce.R.mipmap.icon_data_bill_blank);
        }

        // A fresh list starts at the top, so the back-to-top button is hidden.
        go_top.hide();


    }
    private  void buildLoadmoreUI(OrderListRes result){

        // An empty or missing page ends paging and shows the TheEnd footer without touching the
        // status counts.
        if(result == null || result.getData()==null || result.getData().getOrderList()==null || result.getData().getOrderList().size()==0){
            isHasMore=false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();

        }
        else{
            updataCount(result);
            // Appends to the existing rows instead of replacing them, unlike buildUI.
            mDataAdapter.getmDataList().addAll(result.getData().getOrderList());
            notifyDataSetChanged();
            if(result.getData().getOrderList().size()<Constants.pageSize){
                isHasMore=false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);

            }else{
                isHasMore=true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }

        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume() ;
            }
        }, 100L);

    }
    /**
     * Handles responses for pages after the first; on every failure path for a list response it
     * leaves a NetWorkError footer.
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity o) {
            dialog.dismiss() ;
            if(o instanceof OrderListRes){
                buildLoadmoreUI((OrderListRes) o);
            }

        }

        @Override
        public void onFail(BaseEntity o) {
            if(o instanceof OrderListRes){
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreDatas();
                    }
                });
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            super.notNetwork(o);
            onNetError();
            if(o instanceof OrderListRes){
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreDatas();
                    }
                });
            }else  if(o instanceof NetError){{
                showToast(o.msg);
            }
        }else{
            showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
        }
    }

    @Override
    public void connectionTimeOut(BaseEntity o) {
        onNetError();
        // A timeout on a page request also leaves a tappable retry footer instead of a toast.
        if(o instanceof OrderListRes){
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                    LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreDatas();
                }
            });
        }else{
            showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
        }
    }
}

/**
 * Handles page-one list loads and the cancel, delete and confirm-receipt actions, telling them
 * apart by the response type.
 */
class PageResponseHandler extends ANetworkResult {
    public Object data ;

    public PageResponseHandler(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(final BaseEntity o) {
       // Skips all view work once the fragment is removed, since the response can arrive after
       // the fragment has left its activity.
       if(isAdded()) {
           dialog.dismiss();
           if (o instanceof OrderListRes) {
               lrv_data.refreshComplete();
               buildUI((OrderListRes) o);
           } else if (o instanceof OrderCancelRes) {
               showToast("订单已取消");
               // Reloads page one without a dialog so the row reflects the order's new state.
               loadDatas(false);
           } else if (o instanceof OrderDeleteRes) {
               showToast("订单已删除");
               loadDatas(false);
           } else if (o instanceof OrderReceiveConfirmRes) {
               showToast("确认收货成功");
               loadDatas(false);
           }
       }
    }

    @Override
    public void onFail(BaseEntity o) {
        if (isAdded()) {
            if (o instanceof OrderListRes) {
                lrv_data.refreshComplete();
                // A failed first-page load shows the base list's failure state, while failed
                // actions report the server message through the dialog.
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(o.msg);
            }
        }
    }

    @Override
    public void notNetwork() {
        onNetError();
    }


    @Override
    public void notNetwork(BaseEntity o) {
        if(isAdded()) {
            super.notNetwork(o);
            onNetError();
            if (o instanceof OrderListRes) {
                lrv_data.refreshComplete();
                // With no network, a first-page load switches the list to its no-network state
                // instead of showing a toast.
                onDataArrivedWithNoNet();

            } else if (o instanceof NetError) {
                showToast(o.msg);
            } else {
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }
    }

    @Override
    public void connectionTimeOut(BaseEntity o) {
        if(isAdded()) {
            onNetError();
            if (o instanceof OrderListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }
    }
}
}
