/*
 * Runs the change-password screen: it reads the old password and the new one entered twice, and
 * sends them to the server. The confirm button is live only while all three fields have text,
 * because each field's value-change callback calls setBtnState. A tap on the button is debounced
 * and checked by checkRegular, then modifypw shows the inherited dialog and calls
 * UserModel.modifypassword with the stored uid. PageResponseHandler reports the result through
 * that dialog or toasts, and on success posts a FragmentModifyPassword event on EventBus after a
 * delay.
 */
package com.lorvavo.commonui.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvavo.baselibrary.callback.ValueChangedListener;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.ui.BaseFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

public class FragmentModifyPassword extends BaseFragment implements View.OnClickListener {
    EditText et_pwd_old;
    EditText et_pwd_new;
    EditText et_pwd_new_confirm;
    Button btn_confirm;
    /**
     * Clear icons paired with the three fields; onClick handles only the first two, while the
     * third is wired only through BaseUtils.setClearAction below.
     */
    ImageView iv_clear_oldpwd, iv_clear_newpwd, iv_clear_newpwd_confirm;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pwd_modify;
    }

    @Override
    public String getTitleString() {
        return "修改密码";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public boolean isHasLeftButton() {
        return false;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(mView);

        et_pwd_new = (EditText) mView.findViewById(R.id.et_pwd_new);
        et_pwd_old = (EditText) mView.findViewById(R.id.et_pwd_old);
        et_pwd_new_confirm = (EditText) mView.findViewById(R.id.et_pwd_new_confirm);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);
        iv_clear_oldpwd = (ImageView) mView.findViewById(R.id.iv_clear_oldpwd);
        iv_clear_newpwd = (ImageView) mView.findViewById(R.id.iv_clear_newpwd);
        iv_clear_newpwd_confirm = (ImageView) mView.findViewById(R.id.iv_clear_newpwd_confirm);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // This listener is set here, but setBtnState at the end of this method removes it again if
        // any field is empty, so it matters only when all fields start out filled.
        btn_confirm.setOnClickListener(this);
        iv_clear_oldpwd.setOnClickListener(this);
        iv_clear_newpwd.setOnClickListener(this);

        // Each field's change callback re-runs setBtnState, so typing into or clearing any of the
        // three fields switches the button between live and greyed out.
        BaseUtils.setClearAction(et_pwd_old, iv_clear_oldpwd, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_pwd_new, iv_clear_newpwd, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });
        BaseUtils.setClearAction(et_pwd_new_confirm, iv_clear_newpwd_confirm, new ValueChangedListener() {
            @Override
            public void onValueChanged(String value) {
                setBtnState();
            }
        });
        // Sets the button for the fields' current contents; with three empty fields this greys it
        // out and removes its click listener.
        setBtnState();
    }

    private void setBtnState() {
        // True only when all three fields have text; for example old "a", new "b" and confirm ""
        // give false, so the button is greyed out.
        boolean state = (!TextUtils.isEmpty(et_pwd_old.getText().toString())) && (!TextUtils.isEmpty(et_pwd_new.getText().toString()))
                && (!TextUtils.isEmpty(et_pwd_new_confirm.getText().toString()));

        if (!state) {
            btn_confirm.setBackgroundResource(R.drawable.btn_forbidden);
            btn_confirm.setTextColor(getResources().getColor(R.color.text_attr_color));
            // Removing the listener is what disables the button: taps on the greyed button reach
            // no handler at all.
            btn_confirm.setOnClickListener(null);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.btn_normal);
            btn_confirm.setTextColor(getResources().getColor(R.color.white));
            btn_confirm.setOnClickListener(this);
        }
    }

    private void modifypw() {

        // The dialog is shown before the request and is closed or updated by PageResponseHandler
        // through onSuccessed or onDealFailed.
        dialog.show();
        UserModel userModel = new UserModel(mContext);
        LoginRes res = UserUtils.getLoginInfo(mContext);
        // Trimming removes only leading and trailing whitespace; since checkRegular already
        // rejects any space character, it changes only other whitespace such as tabs. The handle
        // is kept in the inherited requestHandle field.
        requestHandle = userModel.modifypassword(res.getData().getUid(), et_pwd_old.getText().toString().trim(),
                et_pwd_new.getText().toString().trim(), new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }


    /**
     * A non-static inner class, so its callbacks can use the fragment's dialog, showToast and
     * getString directly.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {

            // This test is true for any non-null result, so every success response shows its msg.
            if (o instanceof BaseEntity) {

                dialog.onSuccessed(o.msg);
                // 延迟发送事件，通知密码已修改
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new FragmentModifyPassword());
                    }
                }, Constants.delayTime);


            }

        }

        @Override
        public void onFail(BaseEntity o) {
            dialog.onDealFailed(o.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }


        /**
         * The toast shows the NetError's own message when one is supplied; for any other entity
         * type it falls back to the generic net_error string.
         */
        @Override
        public void notNetwork(BaseEntity b) {
            super.notNetwork(b);
            onNetError();
            if (b instanceof NetError) {
                showToast(b.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity b) {

            onNetError();
            showToast(getString(R.string.net_error));
        }


    }

    /**
     * Checks old, new and confirm in that order and stops at the first problem with one toast. For
     * example, old "abc" with new "a b" reports only the space in the new password. It returns
     * true only when no rule fails.
     */
    private boolean checkRegular() {

        String pwd_old = et_pwd_old.getText().toString();
        if (TextUtils.isEmpty(pwd_old)) {
            showToast("请输入旧密码");
        } else if (pwd_old.contains(" ")) {
            showToast("旧密码不允许包含空格");
        } else {
            String pwd_new = et_pwd_new.getText().toString();
            if (TextUtils.isEmpty(pwd_new)) {
                showToast("请输入新密码");
            } else if (pwd_new.contains(" ")) {
                showToast("新密码不允许包含空格");
            } else {
                String pwd_new_confirm = et_pwd_new_confirm.getText().toString();
                if (TextUtils.isEmpty(pwd_new_confirm)) {
                    showToast("请确认新密码");
                } else if (pwd_new_confirm.contains(" ")) {
                    showToast("确认新密码不允许包含空格");
                } else if (!pwd_new_confirm.equals(pwd_new)) {
                    // The match test comes last, so a mismatch is reported only after both new
                    // values are non-empty and contain no spaces.
                    showToast("两次输入的新密码不一致");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_confirm) {
            // Repeated taps within the debounce window are ignored, so a double tap cannot send
            // two requests.
            if (!BaseUtils.isFastDoubleClick()) {
                if (checkRegular()) {
                    modifypw();
                }
            }
        } else if (v.getId() == R.id.iv_clear_oldpwd) {
            et_pwd_old.setText("");
        } else if (v.getId() == R.id.iv_clear_newpwd) {
            et_pwd_new.setText("");
        }
    }


}
