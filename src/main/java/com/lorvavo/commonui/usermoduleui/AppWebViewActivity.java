/*
 * Shows a web page in a BaseWebViewActivity, with the address and title taken from the launching
 * intent's url and title extras. initConfigs reads the extras, initViews starts loading only when
 * a url is present, and loadDatas passes url to loadURL after the base call. Every page callback
 * except page start calls onDataArrived, whether the page finished, a response URL arrived or an
 * error came back.
 */
package com.lorvavo.commonui.usermoduleui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lorvavo.baselibrary.ui.BaseWebViewActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;

public class AppWebViewActivity extends BaseWebViewActivity {

    /**
     * Both stay null when the intent has no extras, and become an empty string when extras exist
     * but lack the key.
     */
    String url ;
    String title;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_webview;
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
        return R.color.text_attr_color;
    }

    @Override
    public String getTitleString() {
        // Falls back to the fixed label when title is null or empty, for example when the screen
        // is launched without a title extra.
        return TextUtils.isEmpty(title)?"详情":title;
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
                finish();
            }
        };
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    protected WebView getWebView() {
        // Looked up on each call rather than cached in a field.
        return (WebView)findViewById(R.id.webView);
    }

    @Override
    protected void onResponseUrlArriaved(String url) {
        onDataArrived();
    }

    @Override
    protected void onPageLoadFinished(String url) {
        onDataArrived();
    }

    @Override
    protected void onPageloadStarted(String url) {

    }

    @Override
    protected void onPageloadReceivedHttpError() {
        onDataArrived();
    }

    @Override
    protected void onPageloadReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onDataArrived();

    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so this guard avoids a
        // NullPointerException on the reads below.
        if(getIntent().getExtras()!=null){
            url = getIntent().getExtras().getString("url","");
            title = getIntent().getExtras().getString("title","");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With a null or empty url nothing is requested, and the WebView stays blank.
        if(!TextUtils.isEmpty(url)){
            loadDatas(true);
        }
        AutoUtils.auto(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void loadDatas(boolean showDailog) {
        // The base call runs first with the showDailog flag, and then the page load for the
        // current url.
        super.loadDatas(showDailog);
        loadURL(url);
    }

}
