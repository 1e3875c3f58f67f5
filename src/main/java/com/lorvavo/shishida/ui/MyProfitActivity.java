/*
 * Shows the logged-in user's profit amount and offers two rows that open the withdrawal screen and
 * the bill screen. initEvents starts loadDatas, which builds a uid parameter and calls
 * VipModel.center, expecting a VipCenterRes. The inner PageResponseHandler then either passes the
 * result to buildUI, which writes the profit into tvamount, or sends the failure to the base
 * class's failed, no-network or toast handling. A WithDrawalsEvent only sets isNeedRefresh, and
 * the next onResume clears the flag and loads the data again.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.activity.WithdrawalsActivity;
import com.lorvavo.electroniccommerce.event.WithDrawalsEvent;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.VipCenterRes;
import com.lorvavo.shishida.model.VipModel;

import java.util.HashMap;
import java.util.Map;

public class MyProfitActivity extends BaseActivity{

    @BindView(R.id.tvamount)
    TextView tvamount;
    @BindView(R.id.ll_withdrawals)
    LinearLayout llWithdrawals;
    @BindView(R.id.ll_my_bill)
    LinearLayout llMyBill;
    /**
     * Set in onEventReceive and cleared in onResume, so the reload waits until the screen is
     * resumed and runs once per resume however many events arrived in between.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_profit;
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
        return "我的收益";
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
        // The back button just closes this screen.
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
        // With no saved state, the launching intent's extras are checked instead, so both sources
        // go through the same containsKey test.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("data")) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // This is the first fetch of the profit; later fetches happen only through the
        // isNeedRefresh check in onResume.
        loadDatas(true);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if (mEvent instanceof WithDrawalsEvent) {
            // Only a flag is set here; no request is made while the event is being delivered.
            isNeedRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before reloading, so one resume triggers at most one request.
            isNeedRefresh = false;
            loadDatas(true);
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Any earlier request still held in the shared requestHandle is cancelled before the new
        // request replaces it.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // uid stays the empty string when no token is stored, and the request is still sent with
        // that value.
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext))){
            // Login info is read only after a non-empty token is found.
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
        }
        VipModel vipModel = new VipModel(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid",uid);
        // The handle is kept for the cancel at the top of the next call; VipCenterRes.class is the
        // response type given to ResponseHandler, which wraps the page callbacks.
        requestHandle = vipModel.center(params,
                new ResponseHandler(new PageResponseHandler(mContext), VipCenterRes.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_withdrawals, R.id.ll_my_bill})
    public void onClick(View view) {
        // Each row opens its screen with no extras; the intent variable declared in the first case
        // is reused in the second.
        switch (view.getId()) {
            case R.id.ll_withdrawals:
                //提现
                Intent intent = new Intent(mContext, WithdrawalsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_bill:
                //我的账单
                intent = new Intent(mContext, MyBillActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Reached only from onSuccess with a VipCenterRes. It reads result.getData() without a null
     * check and writes the profit to tvamount as it is.
     */
    private void buildUI(VipCenterRes result){
        onDataArrived();
        tvamount.setText(result.getData().getProfit());
    }
    /**
     * This is an inner class, so the callbacks can call the activity's buildUI, showToast and
     * page-state methods directly.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            // The dialog is dismissed on every success, but only a VipCenterRes is shown; any
            // other entity type is ignored.
            dialog.dismiss();
            if (o instanceof VipCenterRes) {
                buildUI((VipCenterRes) o);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A failed VipCenterRes puts the page into its failed-data state; any other entity's
            // msg is shown through the dialog.
            if (result instanceof VipCenterRes) {
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(result.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        /**
         * After super and onNetError, the message depends on the type: a VipCenterRes gives the
         * no-network page state, a NetError shows its own msg, and anything else shows the generic
         * net_error string.
         */
        @Override
        public void notNetwork(BaseEntity o) {
            super.notNetwork(o);
            onNetError();
            if (o instanceof VipCenterRes) {
                onDataArrivedWithNoNet();
            } else if (o instanceof NetError) {
                showToast(o.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        /**
         * A timeout is handled like a network loss, but it has no NetError branch.
         */
        @Override
        public void connectionTimeOut(BaseEntity o) {
            onNetError();
            if (o instanceof VipCenterRes) {
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }
}
