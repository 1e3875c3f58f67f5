/*
 * Shows an About screen inside the BaseActivity frame. The overrides set the top bar: a white bar
 * with light status icons, a back icon on the left, a help label on the right, and the title.
 * initViews binds the annotated view, applies AutoUtils, and writes the app version into the
 * label. The right button opens a help page through an intent action, passing url and title
 * extras, and the left button closes the screen.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.shishida.R;

public class AboutActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.commonui.R.layout.activity_about;
    }

    @Override
    public int getSystemStatusColor() {
        return com.lorvavo.commonui.R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return com.lorvavo.commonui.R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return com.lorvavo.commonui.R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return com.lorvavo.commonui.R.color.color_333333;
    }

    @Override
    public String getRightString() {
        return "使用帮助";
    }

    @Override
    public int getRightTitleColorID() {
        return com.lorvavo.commonui.R.color.color_2677e2;
    }

    @Override
    public String getTitleString() {
        return "关于";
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
                Intent intent = new Intent();
                // The screen is found by this action string alone, so startActivity throws
                // ActivityNotFoundException unless some activity declares an intent filter for it.
                intent.setAction("com.lorvavo.electronic.h5");
                // The extra keys url and title match the keys AppWebViewActivity reads in its
                // initConfigs.
                intent.putExtra("url","http://www.help-site.example/app/app_instructions.html");
                intent.putExtra("title","使用帮助");
                startActivity(intent);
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
        // Binding runs after the base initViews and before the setText below; without it
        // tv_version would still be null there.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The label is the fixed prefix followed by whatever string BaseUtils.getVersion returns
        // for mContext.
        tv_version.setText("当前版本V"+ BaseUtils.getVersion(mContext));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onClick(View view) {
        // Returns early on a rapid repeat click, as judged by BaseUtils.isFastDoubleClick.
        if (BaseUtils.isFastDoubleClick())
            return;

    }
}
