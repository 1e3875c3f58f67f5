/*
 * Shows an HTML string, passed in the fragment arguments, inside a WebView. initConfigs reads the
 * string, and initViews, which relies on initConfigs having run first, loads it.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.webkit.WebView;

import com.lorvavo.baselibrary.ui.BaseFragment;
import com.lorvavo.electroniccommerce.R;

/**
 * 商品详情 HTML
 * Shows the argument "html" in a WebView.
 */
public class GoodsInfoWebFragment extends BaseFragment {
    WebView wv_goods_detailed;
    String html;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_goods_info_web;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // With no arguments bundle, html stays null and initViews then loads an empty page.
        if (getArguments() != null) {
            html = getArguments().getString("html");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        wv_goods_detailed = (WebView) mView.findViewById(R.id.wv_goods_detailed);
        wv_goods_detailed.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
