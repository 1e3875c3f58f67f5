/*
 * Shows the same web-page screen as H5Activity and adds a JavaScript bridge, JsInteration,
 * registered under the name "control". It reads two more launch extras, "orderid" and "refundMsg",
 * which the page can read back. Through the bridge the page can ask for the tag, the login token
 * and the uid, set the screen title, open the login or cashier screen, or finish with a result.
 * Login events mark the page for one reload on the next onResume, and the "ACTION_PAY" event
 * closes the screen.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseWebViewActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.electroniccommerce.R;

/**
 * H5页面,通过JsInteration提供供js调用的接口
 */

public class MoneyDirectionActivity extends BaseWebViewActivity {

    //网络请求的url,
    String url;

    /**
     * Set on LoginEvent and consumed in onResume, so a page that sent the user to log in (for
     * example through goLogin) reloads once with the new session.
     */
    private boolean isNeedRefresh = false;


    //供js查询的点击状态
    int tag;
    //标题
    String title;

    /**
     * Order id from the launch intent, empty when absent; the page reads it through getOrderid.
     */
    String orderid;

    /**
     * Refund message from the launch intent, empty when absent; the page reads it through the
     * bridge's refundMsg.
     */
    String refundMsg;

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
        return TextUtils.isEmpty(title) ? "详情" : title;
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
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        };
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    protected WebView getWebView() {
        return (WebView) findViewById(R.id.webView);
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
    public Object getInterfaceObject() {
        // A new JsInteration is built on each call, but it reads this activity's fields, so later
        // changes such as a new title are seen through it.
        return new JsInteration();
    }

    @Override
    public String getInterfaceTag() {
        // The name page script uses to reach the bridge object.
        return "control";
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url", "");
            title = getIntent().getExtras().getString("title", "");

            tag = getIntent().getExtras().getInt("tag", 0);
            orderid = getIntent().getExtras().getString("orderid", "");
            refundMsg = getIntent().getExtras().getString("refundMsg", "");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        // Nothing is loaded when the url extra is missing or empty.
        if (!TextUtils.isEmpty(url)) {
            loadDatas(true);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if (mEvent instanceof LoginEvent) {
            isNeedRefresh = true;
        } else if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            webView.reload();
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        loadURL(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsInteration {
        @JavascriptInterface
        public String isClickable() {
            // The int tag extra as text: 0 becomes "0", and 0 is also what it holds when the extra
            // was not passed.
            return String.valueOf(tag);
        }

        @JavascriptInterface
        public String getToken() {
            // The token is handed out only when isOwnPage() holds; any other page gets null.
            String token = isOwnPage() ? UserUtils.getToken(mContext) : null;
            return token;
        }

        @JavascriptInterface
        public String getUid() {
            String token = isOwnPage() ? UserUtils.getToken(mContext) : null;
            // The uid comes from the stored login info only when a token was obtained, so a page
            // failing isOwnPage() or a logged-out user gets null.
            return TextUtils.isEmpty(token) ? null : UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        @JavascriptInterface
        public void goBack(String result) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            intent.putExtras(bundle);
            // RESULT_OK, with the page's string under "result", goes back to whichever screen
            // started this one for a result.
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void goLogin() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setTitle(String title) {
            // The field is updated as well, so getTitleString returns the page's title from then
            // on.
            MoneyDirectionActivity.this.title = title;
            // The page calls its bridge on the WebView's own thread; views change on the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) MoneyDirectionActivity.this.findViewById(R.id.tv_title)).setText(title);
                }
            });
        }

        @JavascriptInterface
        public void goCashier(String orderid) {
            // An empty order id opens nothing; otherwise CashierActivity receives it under
            // "orderid" together with mode 1.
            if (!TextUtils.isEmpty(orderid)) {
                Intent intent = new Intent(mContext, CashierActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderid", orderid);
                bundle.putInt("mode", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void useCoupon(String cid, String orderid) {
        }

        @JavascriptInterface
        public String getOrderid() {
            return orderid;
        }

        @JavascriptInterface
        public String refundMsg() {
            return refundMsg;
        }
    }

}
