/*
 * Shows the signed-in member's commission summary and sign-in state, with rows that open related
 * screens. initViews binds the annotated fields and hides btn_info. initEvents then registers
 * clicks on those fields and starts the first fetch, so it depends on binding having run first.
 * loadDatas cancels any pending request and asks VipModel.center for a VipCenterRes;
 * PageResponseHandler passes a success to buildUI and sends failures and network problems to the
 * base class page states. The sign-in row gets its click listener only from buildUI for an
 * unsigned member, and loses it when buildUI or the "signed" event marks it as signed.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.VipCenterRes;
import com.lorvavo.shishida.model.VipModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 达人首页
 */
public class VipHomePageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_master_home_page;
    }

    @Override
    public int getSystemStatusColor(){
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight(){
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
        return "达人中心";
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

    /**
     * The back button only closes this screen; no result is set for the caller.
     */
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
    }
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;//累计佣金
    @BindView(R.id.tv_received)
    TextView tv_received;//已到账
    @BindView(R.id.btn_review)
    TextView btn_review;//查看明细
    @BindView(R.id.tv_wait_receive)
    TextView tv_wait_receive;//待到账
    @BindView(R.id.btn_info)
    Button btn_info;//升级达人订单
    @BindView(R.id.ll_master_main)
    LinearLayout ll_master_main;//达人主页
    @BindView(R.id.ll_my_group)
    LinearLayout ll_my_group;//我的团队
    @BindView(R.id.ll_my_shop)
    LinearLayout ll_my_shop;//我分享的商品
    @BindView(R.id.ll_my_yongjin)
    LinearLayout ll_my_yongjin;//我的佣金
    @BindView(R.id.ll_ranking_List)
    LinearLayout ll_ranking_List;//排行榜
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;//签到
    @BindView(R.id.tv_sign)
    TextView tv_sign;//签到
    @BindView(R.id.iv_sign_arraw)
    ImageView iv_sign_arraw;//签到箭头
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;//代金券
    /**
     * Latest response handed to buildUI; it is stored before the null check, so it can hold null.
     */
    VipCenterRes result;
    @Override
    protected void initViews() {
        super.initViews();
        // Fills the @BindView fields through the generated VipHomePageActivity_ViewBinding; every
        // later use of those fields needs this call to have run.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Hidden as soon as it is bound; no code in this class makes it visible again.
        btn_info.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // ll_sign is not registered here; buildUI attaches or removes its listener once the
        // sign-in state is known.
        btn_review.setOnClickListener(this);
        btn_info.setOnClickListener(this);
        ll_master_main.setOnClickListener(this);
        ll_my_group.setOnClickListener(this);
        ll_my_shop.setOnClickListener(this);
        ll_my_yongjin.setOnClickListener(this);
        ll_ranking_List.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        // First fetch, started only after the listeners are in place; true is passed on as the
        // base loadDatas isNeedDialog flag.
        loadDatas(true);
    }

    /**
     * Nothing is refetched when the screen returns to the front; without a new request the sign-in
     * row changes only through the "signed" event handled below.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // mEvent must be non-null because equals is called on it. "ACTION_PAY" closes the screen,
        // while "signed" applies the same signed state as buildUI without a new request.
        if(mEvent.equals("ACTION_PAY")) {
            finish();
        }else if(mEvent.equals("signed")){
            tv_sign.setText("已签到");
            iv_sign_arraw.setVisibility(View.INVISIBLE);
            // Dropping the listener stops the row from opening SignActivity again.
            ll_sign.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every registered view and dispatches on its id; an id without a case
        // is ignored.
        switch (v.getId()){
            case R.id.btn_review://查看明细
                // Declared in the first case and reused by the later ones, which Java allows
                // because all cases of a switch share one scope.
                Intent intent = new Intent(mContext, MyProfitActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_info:
                //申请升级
                break;
            case R.id.ll_master_main:
                intent = new Intent(mContext, VipMainPageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_group:
                intent = new Intent(mContext, MyGroupActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_shop:
                intent = new Intent(mContext, ShopListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_yongjin:
                intent = new Intent(mContext, MyCommissionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ranking_List:
                intent = new Intent(mContext, RankingListActivity.class);
                startActivity(intent);
                break;
            // Reached only while buildUI has attached this listener for an unsigned member.
            case R.id.ll_sign://签到
                intent = new Intent(mContext, SignActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_coupon: //代金券
                intent = new Intent(mContext, SubstituteCouponsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Cancels the previous request held in requestHandle before a new one replaces it, so only
        // one fetch is tracked at a time.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Without a stored token the request is still sent, with uid as an empty string.
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext))){
            // Precondition: when a token exists, getLoginInfo must return an object whose getData
            // is non-null, or the getUid call fails.
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
        }
        VipModel vipModel = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // ResponseHandler parses the reply into VipCenterRes and reports to PageResponseHandler;
        // the returned handle is kept so the next loadDatas can cancel it.
        requestHandle = vipModel.center(params, new ResponseHandler(new PageResponseHandler(mContext), VipCenterRes.class));
    }

    private void buildUI(VipCenterRes result) {
        this.result = result;
        // onDataArrived runs before the null check, so the base class is told data arrived even
        // when result or its data is null, and the views then keep their previous texts.
        onDataArrived();
        if(result!=null&&result.getData()!=null) {
            tv_total_amount.setText(result.getData().getProfitCount());
            tv_received.setText(result.getData().getProfit());
            tv_wait_receive.setText(result.getData().getWaitProfit());
            // When signed, the row shows the signed text, hides its arrow and ignores clicks;
            // otherwise it shows the sign text and arrow and routes clicks to the ll_sign case of
            // onClick.
            if(result.getData().isIsSign()){
                tv_sign.setText("已签到");
                iv_sign_arraw.setVisibility(View.INVISIBLE);
                ll_sign.setOnClickListener(null);
            }else{
                tv_sign.setText("签到");
                iv_sign_arraw.setVisibility(View.VISIBLE);
                ll_sign.setOnClickListener(this);
            }
        }
    }

    /**
     * Inner class, so its callbacks can reach this activity's buildUI, finish, showToast and base
     * page-state methods; each callback branches on whether the entity is a VipCenterRes.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // The dialog is dismissed before the type check, so a response of another type also
            // closes it.
            dialog.dismiss();
            if (entity instanceof VipCenterRes) {
                buildUI((VipCenterRes) entity);
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failed VipCenterRes shows the server message and closes the whole screen; any
            // other failed entity goes to the dialog's onDealFailed with its message.
            if (entity instanceof VipCenterRes) {
                showToast(entity.msg);
                finish();
            }else {
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            // A VipCenterRes switches the page to its no-network state; for other entities a
            // NetError's own message is shown, and otherwise the generic net_error string.
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof VipCenterRes) {
                onDataArrivedWithNoNet();
            }else {
                if (entity instanceof NetError) {
                    showToast(entity.msg);
                } else {
                    showToast(getString(R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            if (entity instanceof VipCenterRes) {
                onDataArrivedWithNoNet();
            }else {
                showToast(getString(R.string.net_error));
            }
        }
    }
}
