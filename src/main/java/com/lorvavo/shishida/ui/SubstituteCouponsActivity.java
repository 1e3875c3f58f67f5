/*
 * Shows the signed-in user's substitute-coupon goods in a list, lets the user tick goods and set
 * quantities, shows the running total, and either places an order or gives coupons to another
 * user. initViews sets up the list and calls loadDatas. The coupon response reaches buildUI
 * through the inner PageResponseHandler, and buildUI fills the adapter, stores the response in
 * result and sets the coupon count and which views show. The same handler class also receives the
 * order and give responses and tells them apart by the runtime type of the entity. Ticks and
 * quantities live in the ShoppingCarGoods objects of the adapter list, which getTotalAmount and
 * jiesuan read.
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
import android.widget.CheckBox;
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
import com.lorvavo.electroniccommerce.widget.InputDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.VipApplyGoodsListAdapter;
import com.lorvavo.shishida.entity.GiveCouponsRes;
import com.lorvavo.shishida.entity.SubstituteCouponsRes;
import com.lorvavo.shishida.model.VipModel;
import com.lorvavo.shishida.view.GiveDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代品券
 */
public class SubstituteCouponsActivity extends BaseListActivity implements View.OnClickListener {

    String userMobile;
    /**
     * invitation_code is added to the coupon request only when it is non-empty.
     */
    String invitation_code;

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_give)
    TextView tv_give;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.btn_jiesuan)
    Button btn_jiesuan;
    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    @BindView(R.id.tv_title_alert)
    TextView tv_title_alert;
    @BindView(R.id.ll_userd_control)
    LinearLayout ll_userd_control;
    @BindView(R.id.cb_check)
    CheckBox cb_check;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_substitute_coupons;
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
        return "代品券";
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
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before go_top.hide and every later view update. loadDatas runs last so
        // the adapter exists by the time the response reaches buildUI.
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        initListView();
        go_top.hide();

        loadDatas(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        btn_jiesuan.setOnClickListener(this);
        tv_give.setOnClickListener(this);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Closes this screen when an "ACTION_PAY" event is posted; equals is called on mEvent, so
        // the event must be non-null.
        if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_jiesuan) {
            jiesuan();
        } else if (id == R.id.tv_give) {
            showGiveDialog();
        } else if (id == R.id.ll_userd_control) {
            // Toggling is refused until buildUI has stored a response in result and its data
            // reports that coupons can be used; result.getData() must be non-null on this path.
            if (result == null || !result.getData().isCanUsed()) {
                showToast("不可使用代品券");
            } else {
                cb_check.toggle();
            }
        }
    }

    protected void initListView() {
        // init list view
        VipApplyGoodsListAdapter adapter = new VipApplyGoodsListAdapter(mContext, screenWidth);
        // isCoupons is set before the adapter is attached. The list starts empty and buildUI fills
        // it later. Pull-to-refresh is off, so loadDatas is the only thing that loads the list.
        adapter.isCoupons = true;
        adapter.setmDataList(new ArrayList<ShoppingCarGoods>());
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setPullRefreshEnabled(false);
        // Quantity changes from the adapter's own controls take the same path as the input dialog,
        // through requestModifyCount.
        adapter.setOnQualityChangedListener(new VipApplyGoodsListAdapter.OnQualityChangedListener() {
            @Override
            public void OnQualityChanged(ShoppingCarGoods bean, int quality) {
                requestModifyCount(bean, quality);
            }

            @Override
            public void onLimitReached(ShoppingCarGoods bean, int quality) {

            }
        });
    }


    /**
     * RecyclerView项被点击
     */
    @Override
    protected void onListItemClick(RecyclerView.ViewHolder view, int position) {
        super.onListItemClick(view, position);
        // position indexes the adapter's list directly, and the goods description is passed on as
        // HTML.
        ShoppingCarGoods bean = (ShoppingCarGoods) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GoodsH5DetailActivity.class);
        intent.putExtra("html", bean.getGoodsDesc());
        startActivity(intent);
    }

    /**
     * RecyclerView内的子项被点击
     */
    @Override
    protected void onListItemInnerClick(View view, Object data, int type) {
        super.onListItemInnerClick(view, data, type);
        ShoppingCarGoods bean = (ShoppingCarGoods) data;
        // Type 2 is the tick: the flag lives in the bean, so the total is recomputed from the
        // whole list before the refresh. Type 5 opens the count dialog instead.
        if (type == 2) {
            bean.isChecked = !bean.isChecked;
            tv_total_amount.setText("￥" + getTotalAmount());
            notifyDataSetChanged();
        }
        if (type == 5) {
            showModifyCountDialog(bean);
        }
    }

    protected void showModifyCountDialog(final ShoppingCarGoods bean) {
        final InputDialog inputDialog = new InputDialog(mContext);
        inputDialog.setCount(bean.getSelectedCount());
        inputDialog.setGoods(bean);
        // Counts up to 9999 are accepted; on confirm the dialog closes first and the count then
        // goes to requestModifyCount.
        inputDialog.setMaxCount(9999);
        inputDialog.show();
        inputDialog.setOnActionListener(new InputDialog.OnActionListener() {
            @Override
            public void onAction(ShoppingCarGoods goods, int count) {
                inputDialog.dismiss();
                requestModifyCount(goods, count);
            }
        });
    }

    protected void showGiveDialog() {
        final GiveDialog giveDialog = new GiveDialog(mContext);
        // The entered target user id and amount are passed on as strings, unchanged, to
        // requestGiveCount.
        giveDialog.setOnActionListener(new GiveDialog.OnActionListener() {
            @Override
            public void onAction(String userId, String amount) {
                giveDialog.dismiss();
                requestGiveCount(userId, amount);
            }
        });
        giveDialog.show();
    }

    /**
     * Applies the count to the bean and refreshes the list and total on the client only. No
     * request is sent, so the value stays in memory until the next load replaces the list.
     */
    protected void requestModifyCount(ShoppingCarGoods bean, int count) {
        bean.setSelectedCount(count);
        notifyDataSetChanged();
        tv_total_amount.setText("￥" + getTotalAmount());
    }

    protected void requestGiveCount(String to_uid, String count) {
        dialog.show();
        // uid stays empty when no token is stored, and the request is still sent with it.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
        }
        VipModel model = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("to_uid", to_uid);
        params.put("coupon_number", count);
        // The response comes back to a new PageResponseHandler and is recognised there as
        // GiveCouponsRes.
        requestHandle = model.sendCoupon(params, new ResponseHandler(new PageResponseHandler(mContext), GiveCouponsRes.class));

    }

    /**
     * Sums price times selected count over ticked goods only. Example: ticked goods at "12.5" x 3
     * and "0.3" x 1 give 37.8, shown as "37.8"; "10" x 2 gives "20", since "#.##" drops a zero
     * fraction and keeps at most two decimals. A price that Float.parseFloat can't read throws
     * NumberFormatException.
     */
    protected String getTotalAmount() {
        DecimalFormat df = new DecimalFormat("#.##");
        float all = 0f;
        for (ShoppingCarGoods goods : (List<ShoppingCarGoods>) mDataAdapter.getmDataList()) {
            if (goods.isChecked) {
                all += Float.parseFloat(goods.getGoodsPrice()) * goods.getSelectedCount();
            }
        }
        return df.format(all);
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);

        // Any request still running through requestHandle is cancelled before a new coupon load
        // starts, because all requests share that one handle.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        String mobile = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
            mobile = user.getMobile();
        }
        VipModel model = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The screen width in pixels is sent as a string with the request.
        params.put("width", String.valueOf(screenWidth));

        if (!TextUtils.isEmpty(invitation_code)) {
            params.put("invitation_code", invitation_code);
        }
        if (TextUtils.isEmpty(mobile)) {
        }
        requestHandle = model.coupon(params, new ResponseHandler(new PageResponseHandler(mContext), SubstituteCouponsRes.class));

    }

    /**
     * Builds a JSON array with one {goods_id, number} object for each ticked goods and submits it
     * with used_coupon "1". When nothing is ticked, no request is made and no dialog shows.
     */
    private void jiesuan() {
        JSONArray jsonArray = new JSONArray();

        for (ShoppingCarGoods goods : (List<ShoppingCarGoods>) mDataAdapter.getmDataList()) {
            if (goods.isChecked) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goods_id", goods.getGoodsId());
                jsonObject.put("number", goods.getSelectedCount());
                jsonArray.add(jsonObject);
            }
        }
        if (jsonArray.size() > 0) {
            String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
            VipModel model = new VipModel(mContext);
            if (jsonArray == null || jsonArray.size() <= 0) {
                return;
            }
            dialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("used_coupon", "1");
            requestHandle = model.go(params,
                    jsonArray, new ResponseHandler(new PageResponseHandler(mContext), PlaceOrderRes.class));
        }
    }

    /**
     * Last coupon response stored by buildUI, and null until the first load succeeds. onClick and
     * the order branch of PageResponseHandler read its data.
     */
    SubstituteCouponsRes result;

    /**
     * 构建UI
     */
    private void buildUI(SubstituteCouponsRes result) {
        this.result = result;
        // The list is cleared before refilling so that a reload replaces the goods rather than
        // appending to them.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result != null
                && result.getData() != null
                && result.getData().getGoodsList() != null
                && result.getData().getGoodsList().size() != 0) {
            mDataAdapter.addAll(result.getData().getGoodsList());
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

        // Image loading is resumed 100 ms after the list refresh.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // An answer without data counts as no coupons.
        int couponNumber = result.getData() == null ? 0 : result.getData().getUserCouponNumber();
        if (couponNumber == 0) {
            tv_give.setVisibility(View.GONE);
        } else {
            tv_give.setVisibility(View.VISIBLE);
        }
        tv_count.setText("我的代品券 : " + couponNumber + "元");
        if (couponNumber > 0) {
            tv_give.setVisibility(View.VISIBLE);
        } else {
            tv_give.setVisibility(View.GONE);
        }

        // This block decides the final visibility. tv_give shows only when the count is positive
        // and coupons can be used. tv_title_alert shows only when the count is positive but they
        // can't. For example, 50 with isCanUsed false hides tv_give and shows the alert.
        if (couponNumber == 0) {
            tv_title_alert.setVisibility(View.GONE);
            tv_give.setVisibility(View.GONE);
        } else if (result.getData().isCanUsed()) {
            tv_title_alert.setVisibility(View.GONE);
            tv_give.setVisibility(View.VISIBLE);
        } else {
            tv_title_alert.setVisibility(View.VISIBLE);
            tv_give.setVisibility(View.GONE);
        }
        // ll_userd_control is hidden on every build, whatever the response says.
        ll_userd_control.setVisibility(View.GONE);
        onDataArrived();
        go_top.hide();
    }

    /**
     * One handler class serves all three requests. Each call site passes a new instance along with
     * the entity class, and each callback branches on the entity's runtime type.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // The progress dialog is dismissed for every kind of success before branching.
            dialog.dismiss();
            if (result instanceof SubstituteCouponsRes) {
                lrv_data.refreshComplete();
                buildUI((SubstituteCouponsRes) result);
            } else if (result instanceof PlaceOrderRes) {
                Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                intent.putExtra("data", result);
                intent.putExtra("mode", 4);
                // used_coupon comes from the stored coupon response, so an order response needs
                // buildUI to have run first with non-null data.
                intent.putExtra("used_coupon", SubstituteCouponsActivity.this.result.getData().isCanUsed() ? "1" : "0");
                startActivity(intent);
            } else if (result instanceof GiveCouponsRes) {
                dialog.onSuccessed("赠送成功");
                GiveCouponsRes res = (GiveCouponsRes) result;
                // After a gift only the count text changes; tv_give and the alert keep their state
                // until the next load.
                tv_count.setText("我的代品券 : " + res.getData().getUserCouponNumber() + "元");
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A failed coupon load ends the refresh and shows the list's failure state; any other
            // failure shows the server message through the dialog.
            if (result instanceof SubstituteCouponsRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(result.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            onNetError();
            // Coupon loads show the list's no-network state. Other requests get the NetError
            // message, or the generic network string, as a toast.
            if (result instanceof SubstituteCouponsRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (result instanceof NetError) {
                showToast(result.msg);
            } else {
                showToast(SubstituteCouponsActivity.this.getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
            if (result instanceof SubstituteCouponsRes) {
                lrv_data.refreshComplete();
                // A timeout is handled like a lost network: the coupon load shows the no-network
                // state, and other requests get the generic toast.
                onDataArrivedWithNoNet();
            } else {
                showToast(SubstituteCouponsActivity.this.getString(R.string.net_error));
            }
        }
    }
}
