/*
 * Shows a product's HTML detail inside a GoodsInfoWebFragment placed in fl_content. initConfigs
 * takes the html string from the saved state or, when there is none, from the launch extras.
 * initViews builds the fragment only if that string is non-empty. A pay event received on the bus
 * closes the screen.
 */
package com.lorvavo.electroniccommerce.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.fragment.GoodsInfoWebFragment;

public class GoodsH5DetailActivity extends BaseActivity {
    /**
     * Markup handed to the web fragment; it is null when neither bundle has an "html" entry.
     */
    String html;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_goods_h5_detail;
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
        return "商品详情";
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
        Bundle bundle = savedInstanceState;
        // A non-null saved state is used alone, with no fallback to the extras, so html stays null
        // unless that state holds the key.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey("html")) {
                html = bundle.getString("html");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        // Null or empty html adds no fragment, so fl_content keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(html)) {
            GoodsInfoWebFragment goodsInfoWebFragment = new GoodsInfoWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("html", html);
            goodsInfoWebFragment.setArguments(bundle);
            // The "goodsinfoweb" tag lets the fragment be found by tag; replace removes any
            // fragment already in fl_content.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, goodsInfoWebFragment, "goodsinfoweb")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onEventReceive(Object object) {
        super.onEventReceive(object);
        // object must be non-null. Only the string "ACTION_PAY" closes the screen; every other
        // event just reaches the superclass handler.
        if (object.equals("ACTION_PAY")) {
            finish();
        }
    }
}
