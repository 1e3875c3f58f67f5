/*
 * Runs one screen in five modes that share a mobile field, a code row and a password row. setMode
 * picks the visible rows and button text, submit sends the request of the current mode, and
 * PageResponseHandler routes each answer. The forgotten password takes two steps: a code check
 * that switches to the reset mode with the mobile locked, then the new password. Third-party login
 * first asks whether the account is bound, then logs in with the stored profile or moves to
 * BindMobileActivity.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.event.FinishEvent;
import com.lorvavo.baselibrary.event.LoginEvent;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 * Password login, quick login and registration with an SMS code, the forgotten password
 * (code check, then a new password), and third-party login; an unbound account goes to
 * BindMobileActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode values index TITLES, BUTTONS and CODE_ACTIONS, so the three arrays must keep five
     * entries in this order.
     */
    static final int MODE_LOGIN = 0;
    static final int MODE_QUICK = 1;
    static final int MODE_REGISTER = 2;
    static final int MODE_FORGET = 3;
    static final int MODE_RESET = 4;
    private static final String[] TITLES = {"登录", "快捷登录", "注册", "找回密码", "设置新密码"};
    private static final String[] BUTTONS = {"登录", "登录", "注册", "下一步", "确定"};
    /**
     * An empty action hides the code row in setMode; a non-empty one is also sent as the action of
     * the SMS request and the code check. For example MODE_FORGET (3) gives "forget", so the code
     * row shows and the SMS request carries "forget".
     */
    private static final String[] CODE_ACTIONS = {"", "quickly", "register", "forget", ""};
    /**
     * The requests answered by a plain BaseEntity.
     */
    private static final int CHECK_CODE = 1;
    private static final int RESET_PWD = 2;
    private static final int CHECK_BIND = 3;
    /**
     * The server's code for a third-party account that no mobile is bound to.
     */
    private static final String CODE_NOT_BOUND = "4004";

    /**
     * Starts in MODE_LOGIN; every change goes through setMode so the visible rows, title and
     * button text stay in step with it.
     */
    int mode = MODE_LOGIN;
    EditText et_mobile, et_vertifycode, et_user_pwd;
    TextView tv_vertifycode, btn_login;
    View ll_vertifycode, ll_pwd, ll_login_links, ll_third_login;
    /**
     * Filled when the platform sign-in completes and read again by the bind-check answer, either
     * for the profile login or for the extras passed to BindMobileActivity; it stays null until
     * then.
     */
    Map<String, String> socialInfo;
    /**
     * Drives the code-button countdown on the main thread; onDestroy clears its pending callbacks.
     */
    Handler handler = new Handler();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public String getTitleString() {
        return TITLES[mode];
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the screen only from the login mode; from any other mode it returns
                // to login, which clears the code and password.
                if (mode == MODE_LOGIN) {
                    finish();
                } else {
                    setMode(MODE_LOGIN);
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
        tv_vertifycode = (TextView) findViewById(R.id.tv_vertifycode);
        btn_login = (TextView) findViewById(R.id.btn_login);
        ll_vertifycode = findViewById(R.id.ll_vertifycode);
        ll_pwd = findViewById(R.id.ll_pwd);
        ll_login_links = findViewById(R.id.ll_login_links);
        ll_third_login = findViewById(R.id.ll_third_login);
        setMode(MODE_LOGIN);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        BaseUtils.setClearAction(et_mobile, findViewById(R.id.iv_clear_mobile), null);
        BaseUtils.setClearAction(et_user_pwd, findViewById(R.id.iv_clear_pwd), null);
        ((CheckBox) findViewById(R.id.cb_eye_pwd)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                et_user_pwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
            }
        });
        int[] ids = {R.id.btn_login, R.id.tv_vertifycode, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_quick_login,
                R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Shows the inputs of the mode: the code for quick login, registration and the forgotten
     * password, the password for login, registration and the new password.
     */
    void setMode(int mode) {
        this.mode = mode;
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[mode]);
        btn_login.setText(BUTTONS[mode]);
        ll_vertifycode.setVisibility(TextUtils.isEmpty(CODE_ACTIONS[mode]) ? View.GONE : View.VISIBLE);
        // The password row hides only in the two code-only steps, quick login and the code check
        // of the forgotten password.
        ll_pwd.setVisibility(mode == MODE_QUICK || mode == MODE_FORGET ? View.GONE : View.VISIBLE);
        ll_login_links.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        ll_third_login.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        // In the reset mode the mobile is locked to the one whose code was just checked.
        et_mobile.setEnabled(mode != MODE_RESET);
        // Code and password are cleared on every switch, while the mobile is kept.
        et_vertifycode.setText("");
        et_user_pwd.setText("");
    }

    @Override
    public void onClick(View v) {
        if (BaseUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_login) {
            submit();
        } else if (id == R.id.tv_vertifycode) {
            sendMsgVertifycode();
        } else if (id == R.id.tv_register) {
            setMode(MODE_REGISTER);
        } else if (id == R.id.tv_forget_pwd) {
            setMode(MODE_FORGET);
        } else if (id == R.id.tv_quick_login) {
            setMode(MODE_QUICK);
        } else if (id == R.id.iv_weixin) {
            thirdLogin(SHARE_MEDIA.WEIXIN, "weixin");
        } else if (id == R.id.iv_qq) {
            thirdLogin(SHARE_MEDIA.QQ, "qq");
        } else if (id == R.id.iv_weibo) {
            thirdLogin(SHARE_MEDIA.SINA, "weibo");
        }
    }

    private void sendMsgVertifycode() {
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        showDialog();
        // The code action follows the current mode. Kind 0 is enough here because the
        // SendsmsverifycodeRes class marks the answer.
        requestHandle = new UserModel(mContext).sendsmsverifycode(mobile, "", "", CODE_ACTIONS[mode],
                new ResponseHandler(new PageResponseHandler(mContext, 0), SendsmsverifycodeRes.class));
    }

    private void submit() {
        String mobile = et_mobile.getText().toString().trim();
        String code = et_vertifycode.getText().toString().trim();
        String pwd = et_user_pwd.getText().toString().trim();
        // Only visible rows are checked, so quick login accepts an empty password and the reset
        // step an empty code. For example in MODE_REGISTER all three fields must be filled.
        if (TextUtils.isEmpty(mobile) || (ll_vertifycode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code))
                || (ll_pwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(pwd))) {
            showToast("请填写完整信息");
            return;
        }
        showDialog();
        UserModel model = new UserModel(mContext);
        if (mode == MODE_LOGIN) {
            requestHandle = model.login(mobile, pwd, loginHandler());
        } else if (mode == MODE_QUICK) {
            requestHandle = model.quickly(mobile, code, CODE_ACTIONS[mode], loginHandler());
        } else if (mode == MODE_REGISTER) {
            requestHandle = model.register(mobile, code, pwd, loginHandler());
        } else if (mode == MODE_FORGET) {
            // Step one of the forgotten password; the CHECK_CODE answer switches to MODE_RESET.
            requestHandle = model.checksmsverifycode(mobile, code, CODE_ACTIONS[mode],
                    new ResponseHandler(new PageResponseHandler(mContext, CHECK_CODE), BaseEntity.class));
        } else {
            // Reached only in MODE_RESET, where the mobile field holds the checked number and
            // cannot be edited.
            requestHandle = model.forgetpassword(mobile, pwd,
                    new ResponseHandler(new PageResponseHandler(mContext, RESET_PWD), BaseEntity.class));
        }
    }

    private ResponseHandler loginHandler() {
        // Login-type answers arrive as LoginRes, which onSuccess recognises by class before it
        // looks at the kind.
        return new ResponseHandler(new PageResponseHandler(mContext, 0), LoginRes.class);
    }

    /**
     * Signs in with the platform, then asks the server whether the account is bound to a mobile.
     */
    private void thirdLogin(SHARE_MEDIA platform, final String type) {
        UMShareAPI.get(mContext).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A new map on every completion, so a second platform replaces the data of the
                // first.
                socialInfo = new HashMap<>();
                socialInfo.put("bind_account_type", type);
                socialInfo.put("bind_account_value", data.get("uid"));
                socialInfo.put("username", data.get("name"));
                socialInfo.put("profile_image_url", data.get("iconurl"));
                showDialog();
                // This first call sends only the type and the platform uid; the full profile in
                // socialInfo is sent only after the server answers that the account is bound.
                requestHandle = new UserModel(mContext).otherlogin(type, data.get("uid"),
                        new ResponseHandler(new PageResponseHandler(mContext, CHECK_BIND), BaseEntity.class));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showToast("授权取消");
            }
        });
    }

    /**
     * BindMobileActivity posts a FinishEvent once it has logged the account in.
     */
    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Only a FinishEvent whose isNeedFinish is set closes the page; other events go no further
        // than the base class.
        if (mEvent instanceof FinishEvent && ((FinishEvent) mEvent).isNeedFinish) {
            finish();
        }
    }

    /*定时结束前，获取验证码按钮显示倒计时*/
    private void showSendingState(final int time) {
        // Counts down once per second and, after showing 0, restores the label and the listener;
        // while it runs the listener is removed, so taps are ignored. Started with 59, the button
        // shows 59s down to 0s, sixty ticks, before it works again.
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
        // Drops the pending countdown step so it cannot touch the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The request is told by the response class, or by the kind for plain BaseEntity answers.
     */
    class PageResponseHandler extends ANetworkResult {
        private final int kind;

        public PageResponseHandler(Context context, int kind) {
            super(context);
            this.kind = kind;
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // The class checks come before the kind checks, so a typed answer never reaches the
            // kind branches.
            if (result instanceof SendsmsverifycodeRes) {
                dismissDialog();
                showSendingState(59);
                showToast("验证码已发送,请注意查收");
            } else if (result instanceof LoginRes) {
                dismissDialog();
                UserUtils.saveToken(mContext, ((LoginRes) result).getData().getToken());
                // The whole response is stored as JSON next to the token, so later screens can
                // read the login data through UserUtils.
                UserUtils.saveLoginInfo(mContext, JSONObject.toJSON(result).toString());
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.isOnline = true;
                EventBus.getDefault().post(loginEvent);
                finish();
            } else if (kind == CHECK_CODE) {
                dismissDialog();
                // The checked mobile is read before setMode and written back after it, so the
                // locked field in the reset step holds the number the code was sent to.
                String mobile = et_mobile.getText().toString();
                setMode(MODE_RESET);
                et_mobile.setText(mobile);
            } else if (kind == RESET_PWD) {
                // The dialog shows the server's success message, and the page returns to the login
                // mode for the new password.
                dialog.onSuccessed(result.msg);
                setMode(MODE_LOGIN);
            } else if (kind == CHECK_BIND) {
                // The dialog stays open across this second request; the login handler that answers
                // it closes it.
                requestHandle = new UserModel(mContext).otherlogin(socialInfo, loginHandler());
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // Only the not-bound code of the bind check leads to binding; every other failure,
            // including other codes of that check, shows the server's message in the dialog.
            if (kind == CHECK_BIND && CODE_NOT_BOUND.equals(result.code)) {
                dismissDialog();
                Intent intent = new Intent(mContext, BindMobileActivity.class);
                intent.putExtra("bind_account_type", socialInfo.get("bind_account_type"));
                intent.putExtra("bind_account_value", socialInfo.get("bind_account_value"));
                startActivity(intent);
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
            showToast(result instanceof NetError ? result.msg : getString(R.string.net_error));
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
