/*
 * Shows the user's commission screen: a white top bar with a title and a back button that finishes
 * the activity. The only content is a MyCommissionFragment placed into fl_content when the views
 * are initialised.
 */
package com.lorvavo.shishida.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.fragment.MyCommissionFragment;

public class MyCommissionActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_commission;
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
        return "我的佣金";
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
        // The left button closes this screen and returns to the previous one.
        return new View.OnClickListener() {
            public void onClick(View v) {
                MyCommissionActivity.this.finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        // Has no effect; isHasRightButton returns false for this screen.
        return new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
    }

    /**
     * Only the base state is saved; this screen keeps no state of its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        // The fragment gets no arguments, unlike the bill screen, which passes "action" and
        // "mode".
        MyCommissionFragment fragment = new MyCommissionFragment();
        // replace removes whatever fragment is already in fl_content; commitAllowingStateLoss
        // commits even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
