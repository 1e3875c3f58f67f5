/*
 * Shows an order confirmation page: it gets an order draft, lets the user change the address and
 * pick a coupon, then submits the order. The launch mode picks where the draft comes from: mode 0
 * fetches the cart draft, mode 1 fetches a single item built from goods_id, product_id and number,
 * and modes 3 and 4 take a finished draft from the extras. Mode 2 loads nothing. Every server
 * reply goes through PageResponseHandler, which tells drafts from submit results by type and then
 * either redraws the page through buildUI or moves on to payment. The draft is kept in result and
 * the chosen coupon id in the tag of ll_youhuiquan, and both are read when the submit body is
 * built.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.adapter.PlaceOrderGoodsListAdapter;
import com.lorvavo.electroniccommerce.bean.AddressBean;
import com.lorvavo.electroniccommerce.bean.OrderSubmitRes;
import com.lorvavo.electroniccommerce.bean.PayInfoBean;
import com.lorvavo.electroniccommerce.bean.PlaceOrderRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.electroniccommerce.modle.OrderModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 下单页面
 */
public class PlaceOrderActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Request code shared by the address page and the goods list page, so a RESULT_OK from either
     * one lands in the address branch of onActivityResult.
     */
    private static final int code_request = 100;
    /**
     * Request code for the coupon picker; its reply carries the coupon "id" and "value" extras.
     */
    private static final int code_request_youhuiquan = 101;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;

    @BindView(R.id.tv_goods_attrs)
    TextView tv_goods_attrs;

    @BindView(R.id.btn_jiesuan)
    Button btn_jiesuan;

    @BindView(R.id.ll_address_blank)
    LinearLayout ll_address_blank;

    @BindView(R.id.sv_content)
    ScrollView sv_content;

    @BindView(R.id.ll_extra)
    LinearLayout ll_extra;

    @BindView(R.id.tv_extra)
    TextView tv_extra;

    @BindView(R.id.tv_goods_amount)
    TextView tv_goods_amount;

    @BindView(R.id.tv_traffic_amount)
    TextView tv_traffic_amount;

    @BindView(R.id.ll_youhuiquan)
    LinearLayout ll_youhuiquan;

    @BindView(R.id.tv_youhuiquan)
    TextView tv_youhuiquan;

    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;

    @BindView(R.id.tv_goods_count)
    TextView tv_goods_count;

    @BindView(R.id.et_user_words)
    EditText et_user_words;

    @BindView(R.id.ll_single_goods)
    LinearLayout ll_single_goods;

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_goods_number)
    TextView tv_goods_number;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_traffic_alert)
    TextView tv_traffic_alert;

    @BindView(R.id.rl_address)
    RelativeLayout rl_address;

    @BindView(R.id.rl_goods_list)
    RelativeLayout rl_goods_list;

    @BindView(R.id.iv_goods)
    ImageView iv_goods;

    DisplayImageOptions defaultOptions;

    PlaceOrderGoodsListAdapter adapter;

    /**
     * The overrides down to getRightClickListener give the base class its layout and top-bar
     * settings: a white status bar with light-mode icons, a back icon whose listener finishes the
     * page, and no right button.
     */
    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.activity_place_order;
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
        return "下单页";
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
            public void onClick(View view) {
            }
        };
    }

    /**
     * Launch parameters read in initConfigs; goods_id, product_id and number are used only by mode
     * 1, and mode stays 0 when no "mode" key is present.
     */
    String goods_id;
    long product_id;
    int number;
    int mode;

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // A fresh start has no saved state, so the intent extras are read instead; both bundles
        // use the same keys because onSaveInstanceState writes those keys back.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("mode")) {
            mode = savedInstanceState.getInt("mode");
            if (mode == 1) {
                goods_id = savedInstanceState.getString("goods_id");
                product_id = savedInstanceState.getLong("product_id");
                number = savedInstanceState.getInt("number");
            } else if (mode == 2) {

            } else if (mode == 3) {
                result = (PlaceOrderRes) savedInstanceState.getSerializable("data");
            } else if (mode == 4) {
                result = (PlaceOrderRes) savedInstanceState.getSerializable("data");
                used_coupon = savedInstanceState.getString("used_coupon");
            }
        }
        // Built here, before any buildUI call, because buildUI passes defaultOptions to the image
        // loader.
        initImageLoadingOption();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mode", mode);
        outState.putString("goods_id", goods_id);
        outState.putLong("product_id", product_id);
        outState.putInt("number", number);
        // modes 3 and 4 rebuild the page from these on restore
        outState.putSerializable("data", result);
        outState.putString("used_coupon", used_coupon);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before initEvents attaches listeners and before buildUI writes into
        // them.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        this.ll_address_blank.setOnClickListener(this);
        this.rl_address.setOnClickListener(this);
        this.rl_goods_list.setOnClickListener(this);
        this.ll_youhuiquan.setOnClickListener(this);
        this.btn_jiesuan.setOnClickListener(this);
        this.et_user_words.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText inside afterTextChanged fires this callback again, but the new
                // text is exactly 50 characters, so the check fails and there is no loop.
                if (s.toString().length() > 50) {
                    et_user_words.setText(s.toString().substring(0, 50));
                    et_user_words.setSelection(50);
                    showToast("留言最多50字");
                }
            }
        });
        // Modes 3 and 4 already hold a draft, so the page is drawn at once; the other modes fetch
        // it with a loading dialog.
        if (mode == 3 || mode == 4) {
            buildUI(result);
        } else {
            this.loadDatas(true);
        }
    }


    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // "ACTION_PAY" is posted by PageResponseHandler after a zero-price order, and it may also
        // come from the payment flow, so this page closes once payment is done.
        if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The multi-item strip is a horizontal list that starts empty; buildUI fills it only when the
     * draft holds more than one item.
     */
    protected void initListView() {
        adapter = new PlaceOrderGoodsListAdapter(mContext);
        adapter.setmDataList(new ArrayList<ShoppingCarGoods>());
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // One guard covers all buttons, so a quick second tap cannot open two pickers or send the
        // order twice.
        if (!BaseUtils.isFastDoubleClick()) {
            if (i == com.lorvavo.electroniccommerce.R.id.ll_address_blank) {// 地址列表
                Intent intent1 = new Intent(mContext, AddressActivity.class);
                intent1.putExtra("url", "http://m.shop.example/#/address");
                intent1.putExtra("title", "地址管理");
                intent1.putExtra("tag", 0);
                startActivityForResult(intent1, code_request);
            } else if (i == com.lorvavo.electroniccommerce.R.id.rl_address) {// 地址列表
                Intent intent1 = new Intent(mContext, AddressActivity.class);
                intent1.putExtra("url", "http://m.shop.example/#/address");
                intent1.putExtra("title", "地址管理");
                intent1.putExtra("tag", 0);
                startActivityForResult(intent1, code_request);

            } else if (i == com.lorvavo.electroniccommerce.R.id.rl_goods_list) {// 商品列表
                Intent intent = new Intent(mContext, DetailedlistActivity.class);
                // Passes the draft's goods list to the detail page; this needs result, so it only
                // works once a draft has been drawn.
                intent.putExtra("list", (ArrayList) result.getData().getGoodsList());
                startActivityForResult(intent, code_request);

            } else if (i == com.lorvavo.electroniccommerce.R.id.ll_youhuiquan) {// 优惠券
                Intent intent1 = new Intent(mContext, YouhuiquanActivity.class);
                intent1.putExtra("url", "http://m.shop.example/#/coupon");
                intent1.putExtra("title", "优惠券");
                // The goods price goes to the coupon picker as "money", most likely so it can
                // filter coupons by order amount.
                intent1.putExtra("money", result.getData().getPayInfo().getGoodsPrice());
                intent1.putExtra("tag", 0);
                startActivityForResult(intent1, code_request_youhuiquan);

            } else if (i == com.lorvavo.electroniccommerce.R.id.btn_jiesuan) {// 去下单
                requestSubmit();

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == code_request) {
                // The address page returns the chosen address as a JSON string; an empty string
                // leaves the current address and totals as they are.
                String result_address = data.getExtras().getString("result");
                if (!TextUtils.isEmpty(result_address)) {
                    AddressBean addressBean = JSON.parseObject(result_address, AddressBean.class);
                    if (addressBean != null) {
                        // The draft is changed in place, so getParams_2 sends the new address id
                        // even in modes 3 and 4, where nothing is fetched again.
                        this.result.getData().setAddress(addressBean);
                        // In modes 0 and 1 this fetches the order again with the new address,
                        // without a dialog. Modes 3 and 4 hold the order already, so the page is
                        // drawn again from result, which shows the address and enables submit.
                        if (mode == 3 || mode == 4) {
                            buildUI(result);
                        } else {
                            loadDatas(false);
                        }
                    }
                }
            } else if (requestCode == code_request_youhuiquan) {
                String id = data.getExtras().getString("id");
                String value = data.getExtras().getString("value");
                // An id of "0" means the coupon was cleared: the tag is reset so no coupon_id is
                // sent, and the label goes back to the count of usable coupons.
                if (TextUtils.equals(id, "0")) {
                    tv_youhuiquan.setText(this.result.getData().getPayInfo().getCoupon() + "个");
                    ll_youhuiquan.setTag(null);
                    float post = 0.0F;
                    if (!TextUtils.isEmpty(result.getData().getPayInfo().getTrafficPrice())) {
                        post = Float.parseFloat(result.getData().getPayInfo().getTrafficPrice());
                    }
                    // Recomputed on the device as goods price plus traffic price, not taken from
                    // payPrice; for example goods "100" and traffic "10" give 110.0, shown as
                    // "￥110.0".
                    float actual = Float.parseFloat(result.getData().getPayInfo().getGoodsPrice()) + post;
                    tv_actual_amount.setText(BaseUtils.getSpanable("￥" + actual, 0.8F, AutoUtils.getTextSize(40F), AutoUtils.getTextSize(30F)));
                } else {
                    // The tag holds the chosen coupon id until buildUI clears it or getParams_2
                    // reads it as coupon_id.
                    ll_youhuiquan.setTag(id);
                    tv_youhuiquan.setText("-" + value);
                    float post = 0.0F;
                    if (!TextUtils.isEmpty(result.getData().getPayInfo().getTrafficPrice())) {
                        post = Float.parseFloat(result.getData().getPayInfo().getTrafficPrice());
                    }
                    // The coupon value is taken off the goods price before traffic is added, for
                    // example 100 - 20 + 10 = 90.0; an empty traffic price counts as 0.
                    float actual = Float.parseFloat(result.getData().getPayInfo().getGoodsPrice()) - Float.parseFloat(value) + post;
                    tv_actual_amount.setText(BaseUtils.getSpanable("￥" + actual, 0.8F, AutoUtils.getTextSize(40F), AutoUtils.getTextSize(30F)));

                }
            }
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Assumes a logged-in user, because the uid is read straight from the stored login info.
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        OrderModel orderModel = new OrderModel(mContext);
        Map<String, String> params = new HashMap<>();
        if (mode == 0) {
            params.put("uid", uid);
            // The cart draft needs only the uid; the server builds the order from the user's cart.
            requestHandle = orderModel.car(params, new ResponseHandler(new PageResponseHandler(mContext), PlaceOrderRes.class));
        } else if (mode == 1) {
            params.put("uid", uid);
            params.put("goods_id", goods_id);
            // A product_id of 0 means no product variant was chosen, so an empty string is sent
            // instead of "0".
            params.put("product_id", (product_id == 0L) ? "" : String.valueOf(product_id));
            params.put("number", String.valueOf(number));
            // requestHandle keeps the running call; each reply comes back through
            // PageResponseHandler as a PlaceOrderRes and ends in buildUI.
            requestHandle = orderModel.go(params, new ResponseHandler(new PageResponseHandler(mContext), PlaceOrderRes.class));
        } else if (mode == 2) {
        }
    }

    /**
     * Coupon already applied to a mode 4 draft; it is read from the extras and sent only with a
     * mode 4 submit.
     */
    String used_coupon;

    protected void requestSubmit() {
        // The dialog is dismissed in onSuccess; on a failed submit, onDealFailed gets the server
        // message instead.
        dialog.show();
        UserUtils.getLoginInfo(mContext).getData().getUid();
        OrderModel orderModel = new OrderModel(mContext);
        // Drafts handed in from outside (modes 3 and 4) go to submit11, with mode 4 also sending
        // used_coupon; cart and single-item drafts go to submit.
        if (mode == 4) {
            JSONObject params = getParams_2();
            params.put("used_coupon", used_coupon);
            requestHandle = orderModel.submit11(params, new ResponseHandler(new PageResponseHandler(mContext), OrderSubmitRes.class));
        } else if (mode == 3) {
            requestHandle = orderModel.submit11(getParams_2(), new ResponseHandler(new PageResponseHandler(mContext), OrderSubmitRes.class));
        } else {
            requestHandle = orderModel.submit(getParams_2(), new ResponseHandler(new PageResponseHandler(mContext), OrderSubmitRes.class));
        }
    }


    /**
     * Builds the submit body from the drawn draft, so it needs result and a non-null address;
     * buildUI removes the submit listener when there is no address. For example, one cart line
     * with goods 12, no variant and number 2 gives goods_info [{"goods_id":"12","number":"2"}].
     */
    protected JSONObject getParams_2() {
        String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        JSONObject params = new JSONObject();
        params.put("uid", uid);
        params.put("address_id", String.valueOf(result.getData().getAddress().getAddressId()));
        // The note is left out when the message box is empty, not sent as an empty string.
        if (!TextUtils.isEmpty(et_user_words.getText().toString())) {
            params.put("note", et_user_words.getText().toString());
        }
        // Account balance is always sent as "0", so none of it is applied from this page.
        params.put("balance", "0");
        if (ll_youhuiquan.getTag() != null) {
            params.put("coupon_id", String.valueOf(((String) ll_youhuiquan.getTag())));
        }
        JSONArray goods_info = new JSONArray();
        for (ShoppingCarGoods obj : result.getData().getGoodsList()) {
            JSONObject goodsitem = new JSONObject();
            goodsitem.put("goods_id", String.valueOf(obj.getGoodsId()));
            // Only items with a variant carry product_id; a value of 0 or less is left out.
            if (obj.getProductId() > 0) {
                goodsitem.put("product_id", String.valueOf(obj.getProductId()));
            }
            goodsitem.put("number", String.valueOf(obj.getGoodsNumber()));
            goods_info.add(goodsitem);
        }
        params.put("goods_info", goods_info);
        return params;
    }


    /***
     * 构建UI
     */
    protected void buildUI(PlaceOrderRes result) {
        // Stored first because the click handlers, onActivityResult and getParams_2 all read
        // this.result and not the argument.
        this.result = result;
        // 设置收货人信息
        AddressBean addressBean = result.getData().getAddress();
        if (addressBean != null) {

            rl_address.setVisibility(View.VISIBLE);
            ll_address_blank.setVisibility(View.GONE);
            // The address decides whether the order can be sent: with an address the button gets
            // the normal color and this listener, without one it turns grey and its listener is
            // removed.
            btn_jiesuan.setBackgroundColor(getResources().getColor(com.lorvavo.electroniccommerce.R.color.btn_normal));
            btn_jiesuan.setOnClickListener(this);
            tv_username.setText(addressBean.getConsignee());
            // The mobile text is set only when present, so an empty mobile keeps the text the view
            // already had.
            if (!TextUtils.isEmpty(addressBean.getMobile())) {
                tv_mobile.setText(addressBean.getMobile());
            }
            tv_address.setText(addressBean.getAddressInfo());

        } else {
            rl_address.setVisibility(View.GONE);
            ll_address_blank.setVisibility(View.VISIBLE);
            btn_jiesuan.setBackgroundColor(getResources().getColor(com.lorvavo.electroniccommerce.R.color.color_bababa));
            btn_jiesuan.setOnClickListener(null);
        }
        // 设置订单金额
        PayInfoBean payInfoBean = result.getData().getPayInfo();
        if (payInfoBean != null) {
            // The server's amounts hold no coupon, so none is picked any more.
            ll_youhuiquan.setTag(null);
            if (payInfoBean.getCoupon() == 0) {
                tv_youhuiquan.setText("无可用");
            } else {
                tv_youhuiquan.setText(payInfoBean.getCoupon() + "个");
            }
            // The amounts are shown as the server strings, with signs added: balance with a minus,
            // traffic with a plus, and the final sum in the large styled total.
            tv_extra.setText("-￥" + payInfoBean.getBalance());
            tv_goods_amount.setText("￥" + payInfoBean.getGoodsPrice());
            tv_traffic_amount.setText("+￥" + payInfoBean.getTrafficPrice());
            tv_actual_amount.setText(BaseUtils.getSpanable("￥" + payInfoBean.getPayPrice(), 0.8F, AutoUtils.getTextSize(40F), AutoUtils.getTextSize(30F)));
            if (!TextUtils.isEmpty(payInfoBean.getTraffic_note())) {
                tv_traffic_alert.setVisibility(View.VISIBLE);
                tv_traffic_alert.setText(payInfoBean.getTraffic_note());
            } else {
                // INVISIBLE keeps the note's space in the layout, so the rows below do not move
                // when the note comes and goes.
                tv_traffic_alert.setVisibility(View.INVISIBLE);
            }
        }
        // 设置商品列表
        List<ShoppingCarGoods> list = result.getData().getGoodsList();
        // Exactly one item gets the detailed card; any other count, zero included, shows the
        // horizontal strip with a total.
        if (list.size() == 1) {
            ll_single_goods.setVisibility(View.VISIBLE);
            rl_goods_list.setVisibility(View.GONE);
            ShoppingCarGoods obj = list.get(0);
            //加载图片
            ImageLoader.getInstance().displayImage(obj.getGoodsImage(), iv_goods, defaultOptions);
            tv_goods_name.setText(obj.getGoodsName());
            if (TextUtils.isEmpty(obj.getGoodsAttr())) {
                tv_goods_attrs.setVisibility(View.GONE);
            } else {
                tv_goods_attrs.setVisibility(View.VISIBLE);
                tv_goods_attrs.setText(obj.getGoodsAttr());
            }
            tv_goods_price.setText(BaseUtils.getSpanable("￥" + obj.getGoodsPrice(), 0.8F, AutoUtils.getTextSize(40F), AutoUtils.getTextSize(30F)));
            tv_goods_number.setText("x" + obj.getGoodsNumber());
        } else {
            ll_single_goods.setVisibility(View.GONE);
            rl_goods_list.setVisibility(View.VISIBLE);
            int amount = 0;
            for (ShoppingCarGoods obj : list) {
                // Counts units, not lines: items with numbers 2 and 3 show "共5件".
                amount += obj.getGoodsNumber();
            }
            tv_goods_count.setText("共" + amount + "件");
            adapter.setmDataList(list);
            adapter.notifyDataSetChanged();
        }
        //使View 显示顶部
        sv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_content.scrollTo(0, 0);
            }
        }, 10);
        // Tells the base list activity that data arrived, so it can switch from its loading or
        // error state to the content.
        onDataArrived();
    }

    PlaceOrderRes result;

    /**
     * Handles every network reply on this page and tells draft replies from submit replies by the
     * type of the entity.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // Dismissed on every success, so the dialog from requestSubmit is closed before the
            // page is redrawn or left.
            PlaceOrderActivity.this.dialog.dismiss();

            if (entity instanceof PlaceOrderRes) {
                PlaceOrderActivity.this.buildUI((PlaceOrderRes) entity);

            } else if (entity instanceof OrderSubmitRes) {
                OrderSubmitRes result = (OrderSubmitRes) entity;
                // The cart has changed once an order is placed, so listeners for Add2CarEvent can
                // refresh.
                EventBus.getDefault().post(new Add2CarEvent());
                // A string compare: only a pay price of exactly "0" skips the cashier, so
                // something like "0.00" still goes to CashierActivity.
                if ("0".equals(result.getData().getPayPrice())) {
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    PlaceOrderActivity.this.startActivity(intent);
                    // Also reaches this activity's onEventReceive; finish is then called here
                    // directly as well.
                    EventBus.getDefault().post("ACTION_PAY");
                    PlaceOrderActivity.this.finish();

                } else {
                    // Hands the whole submit reply to the cashier in mode 0; this page stays open
                    // under it until "ACTION_PAY" arrives.
                    Intent intent = new Intent(mContext, CashierActivity.class);
                    intent.putExtra("mode", 0);
                    intent.putExtra("data", entity);
                    PlaceOrderActivity.this.startActivity(intent);

                }
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failed draft load shows the page's failure state; a failed submit shows the
            // message through the dialog.
            if (entity instanceof PlaceOrderRes) {
                PlaceOrderActivity.this.onDataArrivedFailed();
            } else {
                PlaceOrderActivity.this.dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            PlaceOrderActivity.this.onNetError();

        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            PlaceOrderActivity.this.onNetError();
            // A draft request without network shows the page's no-network state; a submit only
            // gets a toast, using the NetError message when there is one.
            if (entity instanceof PlaceOrderRes) {
                PlaceOrderActivity.this.onDataArrivedWithNoNet();
            } else if (entity instanceof NetError) {
                PlaceOrderActivity.this.showToast(entity.msg);
            } else {
                PlaceOrderActivity.this.showToast(PlaceOrderActivity.this.getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            PlaceOrderActivity.this.onNetError();

            // Timeouts follow the no-network path, except that only the generic network error text
            // is toasted.
            if (entity instanceof PlaceOrderRes) {
                PlaceOrderActivity.this.onDataArrivedWithNoNet();
            } else {
                PlaceOrderActivity.this.showToast(PlaceOrderActivity.this.getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

    }


    private void initImageLoadingOption() {
        // The same placeholder icon is used while loading, for an empty URI and on failure; images
        // are cached in memory and on disk, are not scaled, and use RGB_565 (2 bytes per pixel) to
        // save memory, with loading delayed by 100 ms.
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(com.lorvavo.electroniccommerce.R.mipmap.icon_image_default)
                .showImageForEmptyUri(com.lorvavo.electroniccommerce.R.mipmap.icon_image_default)
                .showImageOnFail(com.lorvavo.electroniccommerce.R.mipmap.icon_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();
    }
}
