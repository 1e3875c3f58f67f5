/*
 * Shows one order's details and lets the user act on it. The order id comes from saved state or
 * intent extras, loadDatas asks OrderModel.info for the order, and PageResponseHandler hands the
 * parsed OrderDetail to buildUI. buildUI fills the header and footer, sets the action buttons from
 * the order's status codes and fills the goods list. Each action button either opens another
 * screen or sends an OrderModel.status request with its own action. Those replies return through
 * the same handler, which picks its branch by response class, posts an OrderListRes event and
 * closes the screen.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.PageUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.adapter.GoodsOrderDetailAdapter;
import com.lorvavo.electroniccommerce.adapter.OrderListAdapter;
import com.lorvavo.electroniccommerce.bean.OrderCancelRes;
import com.lorvavo.electroniccommerce.bean.OrderDeleteRes;
import com.lorvavo.electroniccommerce.bean.OrderDetail;
import com.lorvavo.electroniccommerce.bean.OrderListRes;
import com.lorvavo.electroniccommerce.bean.OrderReceiveConfirmRes;
import com.lorvavo.electroniccommerce.modle.OrderModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imlibrary.APPIMUtils;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class OrderDetailActivity extends BaseListActivity implements View.OnClickListener{

    /**
     * Id of the order shown, read in initConfigs. It stays 0 when neither the saved state nor the
     * extras carry it, and every request and launched screen uses it.
     */
    long orderid;
    @BindView(R.id.go_top)
    FloatingActionButton go_top;//返回顶部的float
    LinearLayout ll_service;
    LinearLayout ll_extra_count;
    View headerView;
    View footerView;
    TextView tv_order_state;
    TextView tv_order_code;
    TextView tv_username;
    TextView tv_mobile;
    TextView tv_address;
    TextView tv_extra_count;
    TextView tv_pay_type;
    TextView tv_shipping_type;
    TextView tv_goods_amount;
    TextView tv_traffic_amount;
    TextView tv_youhuiquan;
    TextView tv_extra;
    TextView tv_total_amount;
    TextView tv_date;

    @BindView(R.id.tv_rest_time)
    TextView tv_rest_time;
    @BindView(R.id.tv_rest_time_title)
    TextView tv_rest_time_title;

    @BindView(R.id.btn_cancel_order)
    Button btn_cancel_order;//取消
    @BindView(R.id.btn_follow_order)
    Button btn_follow_order;//跟踪
    @BindView(R.id.btn_tuikuan)
    Button btn_tuikuan;//退款
    @BindView(R.id.btn_delete_order)
    Button btn_delete_order;//删除
    @BindView(R.id.btn_pay_order)
    Button btn_pay_order;//支付
    @BindView(R.id.btn_receive_confirm)
    Button btn_receive_confirm;//确认收货
    @BindView(R.id.btn_wait_comment)
    Button btn_wait_comment;//待评论

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_order_detail_desc)
    TextView tv_order_detail_desc;
    /**
     * Last loaded order, set by buildUI. The service row, refund destination, comment button and
     * the expand toggle all read it, so they rely on a load having succeeded.
     */
    OrderDetail result;
    View view_split;
    /**
     * Minutes left to pay, counted down once a minute by timeHandler while the order is unpaid.
     */
    int times;
    int mode;//显示商品列表模式，默认mode=0为收起，mode=1为展开
    /**
     * When true, the cancel button opens the refund form instead of sending a cancel request.
     * Defaults to false when the key is absent.
     */
    boolean isNeedTuikuan;
    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.activity_order_detail;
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
        return "订单详情";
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
        // A fresh launch has no saved state, so the same keys are read from the intent extras; a
        // recreated screen reads what onSaveInstanceState stored.
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();
        if (savedInstanceState != null && savedInstanceState.containsKey("orderid")) {
            orderid = savedInstanceState.getLong("orderid");
        }
        if (savedInstanceState != null) {
            isNeedTuikuan = savedInstanceState.getBoolean("isNeedTuikuan",false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the order id and the refund flag across recreation, so loadDatas requests the
        // same order again and cancel still opens the refund form.
        outState.putLong("orderid", orderid);
        outState.putBoolean("isNeedTuikuan", isNeedTuikuan);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before the annotated views are used, such as go_top below. Header and
        // footer views carry no @BindView, so initListView looks them up by hand.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        //返回顶部
        go_top.hide();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // tv_extra_count and ll_service come from the footer inflated in initListView, so this
        // relies on initViews having run first.
        tv_extra_count.setOnClickListener(this);
        ll_service.setOnClickListener(this);

        btn_cancel_order.setOnClickListener(this);
        btn_follow_order.setOnClickListener(this);
        btn_tuikuan.setOnClickListener(this);
        btn_delete_order.setOnClickListener(this);
        btn_pay_order.setOnClickListener(this);
        btn_receive_confirm.setOnClickListener(this);
        btn_wait_comment.setOnClickListener(this);

        // First load, with no progress dialog requested.
        loadDatas(false);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // A payment notice or an OrderListRes event closes this screen.
        if (mEvent.equals("ACTION_PAY") ||mEvent instanceof OrderListRes) {
            //支付成功
            finish();
        }
    }

    /**
     * 初始化列表
     */
    protected void initListView() {
        // The adapter starts with an empty list and buildUI later swaps in the goods. Pull to
        // refresh is off, so the data reloads only when loadDatas is called.
        GoodsOrderDetailAdapter adapter = new GoodsOrderDetailAdapter(mContext);
        adapter.setmDataList(new ArrayList<>());
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setPullRefreshEnabled(false);
        headerView = LayoutInflater.from(mContext).inflate(com.lorvavo.electroniccommerce.R.layout.header_order_detail, null);
        footerView = LayoutInflater.from(mContext).inflate(com.lorvavo.electroniccommerce.R.layout.footer_order_detail, null);
        // The header holds the status, order number and consignee; the footer holds payment type,
        // amounts, date and the expand row. Their child views are looked up right after inflating.
        addHeaderView(headerView);
        addFooterView(footerView);

        tv_order_state = (TextView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_order_state);
        tv_order_code = (TextView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_order_code);
        tv_username = (TextView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_username);
        tv_mobile = (TextView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_mobile);
        tv_address = (TextView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_address);

        ll_extra_count = (LinearLayout) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.ll_extra_count);
        tv_extra_count = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_extra_count);
        ll_service = (LinearLayout) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.ll_service);
        tv_pay_type = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_pay_type);
        tv_shipping_type = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_shipping_type);
        tv_goods_amount = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_goods_amount);
        tv_traffic_amount = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_traffic_amount);
        tv_youhuiquan = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_youhuiquan);
        tv_extra = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_extra);
        tv_total_amount = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_total_amount);
        tv_date = (TextView) footerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_date);
        view_split = footerView.findViewById(com.lorvavo.electroniccommerce.R.id.view_split);
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading resumes when scrolling stops and pauses while the list moves up or down.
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
    protected void onLrvScrollStateChanged(int state) {
        super.onLrvScrollStateChanged(state);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.lorvavo.electroniccommerce.R.id.tv_extra_count) {
            //展开和收起商品订单
            if (mode == 0) {
                mode = 1;
            } else {
                mode = 0;
            }
            buildUI(result);

        } else if (id == com.lorvavo.electroniccommerce.R.id.ll_service) {
            //点击联系客服
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                //没有授权跳转到登陆页面
                PageUtils.startActivityByAction(mContext, "com.lorvavo.electroniccommercetest.login", null);
            } else {

                // Chat opens only when the shop has a service id; otherwise the tap does nothing.
                // The group id stays 0 when the shop gives none.
                if (result.getData().getShop() != null && !TextUtils.isEmpty(result.getData().getShop().getServiceId())) {
                    String sub_account = result.getData().getShop().getServiceId();
                    //开始跳转
                    int group_id = 0;
                    if (!TextUtils.isEmpty(result.getData().getShop().getGroupId())) {
                        group_id = Integer.parseInt(result.getData().getShop().getGroupId());
                    }

                    // The IM kit is set up with the logged-in user's uid, name and avatar before
                    // the chat screen starts. That is why this branch needs a login token.
                    User userInfo = UserUtils.getLoginInfo(mContext).getData();

                    APPIMUtils.initIMKitInstance(userInfo.getUid());
                    APPIMUtils.setUserInfo(userInfo.getUsername(), userInfo.getProfile_image_url());
                    APPIMUtils.startChattingActivityActivity(mContext, sub_account, group_id);

                }
            }
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_cancel_order) {
            //取消
            if(isNeedTuikuan){
                //跳转到申请退款页面
                Intent intent = new Intent(mContext,TuikuanActivity.class);
                // Opens the refund form with a page url, a title and the order id as a string.
                intent.putExtra("url","http://m.shop.example/#/getRefund");
                intent.putExtra("title","申请退款");
                intent.putExtra("orderid",String.valueOf(orderid));
                startActivity(intent);
            }else{
                // Without the refund flag, cancelling is a direct status request whose reply
                // PageResponseHandler handles.
                cancelOrder(orderid);
            }

        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_follow_order) {
            //跟踪
            followOrder(orderid);
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_tuikuan) {
            //退款
            moneyDirection(orderid);
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_delete_order) {
            //删除
            deleteOrder(orderid);
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_pay_order) {
            //支付
            gopay(orderid);
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_receive_confirm) {
            //确认收货
            receiveConfirm(orderid);
        } else if (id == com.lorvavo.electroniccommerce.R.id.btn_wait_comment) {
            //待评论
            goComment(orderid);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(long orderid) {
        // Without a login token the uid is sent as an empty string.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", String.valueOf(orderid));
        params.put("uid", uid);
        // cancelOrder, deleteOrder and receiveConfirm all call model.status. They differ only in
        // this action value and in the response class, which picks the branch in
        // PageResponseHandler.
        params.put("action", "cancel");
        requestHandle = model.status(params, new ResponseHandler(new PageResponseHandler(mContext), OrderCancelRes.class));
    }

    /**
     * 跟踪
     */
    private void followOrder(long orderid) {
        // The tracking page address is built by appending the numeric order id to the path.
        String url = "https://api.shop.example/share/shipping/order_id/"+orderid;
        Intent intent = new Intent(mContext,H5Activity.class);
        intent.putExtra("url",url);
        intent.putExtra("title","订单跟踪");
        startActivity(intent);
    }
    private void moneyDirection(long orderid){
        //跳转到退款去向页面
        Intent intent = new Intent(mContext,MoneyDirectionActivity.class);
        intent.putExtra("url","http://m.shop.example/#/refund");
        intent.putExtra("title","退款去向");
        intent.putExtra("orderid",String.valueOf(orderid));
        // refundMsg comes from the loaded order, so result must be set; the button only shows for
        // closed orders after a load.
        intent.putExtra("refundMsg",result.getData().getRefundMsg());
        startActivity(intent);
    }
    /**
     * 删除订单
     */
    private void deleteOrder(long orderid) {
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", String.valueOf(orderid));
        params.put("uid", uid);
        params.put("action", "delete");
        requestHandle = model.status(params, new ResponseHandler(new PageResponseHandler(mContext), OrderDeleteRes.class));
    }

    /**
     * 支付
     */
    private void gopay(long orderid) {
        Intent intent = new Intent(mContext, CashierActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderid", String.valueOf(orderid));
        bundle.putInt("mode", 1);//从订单详情页选择支付
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 确认收货
     */
    private void receiveConfirm(long orderid) {
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", String.valueOf(orderid));
        params.put("uid", uid);
        params.put("action", "confirm");
        requestHandle = model.status(params, new ResponseHandler(new PageResponseHandler(mContext), OrderReceiveConfirmRes.class));
    }

    /**
     * 待评论
     */
    private void goComment(long orderid) {
        Intent intent = new Intent(mContext, OrderGoodsCommentActivity.class);
        Bundle bundle = new Bundle();
        // Passes the full goods list, not the collapsed sublist, as a Serializable extra.
        bundle.putSerializable("goodslist", (ArrayList) result.getData().getGoodsList());
        bundle.putString("orderid", String.valueOf(orderid));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void loadDatas(boolean needDialog) {
        super.loadDatas(needDialog);
        // A pending request held in requestHandle is cancelled before the new detail request
        // replaces it, whether it was a detail or a status request.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_id", String.valueOf(orderid));
        requestHandle = model.info(params, new ResponseHandler(new PageResponseHandler(mContext), OrderDetail.class));
    }

    private void fillBaseInfo(OrderDetail result) {
        Map<Integer, String> map_state = new HashMap<>();
        for (int i = 0; i < OrderListAdapter.states.length; i++) {
            map_state.put(i + 1, OrderListAdapter.states[i]);
        }
        // Texts are the server strings as given; amounts get only a currency or sign prefix, with
        // no number formatting.
        tv_order_code.setText("订单号 : " + result.getData().getOrderSn());
        tv_username.setText(result.getData().getConsignee());
        tv_mobile.setText(result.getData().getMobile());
        tv_address.setText(result.getData().getAddress());
        tv_pay_type.setText(result.getData().getPayType());
        tv_shipping_type.setText(result.getData().getShippingType());
        tv_goods_amount.setText("￥" + result.getData().getGoodsAmount());
        tv_traffic_amount.setText("+￥" + result.getData().getShippintAmount());
        tv_youhuiquan.setText("-" + result.getData().getCouponAmount());
        tv_extra.setText("-" + result.getData().getBalanceAmount());
        tv_total_amount.setText("应付款 : " + result.getData().getOrderAmount());
        tv_date.setText("下单时间：" + result.getData().getOrderTime());

        // Button state is recomputed on every render, including when the goods list is expanded or
        // collapsed.
        setBtnState(result);
    }

    /**
     * Drives the unpaid countdown. Message 0 is one tick, and each tick schedules the next after
     * 60000 ms. Each tick subtracts a minute, and once the count is 0 or less it reloads with a
     * dialog so the new status replaces the countdown. Message -1 does nothing.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                times--;
                tv_rest_time.setText(times + "分钟");
                // Example: times 2 → the tick gives 1 and schedules another → the next tick gives
                // 0 and reloads. Starting at 0, the first tick gives -1 and also reloads.
                if (times > 0) {
                    timeHandler.sendEmptyMessageDelayed(0, 1000 * 60);
                } else {
                    loadDatas(true);
                }
            } else if (msg.what == -1) {
                //stop
            }
        }
    };

    /**
     * 根据订单状态控制按钮的显示
     */
    private void setBtnState(OrderDetail result) {
        timeHandler.sendEmptyMessage(-1);
        // The countdown of an earlier load stops, so a reload runs only one.
        timeHandler.removeMessages(0);
        OrderDetail.DataBean bean = result.getData();
        // Branches match exact triples of order, pay and shipping status. A triple not listed
        // leaves every button and label as the previous render set them.
        if (bean.getOrderStatus() == 1 && bean.getPayStatus() == 1 && bean.getShippingStatus() == 1) {
            //待支付：按钮[取消][支付]，显示剩余时间
            btn_cancel_order.setVisibility(View.VISIBLE);
            btn_follow_order.setVisibility(View.GONE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.VISIBLE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 待支付");
            tv_rest_time.setVisibility(View.VISIBLE);
            tv_rest_time_title.setVisibility(View.VISIBLE);

            // getTimes is in milliseconds, and integer division truncates to whole minutes: 905000
            // ms → 905 s → 15 minutes. The first tick comes one minute later.
            times = (int) (result.getData().getTimes() / 1000 / 60);
            tv_rest_time.setText(times + "分钟");
            timeHandler.sendEmptyMessageDelayed(0, 1000 * 60);
        } else if (bean.getOrderStatus() == 2 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 1) {
            //待发货
            btn_cancel_order.setVisibility(View.VISIBLE);
            btn_follow_order.setVisibility(View.GONE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 待发货");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
            // Only orderType 1 keeps the cancel button. Other types have no button in this state,
            // so the bottom bar and its divider are hidden.
            if (bean.getOrderType() == 1) {
                btn_cancel_order.setVisibility(View.VISIBLE);
            } else {
                btn_cancel_order.setVisibility(View.GONE);
                //没有可显示的按钮，隐藏分割线和底部栏
                view_split.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }
        } else if (bean.getOrderStatus() == 2 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 2) {
            //待收货
            btn_cancel_order.setVisibility(View.VISIBLE);
            btn_follow_order.setVisibility(View.VISIBLE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.VISIBLE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 待收货");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
            // As in the awaiting-shipment case, only orderType 1 can cancel.
            if (bean.getOrderType() == 1) {
                btn_cancel_order.setVisibility(View.VISIBLE);
            } else {
                btn_cancel_order.setVisibility(View.GONE);
            }
        } else if (bean.getOrderStatus() == 3 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 2) {
            //待评价
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.VISIBLE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.VISIBLE);
            tv_order_state.setText("订单状态 : 待评价");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
            //只有产品订单可以评论
            if (bean.getOrderType() != 1) {
                btn_wait_comment.setVisibility(View.GONE);
            }

        } else if (bean.getOrderStatus() == 5 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 2) {
            //已完成
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.VISIBLE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);


            tv_order_state.setText("订单状态 : 已完成");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);

        } else if (bean.getOrderStatus() == 4 && bean.getPayStatus() == 1 && bean.getShippingStatus() == 1) {
            //已取消：没有按钮
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.GONE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);

            tv_order_state.setText("订单状态 : 已取消");
            // INVISIBLE rather than GONE keeps the space of the countdown labels in the layout.
            tv_rest_time.setVisibility(View.INVISIBLE);
            tv_rest_time_title.setVisibility(View.INVISIBLE);
            view_split.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 6 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 1) {
            //待发货，显示订单说明
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.GONE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 待发货");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
            // Status 6 shows the order description text and offers no cancel button.
            tv_order_detail_desc.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 6 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 2) {
            //待收货，显示订单说明
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.VISIBLE);
            btn_tuikuan.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.VISIBLE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 待收货");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
            tv_order_detail_desc.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 7 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 1) {
            //订单关闭：[退款去向][删除]
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.GONE);
            // Closed orders offer the refund destination page and delete. The two closed cases
            // differ only in shipping status.
            btn_tuikuan.setVisibility(View.VISIBLE);
            btn_delete_order.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 订单关闭");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
        } else if (bean.getOrderStatus() == 7 && bean.getPayStatus() == 2 && bean.getShippingStatus() == 2) {
            //订单关闭：[退款去向][删除]
            btn_cancel_order.setVisibility(View.GONE);
            btn_follow_order.setVisibility(View.GONE);
            btn_tuikuan.setVisibility(View.VISIBLE);
            btn_delete_order.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
            btn_receive_confirm.setVisibility(View.GONE);
            btn_wait_comment.setVisibility(View.GONE);
            tv_order_state.setText("订单状态 : 订单关闭");
            tv_rest_time.setVisibility(View.GONE);
            tv_rest_time_title.setVisibility(View.GONE);
        }

        // 如果isShowShipping==false时，隐藏跟踪按钮
        if(!bean.isIsShowShipping()){
            // Runs after every branch, so the server flag can hide tracking in any state.
            btn_follow_order.setVisibility(View.GONE);
        }
    }

    private void buildUI(OrderDetail result) {
        // Stores the order before rendering so later clicks and the expand toggle can reuse it.
        this.result = result;
        fillBaseInfo(result);
        //展现商品列表
        if (result.getData().getGoodsList().size() > 3) {
            ll_extra_count.setVisibility(View.VISIBLE);
        } else {
            ll_extra_count.setVisibility(View.GONE);
        }
        if (mode == 0) {
            //收起
            if (result.getData().getGoodsList().size() > 3) {
                // Collapsed view: 5 goods show the first 3 and the row reads 还有2件. subList is a
                // view over the server list, not a copy.
                mDataAdapter.setmDataList(result.getData().getGoodsList().subList(0, 3));
                tv_extra_count.setText("还有" + (result.getData().getGoodsList().size() - 3) + "件");
            } else {
                mDataAdapter.setmDataList(result.getData().getGoodsList());
            }
        } else {
            //展开
            mDataAdapter.setmDataList(result.getData().getGoodsList());
            // Expanded view: every item shows and the row offers to collapse.
            tv_extra_count.setText("收起");
        }
        // Refreshes the list after its data was replaced.
        notifyDataSetChanged();

    }

    /**
     * One callback object for every request this screen makes. The branch is chosen by the runtime
     * class of the parsed response, which matches the class passed to ResponseHandler when that
     * request was built.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            // The dialog is dismissed first, whatever the response class.
            dialog.dismiss();
            if (response instanceof OrderDetail) {
                lrv_data.refreshComplete();
                // A detail load ends the refresh state and renders the order. Action replies show
                // a toast, post OrderListRes on EventBus and close this screen.
                buildUI((OrderDetail) response);
            } else if (response instanceof OrderCancelRes) {
                showToast("订单已取消");
                EventBus.getDefault().post(new OrderListRes());
                finish();

            } else if (response instanceof OrderDeleteRes) {
                showToast("订单已删除");
                EventBus.getDefault().post(new OrderListRes());
                finish();

            } else if (response instanceof OrderReceiveConfirmRes) {
                showToast("确认收货成功");
                EventBus.getDefault().post(new OrderListRes());
                finish();

            }


        }

        /**
         * 用来处理服务端异常
         */
        @Override
        public void onFail(BaseEntity response) {
            // A failed detail load ends the refresh and shows the base class failure state; other
            // failures show the server message in the dialog.
            if (response instanceof OrderDetail) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else if (response instanceof OrderCancelRes) {
                // A cancel failing with code 4002 gets its own toast instead of the server
                // message. The code arrives as a string and is parsed here.
                if (Integer.parseInt(response.code) == 4002) {
                    showToast("退款流程待开发");
                } else {
                    dialog.onDealFailed(response.msg);
                }


            } else {
                dialog.onDealFailed(response.msg);
            }
        }

        @Override
        public void notNetwork() {
            // Only flags the network error; the overload below also updates the list or shows a
            // toast.
            onNetError();
        }

        /**
         * 无网络
         */
        @Override
        public void notNetwork(BaseEntity response) {
            super.notNetwork(response);
            onNetError();
            // Detail loads switch the list to its no-network state. Other requests show the
            // NetError message when there is one, or a generic network error string otherwise.
            if (response instanceof OrderDetail) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (response instanceof NetError) {
                showToast(response.msg);
            } else {
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

        /**
         * 连接超时
         */
        @Override
        public void connectionTimeOut(BaseEntity response) {
            onNetError();
            // Timeouts are handled like no network, except that NetError gets no message of its
            // own here; every non-detail request gets the generic string.
            if (response instanceof OrderDetail) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

    }

}
