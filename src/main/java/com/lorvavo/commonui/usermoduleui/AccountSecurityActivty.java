/*
 * Shows the account security screen: the stored mobile number, plus two rows that lead to the
 * mobile change and password change screens. initViews binds the annotated fields through
 * ButterKnife, then reads the saved login info from UserUtils and fills in the mobile label.
 * initEvents registers this activity as the click listener on both rows, and onClick picks the
 * target screen by view id. The top bar is white, and isHasRightButton returns false, so only the
 * back button is enabled.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;

public class AccountSecurityActivty extends BaseActivity implements View.OnClickListener {

    /**
     * The fields are package-visible so that AccountSecurityActivty_ViewBinding can assign them
     * and null them directly.
     */
    @BindView(R.id.ll_mobile)LinearLayout ll_mobile;
    @BindView(R.id.tv_title_mobile) TextView tv_title_mobile;
    @BindView(R.id.tv_mobile) TextView tv_mobile;
    @BindView(R.id.ll_modify_pwd) LinearLayout ll_modify_pwd;
    @BindView(R.id.tv_title_modify_pwd) TextView tv_title_modify_pwd;
    @BindView(R.id.tv_modify_pwd) TextView tv_modify_pwd;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_account_security;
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
    public String getRightString() {
        return "保存";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_6dce4d;
    }

    @Override
    public String getTitleString() {
        return "账号安全";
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
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // Assumes a user is logged in: the stored LoginRes and its data are used directly.
        // BindMobileActivity writes this same store with UserUtils.saveLoginInfo.
        LoginRes loginRes = UserUtils.getLoginInfo(mContext);
        setText(tv_mobile,loginRes.getData().getMobile());
    }

    /**
     * Leaves the layout's own text in place when value is null or empty, instead of overwriting it
     * with a blank.
     */
    private void setText(TextView textView,String value){
        if(!TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Both rows share this activity as their listener, and onClick tells them apart by view
        // id.
        ll_mobile.setOnClickListener(this);
        ll_modify_pwd.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // A second tap inside the fast-double-click window is ignored, so one tap cannot open the
        // same screen twice.
        if (BaseUtils.isFastDoubleClick())
            return;
        int id = view.getId();
        // Any other id, such as a title label, falls through both branches and does nothing.
        if(id == R.id.ll_mobile){
            Intent intent = new Intent(mContext,ModifyMobileActivty.class);
            startActivity(intent);
        }else if(id == R.id.ll_modify_pwd){
            Intent intent = new Intent(mContext,ModifyPwdActivty.class);
            startActivity(intent);
        }
    }
}
