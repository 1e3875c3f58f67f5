/*
 * Binds a mobile number to an account identified by bind_account_type and bind_account_value, both
 * taken from the intent. The user enters a mobile number, a password and an SMS code. setBtnState
 * enables the next button only when all three are non-empty, and it runs again on every text
 * change. The code button calls UserModel.sendsmsverifycode and the next button calls
 * UserModel.bindmobile; both replies reach the inner PageResponseHandler, which tells them apart
 * by result type. A sent code starts a countdown driven by the handler field. A successful bind
 * saves the token and login info, posts finish and login events, and closes the screen.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baselibrary.callback.ValueChangedListener;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.event.FinishEvent;
import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are looked up with findViewById in initViews, not through annotations, so they
     * are null until initViews runs.
     */
    TextView tv_alert;
    LinearLayout ll_clear_mobile;
    EditText et_mobile;
    LinearLayout ll_clear_pwd;
    EditText et_pwd;
    TextView tv_vertifycode;
    LinearLayout ll_clear_vertifycode;
    EditText et_vertifycode;
    TextView btn_next;

    /**
     * Read from the launching intent, and null when the extras are absent; bindmobile receives
     * them unchanged.
     */
    String bind_account_type;
    String bind_account_value;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_bindmobile;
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
        return R.mipmap.icon_back;
    }

    @Override
    public int getRightBtnResID() {
        return R.mipmap.btn_search;
    }

    @Override
    public int getTitleColorID() {
        return R.color.text_attr_color;
    }

    @Override
    public String getTitleString() {
        return "绑定手机号";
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
            public void onClick(View view) {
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
    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if(getIntent().getExtras()!=null) {
            bind_account_type = getIntent().getStringExtra("bind_account_type");
            bind_account_value = getIntent().getStringExtra("bind_account_value");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        ll_clear_mobile = (LinearLayout) findViewById(R.id.ll_clear_mobile);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        ll_clear_pwd = (LinearLayout) findViewById(R.id.ll_clear_pwd);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_vertifycode = (TextView) findViewById(R.id.tv_vertifycode);
        ll_clear_vertifycode = (LinearLayout) findViewById(R.id.ll_clear_vertifycode);
        et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);
        btn_next = (TextView) findViewById(R.id.btn_next);
        // Runs once here so the next button starts in its disabled state while all three fields
        // are empty.
        setBtnState();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only the initial registration; showSendingState later removes this listener during the
        // countdown and restores it afterwards.
        tv_vertifycode.setOnClickListener(this);
        // Each clear helper gets a listener that reruns setBtnState, so the button state follows
        // every edit and every clear.
        BaseUtils.setClearAction(et_mobile, ll_clear_mobile, new ValueChangedListener() {
            @Override
            public void onValueChanged(String text) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_pwd, ll_clear_pwd, new ValueChangedListener() {
            @Override
            public void onValueChanged(String text) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_vertifycode, ll_clear_vertifycode, new ValueChangedListener() {
            @Override
            public void onValueChanged(String text) {
                setBtnState();
            }
        });
    }


    /**
     * Example: mobile and password filled but code empty makes btnNormal false, so the button gets
     * the forbidden background, grey text and no listener. Filling the code then makes the next
     * call restore the normal look and the listener.
     */
    private void setBtnState(){
        boolean btnNormal = true;
        if(TextUtils.isEmpty(et_mobile.getText().toString())
                ||TextUtils.isEmpty(et_pwd.getText().toString())
                ||TextUtils.isEmpty(et_vertifycode.getText().toString())){
            btnNormal = false;
        }
        if(!btnNormal){
            btn_next.setBackgroundResource(R.drawable.btn_forbidden);
            btn_next.setTextColor(getResources().getColor(R.color.text_attr_color));
            // Removing the listener, not only changing the style, is what keeps submit from
            // running while a field is empty.
            btn_next.setOnClickListener(null);
        }else{
            btn_next.setBackgroundResource(R.drawable.btn_normal);
            btn_next.setTextColor(getResources().getColor(R.color.white));
            btn_next.setOnClickListener(BindMobileActivity.this);
        }


    }

    @Override
    public void onClick(View view) {
        // No fast-double-click guard here, unlike the other screens; the only routed ids are
        // tv_vertifycode and btn_next.
        int id = view.getId();
        if(id == R.id.tv_vertifycode){
            sendMsgVertifycode();
        }else if (id == R.id.btn_next){
            submit();
        }
    }


    private void sendMsgVertifycode(){
        // The dialog stays up until a PageResponseHandler callback dismisses it or reports a
        // failure on it.
        showDialog();
        UserModel userModel = new UserModel(mContext);
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        String action = "bind";
        // The handle is kept in requestHandle, and the reply is parsed as SendsmsverifycodeRes,
        // which is how onSuccess and onFail recognise it.
        requestHandle = userModel.sendsmsverifycode(et_mobile.getText().toString(),et_vertifycode.getText().toString(),"",action,new ResponseHandler(pageResponseHandler, SendsmsverifycodeRes.class));
    }
    private void submit(){
        showDialog();
        UserModel userModel = new UserModel(mContext);
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        // Only the password is trimmed, while the mobile number and code are sent as typed; the
        // reply is parsed as LoginRes, which sends it to the bind branches below.
        requestHandle = userModel.bindmobile(bind_account_type, bind_account_value, et_mobile.getText().toString(), "bind",
                et_vertifycode.getText().toString(), et_pwd.getText().toString().trim(),
                new ResponseHandler(pageResponseHandler, LoginRes.class));
    }
    /*定时结束前，获取验证码按钮显示倒计时*/
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Called with 59, it shows (59s) and reschedules itself every 1000 ms with time minus one.
     * After (0s), the call with -1, about 60 seconds after the start, restores the label,
     * background and click listener.
     */
    private void showSendingState(final int time){
        if(time<0){
            tv_vertifycode.setText(getString(R.string.getvertifycode));
            tv_vertifycode.setOnClickListener(this);
            tv_vertifycode.setBackgroundResource(R.drawable.btn_normal_nocorner);
        }else {
            // Removing the listener stops a second code request while the countdown is running.
            tv_vertifycode.setOnClickListener(null);
            tv_vertifycode.setBackgroundResource(R.drawable.btn_forbidden_nocorner);
            tv_vertifycode.setText(getString(R.string.str_resend) + "(" + time + "s)");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSendingState(time - 1);
                }
            }, 1000);
        }
    }


    /**
     * An inner class, so its callbacks reach the activity's views, dialog and helper methods
     * directly.
     */
    class PageResponseHandler  extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity result) {

            // Branches on the result class because both requests share this handler type; any
            // other result type is ignored.
            if(result instanceof SendsmsverifycodeRes){
                dismissDialog();
                // Starting at 59 gives a countdown of about 60 seconds before the code can be
                // requested again.
                showSendingState(59);
                showToast("验证码已发送,请注意查收");
            }else if(result instanceof LoginRes){
                dismissDialog();
                // This local Handler is separate from the handler field and delays the save by
                // Constants.delayTime after the dialog closes.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final LoginRes loginRes = (LoginRes)result;
                        // The token and login info are saved before the events are posted, so any
                        // subscriber that reads UserUtils sees the new login.
                        UserUtils.saveToken(mContext,loginRes.getData().getToken());
                        // Stores the whole LoginRes as fastjson text, the same store
                        // AccountSecurityActivty reads back with getLoginInfo.
                        String data = JSONObject.toJSON(result).toString();
                        UserUtils.saveLoginInfo(mContext,data);
                        FinishEvent finishEvent = new FinishEvent();
                        finishEvent.isNeedFinish = true;
                        EventBus.getDefault().post(finishEvent);
                        LoginEvent loginEvent = new LoginEvent();
                        loginEvent.isOnline = true;
                        EventBus.getDefault().post(loginEvent);

                        finish();
                    }
                },Constants.delayTime);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            if(result instanceof SendsmsverifycodeRes){
                // Reports the server's msg through the base dialog.
                dialog.onDealFailed(result.msg);
                // Relabels the code button and re-enables it so the user can retry; no countdown
                // runs in this branch.
                tv_vertifycode.setText(BindMobileActivity.this.getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(BindMobileActivity.this);
            }else if(result instanceof LoginRes){
                dialog.onDealFailed(result.msg);
            }

        }

        @Override
        public void notNetwork() {
            // The variant without a result only calls onNetError, so the code button keeps
            // whatever state it already had.
            onNetError();

        }

        @Override
        public void notNetwork(BaseEntity result) {
            // Base handling runs first, then onNetError, then a toast chosen by result type. A
            // code request also gets its button re-enabled, a NetError shows its own message, and
            // anything else shows the generic network error text.
            super.notNetwork(result);
            onNetError();
            if(result instanceof SendsmsverifycodeRes) {
                showToast(getString(R.string.net_error));
                tv_vertifycode.setText(BindMobileActivity.this.getString(R.string.str_reget));
                tv_vertifycode.setOnClickListener(BindMobileActivity.this);
            }else if(result instanceof NetError){
                showToast(result.msg);
            }else {
                showToast(getString(R.string.net_error));
            }

        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            // A timeout shows only the generic network text and leaves the code button's state
            // unchanged.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }




}
