/*
 * Shows the signed-in member's current level details and progress toward the next level, and opens
 * the goods list for an expedited upgrade. initViews binds the annotated fields, then initEvents
 * registers the fast-upgrade click and starts the fetch. loadDatas cancels any pending request
 * before asking VipModel.home for a VipHomeRes. PageResponseHandler passes a successful VipHomeRes
 * to buildUI, which fills the level views and hides the next-level section when no next level name
 * is given; failures and network problems go to the base class page states while the screen stays
 * open.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.lorvavo.shishida.entity.VipHomeRes;
import com.lorvavo.shishida.model.VipModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 达人主页
 * 加急升级
 */
public class VipMainPageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_master_main_page;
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
        return "达人主页";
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
    }
    @BindView(R.id.tv_professinal_name)
    TextView tv_professinal_name;
    @BindView(R.id.tv_offer_code)
    TextView tv_offer_code;//推荐码
    @BindView(R.id.tv_bonus_point)
    TextView tv_bonus_point;
    @BindView(R.id.tv_my_family)
    TextView tv_my_family;
    @BindView(R.id.view_next)
    View view_next;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    @BindView(R.id.tv_next_professinal)
    TextView tv_next_professinal;
    @BindView(R.id.pb_level)
    ProgressBar pb_level;
    @BindView(R.id.tv_update_exp)
    TextView tv_update_exp;//(233/3333)
    @BindView(R.id.btn_fast_update)
    TextView btn_fast_update;//加急升级
    @BindView(R.id.tv_update_regular_title)
    TextView tv_update_regular_title;//升级成为某某某可获得的奖励及权益
    @BindView(R.id.tv_update_regular)
    TextView tv_update_regular;//升级规则
    @Override
    protected void initViews() {
        super.initViews();
        // Fills the @BindView fields through VipMainPageActivity_ViewBinding; the listener setup
        // and buildUI need this to have run.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only btn_fast_update gets a click listener; the other views here only display data.
        btn_fast_update.setOnClickListener(this);
        loadDatas(true);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // mEvent must be non-null because equals is called on it; an "ACTION_PAY" event closes
        // this screen.
        if(mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_fast_update:
                Intent intent = new Intent(mContext, VipApplyGoodsListActivity.class);
                intent.putExtra("isJinji",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Cancels the previous request before a new one is stored, so only one fetch is tracked at
        // a time.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Without a stored token the request is still sent with an empty uid; with a token, the
        // stored login info must have non-null data.
        String uid = "";
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext))){
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
        }
        VipModel vipModel = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // ResponseHandler parses the reply into VipHomeRes and reports to PageResponseHandler; the
        // handle is kept so the next loadDatas can cancel it.
        requestHandle = vipModel.home(params, new ResponseHandler(new PageResponseHandler(mContext), VipHomeRes.class));
    }

    private void buildUI(VipHomeRes result) {
        // A result with data fills the views and ends with onDataArrived; a null result or missing
        // data reports onDataArrivedFailed instead.
        if(result!=null&&result.getData()!=null) {
            tv_professinal_name.setText(result.getData().getVipName());
            // String.valueOf turns the invitation code into text, so even a numeric code never
            // reaches setText(int), which would treat it as a string resource id.
            tv_offer_code.setText(String.valueOf(result.getData().getInvitationCode()));
            tv_bonus_point.setText(result.getData().getVipRate());
            tv_my_family.setText(result.getData().getVipGroup());
            // A null or empty next level name is taken as having no next level: the divider and
            // the next-level block are hidden, and none of their texts or the progress bar are
            // updated.
            if(TextUtils.isEmpty(result.getData().getNextVipName()))
            {
                view_next.setVisibility(View.GONE);
                ll_next.setVisibility(View.GONE);
            }else {
                view_next.setVisibility(View.VISIBLE);
                ll_next.setVisibility(View.VISIBLE);
                tv_next_professinal.setText(result.getData().getNextVipName());
                // Joins current and next experience into a bracketed pair; 233 and 3333 give
                // "(233/3333)".
                tv_update_exp.setText("("+result.getData().getVipExperience()+"/"+result.getData().getNextVipExperience()+")");
                StringBuilder nextBuilder = new StringBuilder();
                // Each description line is followed by a newline, so ["a","b"] becomes "a\nb\n"; a
                // null list leaves the rules text empty.
                if(result.getData().getNextVipDescription()!=null) {
                    for (int i = 0; i < result.getData().getNextVipDescription().size(); i++) {
                        String con = result.getData().getNextVipDescription().get(i);
                        nextBuilder.append(con);
                        nextBuilder.append("\n");
                    }
                }
                tv_update_regular.setText(nextBuilder.toString());
                tv_update_regular_title.setText("升级成为"+result.getData().getNextVipName()+"可获得奖励及权益");
                // 进度过小时至少显示 3%
                if((result.getData().getVipExperience()*1.0f/result.getData().getNextVipExperience())*100<3){
                    pb_level.setProgress(3);
                }else {
                    pb_level.setProgress((int) ((result.getData().getVipExperience() * 1.0f / result.getData().getNextVipExperience()) * 100));
                }
            }
            onDataArrived();
        }else {
            onDataArrivedFailed();
        }
    }

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            // Dismisses the dialog before the type check, so a response of another type also
            // closes it.
            dialog.dismiss();
            if (entity instanceof VipHomeRes) {
                buildUI((VipHomeRes) entity);
            }
        }

        @Override
        public void onFail(BaseEntity entity) {
            // A failed VipHomeRes sets the failed page state and leaves the screen open; other
            // failed entities go to the dialog's onDealFailed with their message.
            if (entity instanceof VipHomeRes) {
                onDataArrivedFailed();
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
            // A VipHomeRes switches the page to its no-network state; otherwise a NetError's own
            // message is shown, or the generic net_error string.
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof VipHomeRes) {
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
            if (entity instanceof VipHomeRes) {
                onDataArrivedWithNoNet();
            }else {
                showToast(getString(R.string.net_error));
            }
        }
    }
}
