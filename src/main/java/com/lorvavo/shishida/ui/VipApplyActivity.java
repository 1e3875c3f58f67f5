/*
 * Runs the screen where a user applies to become a 达人 (the title shown). A user with no stored
 * mobile first binds one with an SMS code. The next button then looks up who owns the offer code
 * and asks for confirmation, and sends the final verify request; a successful verify opens
 * VipApplyGoodsListActivity. All three requests go out through VipModel or UserModel with a
 * PageResponseHandler, which picks its action by the runtime type of the response entity. The
 * methods share the inherited requestHandle and dialog. The countdown on the SMS button
 * reschedules itself through the handler field.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baselibrary.callback.ValueChangedListener;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.entity.SendsmsverifycodeRes;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.commonui.utils.UserConfirmDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.CheckParamsRes;
import com.lorvavo.shishida.entity.VipApplyGoodsListRes;
import com.lorvavo.shishida.model.VipModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The top-bar getters below only return fixed colours, strings and icons for the base activity to
 * draw. The activity's own click handling covers only the next and get-code buttons.
 */
public class VipApplyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_unbind_mobile)
    LinearLayout ll_unbind_mobile;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.btn_getmsg)
    Button btn_getmsg;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.et_offer_code)
    EditText et_offer_code;
    @BindView(R.id.btn_next)
    TextView btn_next;

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper, and the
     * countdown callbacks may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_master_apply;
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
        return "达人中心";
    }

    @Override
    public String getRightString() {
        return "什么是达人";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_2677e2;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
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

    /**
     * The right title opens a help page through an implicit intent action, passing the page
     * address and a title as extras.
     */
    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.lorvavo.electronic.h5");
                intent.putExtra("url", "http://www.app.example/app/definition.html#daren");
                intent.putExtra("title", "达人说明");
                startActivity(intent);
            }
        };
    }

    protected void initConfigs(Bundle bundle) {
        super.initConfigs(bundle);
    }

    /**
     * If the stored login already has a mobile, it is shown and the binding section is hidden, so
     * next works at once. Otherwise next starts disabled and only setBtnState turns it on. This
     * reads the stored login without a null check, so it expects a login record to exist.
     */
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        String mobile = UserUtils.getLoginInfo(mContext).getData().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            et_mobile.setText(mobile);
            ll_unbind_mobile.setVisibility(View.GONE);

            btn_next.setBackgroundResource(R.drawable.btn_normal);
            btn_next.setOnClickListener(this);
        } else {
            ll_unbind_mobile.setVisibility(View.VISIBLE);
            btn_next.setBackgroundResource(R.drawable.btn_forbidden);
            btn_next.setOnClickListener(null);

            // Both fields re-run setBtnState on every change, so next is enabled only while both
            // the mobile and the code are non-empty.
            BaseUtils.setClearAction(et_mobile, null, new ValueChangedListener() {
                @Override
                public void onValueChanged(String value) {
                    setBtnState();
                }
            });
            BaseUtils.setClearAction(et_msg, null, new ValueChangedListener() {
                @Override
                public void onValueChanged(String value) {
                    setBtnState();
                }
            });
        }
        // The get-code button is clickable in both cases. showSendingState detaches it only during
        // a countdown.
        btn_getmsg.setOnClickListener(this);
    }

    /**
     * Next is disabled by removing its click listener and swapping the background, not by
     * setEnabled. For example, with mobile "13800000000" and an empty code field, it gets the
     * forbidden background and no listener.
     */
    private void setBtnState() {
        if (!TextUtils.isEmpty(et_mobile.getText().toString())
                && !TextUtils.isEmpty(et_msg.getText().toString())) {
            btn_next.setBackgroundResource(R.drawable.btn_normal);
            btn_next.setOnClickListener(this);
        } else {
            btn_next.setBackgroundResource(R.drawable.btn_forbidden);
            btn_next.setOnClickListener(null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // An empty offer code skips the owner lookup and asks whether to go on without a
                // code. A non-empty one is first checked on the server by getInvitationName.
                if (TextUtils.isEmpty(et_offer_code.getText().toString())) {
                    showUnfillDialog();
                } else {
                    getInvitationName();
                }
                break;
            case R.id.btn_getmsg:
                if (checkRegular()) {
                    sendMsgVertifycode();
                }
                break;
        }
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // A broadcast "ACTION_PAY" event closes this screen, so it is not left behind the flow it
        // started.
        if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    /**
     * The only check is that the mobile is non-empty; a toast explains a failure. No format is
     * checked here.
     */
    private boolean checkRegular() {
        boolean judge = true;
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            judge = false;
            showToast(getString(R.string.str_please_input_mobile));
        }
        return judge;
    }

    private void sendMsgVertifycode() {
        showDialog();
        // Cancelling first keeps at most one request tracked in requestHandle. A late reply from
        // an earlier request is then not handled on top of this one.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        UserModel model = new UserModel(mContext);
        PageResponseHandler responseHandler = new PageResponseHandler(mContext);
        String action = "bind";
        // The "bind" action tags the code as being for phone binding. The two empty strings fill
        // parameters this screen does not use.
        requestHandle = model.sendsmsverifycode(et_mobile.getText().toString(), "", "", action, new ResponseHandler(responseHandler, SendsmsverifycodeRes.class));
    }

    /**
     * Counts down once per second by posting itself again with time - 1. Started at 59, the button
     * shows "59s" down to "0s", and after about 60 seconds the -1 call restores the label, colour
     * and listener. Removing the listener while counting stops another code request until then.
     */
    private void showSendingState(final int time) {
        if (time < 0) {
            btn_getmsg.setText(getString(R.string.getvertifycode));
            btn_getmsg.setOnClickListener(this);
            btn_getmsg.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            btn_getmsg.setOnClickListener(null);
            btn_getmsg.setText(time + "s");
            btn_getmsg.setTextColor(getResources().getColor(R.color.color_999999));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int t = time - 1;
                    showSendingState(t);
                }
            }, 1000);
        }
    }

    /**
     * 弹出未填写弹框
     */
    private void showUnfillDialog() {
        // Confirming here verifies with an empty code, so the application goes on without a
        // referrer.
        final UserConfirmDialog userConfirmDialog = new UserConfirmDialog(mContext, R.style.picker_dialog);
        userConfirmDialog.setData("确认不输入优惠码吗？");
        userConfirmDialog.setOnUserConfirmListener(new UserConfirmDialog.OnUserConfirmListener() {
            @Override
            public void onUserConfirm(UserConfirmDialog userConfirmDialog) {
                userConfirmDialog.dismiss();
                verifyinvitationcode("");
            }

            @Override
            public void onUserCancel(UserConfirmDialog userConfirmDialog) {
                userConfirmDialog.dismiss();
            }
        });
        userConfirmDialog.setCanceledOnTouchOutside(false);
        userConfirmDialog.setCancelable(true);
        userConfirmDialog.show();
        BaseUtils.setDialogSize(mContext, userConfirmDialog, 0.7f);
    }

    /**
     * 弹出已填写弹框
     */
    private void showFilledDialog(String name) {
        final UserConfirmDialog userConfirmDialog = new UserConfirmDialog(mContext, R.style.picker_dialog);
        userConfirmDialog.setData("确认要成为" + name + "的直属达人吗？");
        userConfirmDialog.setOnUserConfirmListener(new UserConfirmDialog.OnUserConfirmListener() {
            @Override
            public void onUserConfirm(UserConfirmDialog userConfirmDialog) {
                userConfirmDialog.dismiss();
                // The code is read from the field when the user confirms, untrimmed. It is not the
                // value that was looked up.
                verifyinvitationcode(et_offer_code.getText().toString());
            }

            @Override
            public void onUserCancel(UserConfirmDialog userConfirmDialog) {
                userConfirmDialog.dismiss();
            }
        });
        userConfirmDialog.setCanceledOnTouchOutside(false);
        userConfirmDialog.setCancelable(true);
        userConfirmDialog.show();
        BaseUtils.setDialogSize(mContext, userConfirmDialog, 0.7f);
    }

    private void showUnMatchDialog() {
        final UserConfirmDialog userConfirmDialog = new UserConfirmDialog(mContext, R.style.picker_dialog);
        userConfirmDialog.setData("未找到该优惠码达人，是否继续？");
        userConfirmDialog.setOnUserConfirmListener(new UserConfirmDialog.OnUserConfirmListener() {
            @Override
            public void onUserConfirm(UserConfirmDialog userConfirmDialog) {
                userConfirmDialog.dismiss();
                // Continuing after a failed lookup sends an empty code, just like the unfilled
                // case.
                verifyinvitationcode("");
            }

            @Override
            public void onUserCancel(UserConfirmDialog userConfirmDialog) {
                userConfirmDialog.dismiss();
            }
        });
        userConfirmDialog.setCanceledOnTouchOutside(false);
        userConfirmDialog.setCancelable(true);
        userConfirmDialog.show();
        BaseUtils.setDialogSize(mContext, userConfirmDialog, 0.7f);
    }

    /**
     * 判断邀请码是否能查到用户
     */
    private void getInvitationName() {
        // Sends uid only when a token exists. Sends the typed mobile and SMS code only when no
        // mobile is stored yet, each field only if non-empty. The server reply arrives as
        // CheckParamsRes, whose username decides which dialog follows.
        dialog.show();
        String uid = "";
        String mobile = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User user = UserUtils.getLoginInfo(mContext).getData();
            uid = user.getUid();
            mobile = user.getMobile();
        }

        VipModel model = new VipModel(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        if (TextUtils.isEmpty(mobile)) {
            if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
                params.put("mobile", et_mobile.getText().toString());
            }
            if (!TextUtils.isEmpty(et_msg.getText().toString())) {
                params.put("verify_code", et_msg.getText().toString());
            }
        }
        if (!TextUtils.isEmpty(et_offer_code.getText().toString())) {
            params.put("invitation_code", et_offer_code.getText().toString());
        }
        params.put("action", "bind");
        requestHandle = model.verify(params, new ResponseHandler(new PageResponseHandler(mContext), CheckParamsRes.class));
    }

    /**
     * 优惠码绑定达人权限，并且将合法手机号和验证码跟user绑定
     */
    private void verifyinvitationcode(String invitation_code) {
        // Final request. The mobile, verify_code and "bind" action go in together only when no
        // mobile is stored and both fields are filled. Otherwise only uid, the optional code and
        // width are sent. The reply arrives as VipApplyGoodsListRes.
        dialog.show();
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(invitation_code)) {
            params.put("invitation_code", invitation_code);
        }
        if (TextUtils.isEmpty(mobile)) {
            if (!TextUtils.isEmpty(et_mobile.getText().toString()) && !TextUtils.isEmpty(et_msg.getText().toString())) {
                params.put("mobile", et_mobile.getText().toString());
                params.put("verify_code", et_msg.getText().toString());
                params.put("action", "bind");
            }
        }
        // The inherited screenWidth is sent as a decimal string, for example "1080".
        params.put("width", String.valueOf(screenWidth));
        requestHandle = model.verifyinvitationcode(params, new ResponseHandler(new PageResponseHandler(mContext), VipApplyGoodsListRes.class));
    }

    /**
     * A fresh instance is made for each request, but all share this dispatch. Unmatched response
     * types in onSuccess are ignored.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context mContext) {
            super(mContext);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            if (o instanceof SendsmsverifycodeRes) {
                dialog.onSuccessed("发送成功");
                // The countdown starts only once the server confirms the code was sent, not when
                // the button is pressed.
                showSendingState(59);
            } else if (o instanceof CheckParamsRes) {
                dialog.dismiss();
                CheckParamsRes checkParamsRes = (CheckParamsRes) o;

                // The typed mobile is copied into the stored login and saved as JSON before the
                // confirmation dialog opens. The phone counts as bound from this point.
                LoginRes loginRes = UserUtils.getLoginInfo(mContext);//更新手机号
                loginRes.getData().setMobile(et_mobile.getText().toString());
                UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginRes));
                // An empty username means no user owns the code. The user may continue without one
                // or cancel.
                if (TextUtils.isEmpty(checkParamsRes.getData().getUsername())) {
                    showUnMatchDialog();
                } else {
                    showFilledDialog(checkParamsRes.getData().getUsername());
                }
            } else if (o instanceof VipApplyGoodsListRes) {
                dialog.dismiss();
                // The same mobile write-back as after the lookup. It also covers the path where
                // the empty-code dialog called verifyinvitationcode directly.
                LoginRes loginRes = UserUtils.getLoginInfo(mContext);//更新手机号
                loginRes.getData().setMobile(et_mobile.getText().toString());
                UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginRes));
                Intent intent = new Intent(mContext, VipApplyGoodsListActivity.class);
                // The goods list gets the field's trimmed text. That can be non-empty even when an
                // empty code was sent after a failed lookup.
                intent.putExtra("invitation_code", et_offer_code.getText().toString().trim());
                startActivity(intent);

                // Hidden so that, coming back to this screen, the already bound phone fields are
                // no longer offered.
                ll_unbind_mobile.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            // The server's failure message is shown through the shared progress dialog, not as a
            // toast.
            dialog.onDealFailed(o.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity e) {
            super.notNetwork(e);
            onNetError();
            // A NetError carries its own message, which is shown; any other entity gets the
            // generic network-error string.
            if (e instanceof NetError) {
                showToast(e.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity e) {
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
