/*
 * Changes the account's mobile in three requests: an SMS code to the new number, a check of that
 * code, then the change itself with the account's uid and password. One handler class serves all
 * three and tells them apart by the answer. The SMS result starts the countdown, a plain
 * BaseEntity from the check fires the change, and the LoginRes of the change saves the updated
 * login data and closes the page.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

/**
 * 修改手机号
 * An SMS code to the new mobile, checked, then the change with the password.
 */
public class ModifyMobileActivty extends BaseActivity implements View.OnClickListener {
    /**
     * The same action goes to the SMS request and to the code check.
     */
    private static final String ACTION = "modifymobile";
    EditText et_newmobile, et_vertifycode, et_pwd;
    TextView tv_vertifycode;
    Handler handler = new Handler();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    public String getTitleString() {
        return "修改手机号";
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        et_newmobile = (EditText) findViewById(R.id.et_newmobile);
        et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_vertifycode = (TextView) findViewById(R.id.tv_vertifycode);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tv_vertifycode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler: a fast double tap is dropped, and the new mobile must
        // be filled for either of them.
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        String mobile = et_newmobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入新手机号");
            return;
        }
        UserModel model = new UserModel(mContext);
        if (v.getId() == R.id.tv_vertifycode) {
            showDialog();
            requestHandle = model.sendsmsverifycode(mobile, "", "", ACTION,
                    new ResponseHandler(new PageResponseHandler(mContext), SendsmsverifycodeRes.class));
        } else if (TextUtils.isEmpty(et_vertifycode.getText()) || TextUtils.isEmpty(et_pwd.getText())) {
            showToast("请填写完整信息");
        } else {
            showDialog();
            // Only the code is sent here; the password is read later, once the check succeeds.
            requestHandle = model.checksmsverifycode(mobile, et_vertifycode.getText().toString().trim(), ACTION,
                    new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
        }
    }

    /*定时结束前，获取验证码按钮显示倒计时*/
    private void showSendingState(final int time) {
        // Same countdown as on the login screen: from 59 it shows 59s down to 0s with the button's
        // listener removed, and at -1 gives back the label and the listener.
        if (time < 0) {
            tv_vertifycode.setText(getString(R.string.getvertifycode));
            tv_vertifycode.setOnClickListener(this);
        } else {
            tv_vertifycode.setOnClickListener(null);
            tv_vertifycode.setText(getString(R.string.str_resend) + "(" + time + "s)");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSendingState(time - 1);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the countdown steps still queued so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            if (result instanceof SendsmsverifycodeRes) {
                dismissDialog();
                showSendingState(59);
                showToast("验证码已发送,请注意查收");
            } else if (result instanceof LoginRes) {
                // The returned login data replaces the stored one before the page closes.
                UserUtils.saveLoginInfo(mContext, JSONObject.toJSON(result).toString());
                showToast(result.msg);
                dismissDialog();
                finish();
            } else {
                // Any successful plain answer is taken as the passed code check. The uid comes
                // from the saved login data, so a user must be logged in, and the dialog stays
                // open while the change runs.
                String uid = UserUtils.getLoginInfo(mContext).getData().getUid();
                // Passing this same handler makes the change's LoginRes come back here, into the
                // branch above.
                requestHandle = new UserModel(mContext).modifymobile(uid, et_pwd.getText().toString().trim(),
                        et_newmobile.getText().toString().trim(), new ResponseHandler(this, LoginRes.class));
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A failure of any of the three requests shows the server's message in the dialog.
            dialog.onDealFailed(result.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            onNetError();
            showToast(result instanceof NetError ? result.msg : getString(R.string.net_error));
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
