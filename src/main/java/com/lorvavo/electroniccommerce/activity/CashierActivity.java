/*
 * Runs the checkout screen for one order: it shows the amount to pay and a countdown of the time
 * left, then lets the user pay through WeChat or Alipay. The order either comes with the launch
 * (mode 0) or is fetched by order id through the cashier request (mode 1). Both paths end in
 * buildUI, which starts the per-second countdown. Tapping a payment row tags that row and requests
 * payment data, and PageResponseHandler routes the reply to the matching method. A successful
 * payment, or leaving through the exit dialog, posts ACTION_PAY and moves on to the group page or
 * the order list.
 */
package com.lorvavo.electroniccommerce.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.alipay.PayResult;
import com.lorvavo.electroniccommerce.bean.OrderPayRes;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.electroniccommerce.modle.OrderModel;
import com.lorvavo.electroniccommerce.widget.ExitCashierDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class CashierActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 支付宝支付业务：入参app_id
     */
    public static final String APPID = "";

    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";
    /**
     * The what value that marks an Alipay result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    //0未支付跳转，1postPay
    int mode;
    /**
     * Set from the launch in mode 0, or by buildUI once the cashier request answers. payByWeixin
     * does nothing while it lacks a pay price.
     */
    OrderSubmitRes submitRes;
    /**
     * Chooses where to go after paying or leaving: the group page when true, the order list
     * otherwise.
     */
    boolean isFromH5;
    String orderid;
    @BindView(R.id.tv_alert)
    TextView tv_alert;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;

    Timer timer;

    /**
     * Seconds left to pay. After buildUI sets it, only handler changes it, one second per tick.
     */
    long time;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                tv_alert.setText("订单剩余支付时间  " + getExtraTime(time--));
            } else {
                tv_alert.setText("订单剩余支付时间  " + "00:00:00");
                cancelTimeTask();
            }
        }
    };
    /**
     * Set when an ACTION_PAY event arrives; the next onResume consumes it.
     */
    private boolean isNeedUpdate;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Waits 600 ms after the toast before announcing ACTION_PAY and leaving.
                        // On failure the user stays on this screen and may tap a payment row
                        // again.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("ACTION_PAY");
                                if (isFromH5) {
                                    Intent intent = new Intent(mContext, PintuanActivity.class);
                                    intent.putExtra("url", "http://m.shop.example/#/groupsUser");
                                    intent.putExtra("title", "拼团");
                                    // CLEAR_TOP brings an existing PintuanActivity forward and
                                    // drops the screens above it, this one included, which is why
                                    // only the other branch calls finish.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, OrderListActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, 600);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();


                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_cashier;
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
    public String getTitleString() {
        return "收银台";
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
                onBackPressed();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Nothing is saved for these, so a recreated screen reads its launch extras again.
        if (savedInstanceState == null || !savedInstanceState.containsKey("mode")) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            // With no mode key, getInt gives 0, so the screen expects its order data to come with
            // the launch.
            mode = savedInstanceState.getInt("mode");
            submitRes = (OrderSubmitRes) savedInstanceState.getSerializable("data");
            orderid = savedInstanceState.getString("orderid");
            isFromH5 = savedInstanceState.getBoolean("isFromH5", false);
            // An order passed in data takes precedence: its order id replaces any orderid extra.
            if (submitRes != null) {
                orderid = submitRes.getData().getOrderId();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

        // Any mode other than 0 or 1 builds nothing and makes no request.
        if (mode == 0) {
            buildUI(submitRes);
        } else if (mode == 1) {
            loadDatas(false);
        }

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedUpdate) {
            // The 600 ms delay matches the one after an Alipay success, and the flag is cleared
            // when the move runs.
            tv_alert.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isNeedUpdate = false;
                    if (isFromH5) {
                        Intent intent = new Intent(mContext, PintuanActivity.class);
                        intent.putExtra("url", "http://m.shop.example/#/groupsUser");
                        intent.putExtra("title", "拼团");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, OrderListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 600);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer here, so it posts no more ticks once the screen is being destroyed.
        cancelTimeTask();
        super.onDestroy();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Events are compared by value, so only the plain string ACTION_PAY sets the flag.
        if (mEvent.equals("ACTION_PAY")) {
            isNeedUpdate = true;
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // A logged-out user still sends the request, with an empty uid.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderid);
        params.put("uid", uid);
        // The reply is an OrderSubmitRes, which PageResponseHandler passes to buildUI.
        requestHandle = model.cashier(params, new ResponseHandler(new PageResponseHandler(mContext), OrderSubmitRes.class));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_weixin) {
            // The tags record the chosen method for when the pay reply comes back. After a tap,
            // exactly one row carries a non-null tag.
            ll_weixin.setTag(true);
            ll_alipay.setTag(null);

            getPayInfo();
        } else if (id == R.id.ll_alipay) {
            ll_weixin.setTag(null);
            ll_alipay.setTag(true);
            getPayInfo();
        }
    }

    protected void startTimeTask() {
        // The order may come again: one timer counts down at a time.
        cancelTimeTask();
        timer = new Timer();
        // The first tick comes at once, then one every 1000 ms, all on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    protected void cancelTimeTask() {
        // Timer.cancel may be called more than once, so startTimeTask and onDestroy can both call
        // this without harm.
        if (timer != null) {
            timer.cancel();
        }
    }

    //将时间戳转为具体形式显示
    protected String getExtraTime(long second) {
        // Formats seconds as hours:minutes:seconds, padding each part below ten with a zero; hours
        // of 100 or more print in full. Example: 3725 gives h 1, min 2 and sec 5, so the result is
        // 01:02:05.
        StringBuilder builder = new StringBuilder();
        int h = (int) (second / 3600);
        int min = (int) (second % 3600 / 60);
        int sec = (int) (second % 3600 % 60);
        if (h >= 0 && h < 10) {
            builder.append("0");
            builder.append(h);
            builder.append(":");
        } else if (h >= 10) {
            builder.append(h);
            builder.append(":");
        }
        if (min >= 0 && min < 10) {
            builder.append("0");
            builder.append(min);
            builder.append(":");
        } else if (min >= 10) {
            builder.append(min);
            builder.append(":");
        }
        if (sec >= 0 && sec < 10) {
            builder.append("0");
        }
        builder.append(sec);

        return builder.toString();
    }

    private void buildUI(OrderSubmitRes orderSubmitRes) {

        submitRes = orderSubmitRes;
        // Clears the loading state before filling in the amount and starting the countdown from
        // the order's times value.
        onDataArrived();
        String orderPrice = "￥" + submitRes.getData().getPayPrice();
        tv_order_amount.setText(BaseUtils.getSpanable(orderPrice, 0.8f, AutoUtils.getTextSize(50), AutoUtils.getTextSize(40)));
        time = orderSubmitRes.getData().getTimes();
        startTimeTask();
    }

    private void getPayInfo() {
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        OrderModel model = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderid);
        params.put("uid", uid);

        // The OrderPayRes reply comes back to PageResponseHandler, which reads the row tags to
        // choose the payment method.
        requestHandle = model.pay(params, new ResponseHandler(new PageResponseHandler(mContext), OrderPayRes.class));
    }

    private void payByWeixin(OrderPayRes orderPayRes) {
        // When api exists but the app is missing, the user gets a toast and no request is sent.
        if (api != null && !api.isWXAppInstalled()) {
            showToast("您还没有安装微信");
            return;
        }
        if (submitRes != null && submitRes.getData() != null && !TextUtils.isEmpty(submitRes.getData().getPayPrice())) {
            // Builds the payment request from the wxpay part of the pay reply.
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = orderPayRes.getData().getWxpay().getPartnerid();
            req.prepayId = orderPayRes.getData().getWxpay().getPrepayid();
            req.nonceStr = orderPayRes.getData().getWxpay().getNoncestr();
            req.timeStamp = orderPayRes.getData().getWxpay().getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = orderPayRes.getData().getWxpay().getSign();
            req.extData = "app data"; // optional

            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(req);
        }
    }


    public void payAlipay(final String orderInfo) {
        // payV2 blocks until the payment ends, so it runs on a new thread and posts its result map
        // to mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mContext);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);


            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back, from either the key or the top-bar button, always asks first. Confirming posts
        // ACTION_PAY and leaves the same way a paid order does; the other choice only closes the
        // dialog.
        final ExitCashierDialog exitCashierDialog = new ExitCashierDialog(mContext);
        exitCashierDialog.setOnActionListener(new ExitCashierDialog.OnActionListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post("ACTION_PAY");
                if (isFromH5) {
                    Intent intent = new Intent(mContext, PintuanActivity.class);
                    intent.putExtra("url", "http://m.shop.example/#/groupsUser");
                    intent.putExtra("title", "拼团");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void ongoon() {
                exitCashierDialog.dismiss();
            }
        });
        exitCashierDialog.show();
    }


    /**
     * 请求处理
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(BaseEntity response) {
            // Every success closes the progress dialog, then the reply type decides what happens.
            // An order reply fills the screen; a pay reply starts the payment for the tagged row,
            // with WeChat checked first.
            dialog.dismiss();
            if (response instanceof OrderSubmitRes) {
                buildUI((OrderSubmitRes) response);
            } else if (response instanceof OrderPayRes) {
                OrderPayRes orderPayRes = (OrderPayRes) response;
                if (ll_weixin.getTag() != null) {
                    payByWeixin(orderPayRes);
                } else if (ll_alipay.getTag() != null) {
                    payAlipay(orderPayRes.getData().getAlipay());

                }


            }


        }

        @Override
        public void onFail(BaseEntity response) {
            // A failed order load shows the page-level failure state; any other failure shows the
            // reply's message in the dialog.
            if (response instanceof OrderSubmitRes) {
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(response.msg);
            }

        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity obj) {
            super.notNetwork(obj);
            onNetError();
            // A failed order load shows the no-network page, a NetError shows its own message, and
            // anything else shows the generic network text.
            if (obj instanceof OrderSubmitRes) {
                onDataArrivedWithNoNet();
            } else if (obj instanceof NetError) {
                showToast(obj.msg);
            } else {
                showToast(getString(R.string.net_error));
            }

        }

        @Override
        public void connectionTimeOut(BaseEntity obj) {
            onNetError();
            // Timeouts follow the same split, but with no NetError case.
            if (obj instanceof OrderSubmitRes) {
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }

        }
    }
}
