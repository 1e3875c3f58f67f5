/*
 * Android list screen that loads a goods list, lets the user tick items and change their
 * quantities with a running total, and submits the ticked items as an order. initConfigs reads
 * userMobile, verify_code, isJinji and invitation_code from saved state or intent extras, and
 * initViews then sets up the adapter and calls loadDatas. isJinji picks which VipModel request
 * runs and how the header text is written. Every request reports to a PageResponseHandler, which
 * branches on the runtime type of the result: list results rebuild the adapter through buildUI,
 * and a PlaceOrderRes opens PlaceOrderActivity. The adapter's data list is the shared state that
 * the total, the checkout and the item clicks all read.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.activity.GoodsH5DetailActivity;
import com.lorvavo.electroniccommerce.activity.PlaceOrderActivity;
import com.lorvavo.electroniccommerce.bean.PlaceOrderRes;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.electroniccommerce.modle.OrderModel;
import com.lorvavo.electroniccommerce.widget.InputDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.VipApplyGoodsListAdapter;
import com.lorvavo.shishida.entity.SubstituteCouponsRes;
import com.lorvavo.shishida.entity.VipApplyGoodsListRes;
import com.lorvavo.shishida.model.VipModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipApplyGoodsListActivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R.id.ll_alert)
    LinearLayout ll_alert;
    @BindView(R.id.tv_apply_alert)
    TextView tv_apply_alert;
    @BindView(R.id.tv_apply_pay)
    TextView tv_apply_pay;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.btn_jiesuan)
    Button btn_jiesuan;
    /**
     * These four values are restored in initConfigs and written back in onSaveInstanceState;
     * userMobile and verify_code are stored and saved but not otherwise read here.
     */
    String userMobile;
    String verify_code;
    boolean isJinji;
    String invitation_code;
    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_master_apply_goodslist;
    }

    /**
     * 获取状态栏颜色ID
     */
    public int getSystemStatusColor() {
        return R.color.white;
    }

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
        // The title depends on isJinji, so it is only correct once initConfigs has read that flag.
        return isJinji ? "晋级产品商城" : "达人申请";
    }

    @Override
    public String getRightString() {
        return "";
    }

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

    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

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
        // On a first launch there is no saved state, so the intent extras are read instead. After
        // recreation the saved bundle wins, and the intent is ignored.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            // Each key is checked separately, so a missing key leaves its field at null or false.
            if (savedInstanceState.containsKey("userMobile")) {
                userMobile = savedInstanceState.getString("userMobile");
            }
            if (savedInstanceState.containsKey("verify_code")) {
                verify_code = savedInstanceState.getString("verify_code");
            }
            if (savedInstanceState.containsKey("isJinji")) {
                isJinji = savedInstanceState.getBoolean("isJinji", false);
            }
            if (savedInstanceState.containsKey("invitation_code")) {
                invitation_code = savedInstanceState.getString("invitation_code");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same keys as the intent extras, read back by initConfigs when the screen is recreated.
        outState.putString("userMobile", userMobile);
        outState.putString("verify_code", verify_code);
        outState.putBoolean("isJinji", isJinji);
        outState.putString("invitation_code", invitation_code);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before the bound views such as go_top and ll_alert are touched below;
        // until then those fields are null.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        go_top.hide();
        if (isJinji)
            ll_alert.setVisibility(View.VISIBLE);
        else
            ll_alert.setVisibility(View.VISIBLE);
        // The first load is requested as soon as the views are ready, with the loading dialog
        // shown.
        loadDatas(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btn_jiesuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_jiesuan) {
            jiesuan();
        }
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // When an event equal to the string "ACTION_PAY" arrives, this screen closes.
        if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    protected void initListView() {
        VipApplyGoodsListAdapter vipApplyGoodsListAdapter = new VipApplyGoodsListAdapter(mContext, screenWidth);
        // The adapter starts with an empty list, so the total and checkout loops find no items
        // until data arrives.
        vipApplyGoodsListAdapter.setmDataList(new ArrayList<Object>());
        setAdapter(vipApplyGoodsListAdapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list is only filled by explicit loadDatas calls.
        setPullRefreshEnabled(false);

        // Quantity changes made in a row go through requestModifyCount, the same path as the count
        // dialog; reaching the limit does nothing here.
        vipApplyGoodsListAdapter.setOnQualityChangedListener(new VipApplyGoodsListAdapter.OnQualityChangedListener() {
            @Override
            public void OnQualityChanged(ShoppingCarGoods bean, int newQuantity) {
                requestModifyCount(bean, newQuantity);
            }

            @Override
            public void onLimitReached(ShoppingCarGoods bean, int newQuantity) {

            }
        });
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        super.onListItemClick(holder, position);
        // In isJinji mode a tap on the first row is ignored. Any other row is cast to
        // ShoppingCarGoods and opens its HTML description.
        if (isJinji && position == 0) {
            return;
        }
        ShoppingCarGoods goodsListBean = (ShoppingCarGoods) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GoodsH5DetailActivity.class);
        intent.putExtra("html", goodsListBean.getGoodsDesc());
        startActivity(intent);
    }

    /**
     * 行项目作用类型，单击等
     */
    @Override
    protected void onListItemInnerClick(View v, Object mData, int type) {
        super.onListItemInnerClick(v, mData, type);
        final ShoppingCarGoods shoppingCarGoods = (ShoppingCarGoods) mData;
        // Type 2 flips the row's tick and recomputes the total, e.g. ticking an item priced "12.5"
        // with count 2 adds 25. Type 5 opens the count dialog, and other types do nothing here.
        if (type == 2) {
            shoppingCarGoods.isChecked = !shoppingCarGoods.isChecked;
            tv_total_amount.setText("￥" + getTotalAmount());
            notifyDataSetChanged();
        }
        if (type == 5) {
            showModifyCountDialog(shoppingCarGoods);
        }
    }

    protected void showModifyCountDialog(ShoppingCarGoods shoppingCarGoods) {
        // 修改数量
        final InputDialog inputDialog = new InputDialog(mContext);
        // The dialog starts at the current count and is capped at getGoodsNumber. The listener is
        // attached after show, which still works because it only fires on a user action.
        inputDialog.setCount(shoppingCarGoods.getSelectedCount());
        inputDialog.setGoods(shoppingCarGoods);
        inputDialog.setMaxCount(shoppingCarGoods.getGoodsNumber());
        inputDialog.show();

        inputDialog.setOnActionListener(new InputDialog.OnActionListener() {
            @Override
            public void onAction(ShoppingCarGoods goods, int count) {
                inputDialog.dismiss();
                requestModifyCount(goods, count);
            }
        });
    }

    protected void requestModifyCount(ShoppingCarGoods goods, int count) {
        // The count is changed on the item object in place and the total is recomputed; no network
        // request is made.
        goods.setSelectedCount(count);
        notifyDataSetChanged();
        tv_total_amount.setText("￥" + getTotalAmount());
    }

    /**
     * Sums price times selected count over the ticked items only. Prices are parsed from strings,
     * so a non-numeric price throws NumberFormatException. "#.##" rounds to at most two decimals
     * and drops trailing zeros: with "9.9"×3 and "5"×1 ticked the sum is 34.7, shown as "34.7",
     * and with nothing ticked it is "0".
     */
    protected String getTotalAmount() {
        DecimalFormat df = new DecimalFormat("#.##");
        float totalAmount = 0.0f;
        final List<ShoppingCarGoods> shoppingCarGoodsList = (List<ShoppingCarGoods>) mDataAdapter.getmDataList();
        for (ShoppingCarGoods goods : shoppingCarGoodsList) {
            if (goods.isChecked) {
                totalAmount += Float.parseFloat(goods.getGoodsPrice()) * goods.getSelectedCount();
            }
        }
        return df.format(totalAmount);
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Any request still in flight is cancelled first, so an older response cannot overwrite
        // the newer list.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        // Without a login token the uid is sent as an empty string.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
            user.getMobile();
        }
        VipModel model = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // invitation_code is only sent when it is non-empty.
        if (!TextUtils.isEmpty(invitation_code)) {
            params.put("invitation_code", invitation_code);
        }
        params.put("width", String.valueOf(screenWidth));
        // Both requests parse into VipApplyGoodsListRes and end up in the same buildUI overload.
        if (isJinji) {
            requestHandle = model.level(params, new ResponseHandler(new PageResponseHandler(mContext), VipApplyGoodsListRes.class));
        } else {
            requestHandle = model.verifyinvitationcode(params, new ResponseHandler(new PageResponseHandler(mContext), VipApplyGoodsListRes.class));
        }
    }

    /**
     * Builds a JSON array with one {goods_id, number} object for each ticked item, e.g. two ticked
     * items give two entries. If nothing is ticked, no request is made.
     */
    private void jiesuan() {
        JSONArray jsonArray = new JSONArray();
        final List<ShoppingCarGoods> shoppingCarGoodsList = (List<ShoppingCarGoods>) mDataAdapter.getmDataList();
        for (ShoppingCarGoods goods : shoppingCarGoodsList) {
            if (goods.isChecked) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goods_id", goods.getGoodsId());
                jsonObject.put("number", goods.getSelectedCount());
                jsonArray.add(jsonObject);
            }
        }
        if (jsonArray.size() > 0) {
            // The uid comes from the stored login info and, unlike loadDatas, is read without a
            // token check.
            String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
            OrderModel model = new OrderModel(mContext);
            if (jsonArray != null && jsonArray.size() > 0) {
                // The dialog shown here is dismissed in PageResponseHandler.onSuccess. The
                // PlaceOrderRes reply then opens PlaceOrderActivity.
                dialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                requestHandle = model.confirm(params, jsonArray, new ResponseHandler(new PageResponseHandler(mContext), PlaceOrderRes.class));
            }
        }
    }

    private void buildUI(VipApplyGoodsListRes result) {
        // The list is cleared before checking the result, so a null or empty result leaves an
        // empty list rather than stale rows.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result != null && result.getData() != null && result.getData().getGoodsList() != null && result.getData().getGoodsList().size() != 0) {
            User user = UserUtils.getLoginInfo(mContext).getData();
            // In isJinji mode the header shows the user name, VIP name and amount to spend, and
            // hides tv_apply_pay. Otherwise it shows the register date and VIP name, and puts the
            // amount due in tv_apply_pay.
            if (isJinji) {
                tv_apply_alert.setText("亲爱的" + user.getUsername() + "，升级为" + result.getData().getVipName() + "需要消费" + result.getData().getWaitPay() + "元");
                tv_apply_pay.setVisibility(View.GONE);
            } else {
                tv_apply_alert.setText("亲爱的" + user.getUsername() + "，您将于" + result.getData().getRegisterDate() + "升级为 " + result.getData().getVipName());
                tv_apply_pay.setText("待支付：" + result.getData().getWaitPay() + "元");
            }
            mDataAdapter.addAll(result.getData().getGoodsList());
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
        // The ImageLoader is resumed 100 ms after the rebuild is posted to the list view.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();//显示出图标
            }
        }, 100);

        // The base class is told whether rows exist; an empty list shows the alert_blank text.
        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        go_top.hide();
    }

    private void buildUI(SubstituteCouponsRes result) {
        // Same rebuild as the overload above, but it sets no header text and accepts an empty
        // goods list.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result != null && result.getData() != null && result.getData().getGoodsList() != null) {
            UserUtils.getLoginInfo(mContext).getData();
            mDataAdapter.addAll(result.getData().getGoodsList());
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();//显示出图标
            }
        }, 100);

        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        go_top.hide();
    }

    /**
     * One instance is created per request. Each callback branches on the runtime type of the
     * result to decide between updating the list and handling an order.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // The dialog is dismissed on every success, including the order confirmation started
            // in jiesuan.
            VipApplyGoodsListActivity.this.dialog.dismiss();
            if (result instanceof VipApplyGoodsListRes) {
                VipApplyGoodsListActivity.this.lrv_data.refreshComplete();
                buildUI((VipApplyGoodsListRes) result);
            }
            if (result instanceof SubstituteCouponsRes) {
                VipApplyGoodsListActivity.this.lrv_data.refreshComplete();
                buildUI((SubstituteCouponsRes) result);
            }
            if (result instanceof PlaceOrderRes) {
                Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                intent.putExtra("data", result);
                // The confirm result is passed on as "data" together with mode 3.
                intent.putExtra("mode", 3);
                startActivity(intent);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A failed list load puts the list into its failed state. Any other failure, such as
            // the order confirm, shows the server message through the dialog.
            if (result instanceof VipApplyGoodsListRes) {
                VipApplyGoodsListActivity.this.lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(result.msg);
            }
        }

        @Override
        public void notNetwork() {
            VipApplyGoodsListActivity.this.onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            VipApplyGoodsListActivity.this.onNetError();
            // A list result switches the list to its no-network state. A NetError shows its own
            // message, and anything else shows the generic net_error text.
            if (result instanceof VipApplyGoodsListRes) {
                VipApplyGoodsListActivity.this.lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (result instanceof NetError) {
                showToast(result.msg);
            } else {
                showToast(VipApplyGoodsListActivity.this.getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            VipApplyGoodsListActivity.this.onNetError();
            if (result instanceof VipApplyGoodsListRes) {
                VipApplyGoodsListActivity.this.lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(VipApplyGoodsListActivity.this.getString(R.string.net_error));
            }
        }
    }


}
