/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge, JsInteration, to it under the tag
 * "control". Through the bridge the page can read the login token, uid and avatar, change the
 * title, close the screen with a result, open login, the cashier, sharing or the goods comment
 * editor. Bridge calls that need the UI go through the handler or runOnUiThread, which do the work
 * on the main thread. The page reloads in two cases: in onResume after a LoginEvent, and when the
 * comment editor returns RESULT_OK for reqCode.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseWebViewActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.ShareBean;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;

public class PintuanActivity extends BaseWebViewActivity {
    /**
     * Methods exposed to the page's JavaScript under the "control" tag.
     */
    public class JsInteration {

        @JavascriptInterface
        public String getToken() {
            // The token is handed over only while isOwnPage() is true; otherwise the page gets
            // null.
            String token = isOwnPage() ? UserUtils.getToken(mContext) : null;
            return token;
        }


        @JavascriptInterface
        public String getUid() {
            // The uid is read from the stored login info only when a non-empty token is available
            // under the same isOwnPage() rule; otherwise null is returned.
            String token = isOwnPage() ? UserUtils.getToken(mContext) : null;
            if (!TextUtils.isEmpty(token)) {
                return UserUtils.getLoginInfo(mContext).getData().getUid();
            } else {
                return null;
            }
        }

        @JavascriptInterface
        public void goBack(String value) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The page's value goes back to the caller under the "result" key with RESULT_OK, then
            // the screen closes.
            bundle.putString("result", value);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void goLogin() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setTitle(String value) {
            // The stored title is what getTitleString returns from then on.
            title = value;
            // The page calls its bridge on the WebView's own thread; views change on the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView tv_title = (TextView) findViewById(R.id.tv_title);
                    tv_title.setText(value);
                }
            });
        }

        @JavascriptInterface
        public void goCashier(String orderid) {
            // An empty or null order id is ignored and nothing opens; otherwise the cashier gets
            // mode 1 and isFromH5 set to true.
            if (!TextUtils.isEmpty(orderid)) {
                Intent intent = new Intent(mContext, CashierActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderid", orderid);
                bundle.putInt("mode", 1);
                bundle.putBoolean("isFromH5", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public String getUserImage() {
            // Uses the same token gate as getUid, so the avatar URL is returned only for a
            // logged-in user on the own page.
            String token = isOwnPage() ? UserUtils.getToken(mContext) : null;
            if (!TextUtils.isEmpty(token)) {
                return UserUtils.getLoginInfo(mContext).getData().getProfile_image_url();
            } else {
                return null;
            }
        }

        @JavascriptInterface
        public void share(String value) {
            Log.d("value===", value);
            // The JSON is parsed into the shared shareBean field; the handler's message 0 reads
            // that field later, so the dialog opens on the main thread with the last parsed bean.
            shareBean = JSON.parseObject(value, ShareBean.class);
            if (shareBean != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @JavascriptInterface
        public void openFileChooser(String order_id, String goods_id, String goods_name, String goods_image) {
            ShoppingCarGoods goods = new ShoppingCarGoods();
            // parseLong throws NumberFormatException if goods_id is not a decimal long, so nothing
            // is sent to the handler in that case.
            goods.setGoodsId(Long.parseLong(goods_id));
            goods.setGoodsName(goods_name);
            goods.setGoodsImage(goods_image);
            // The order id and goods travel as a two-element array; handleMessage unpacks them by
            // index 0 and 1, so the order here must match.
            Object[] objects = new Object[]{order_id, goods};
            Message message = new Message();
            message.what = 1;
            message.obj = objects;
            PintuanActivity.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        public String getOsType() {
            return "1";
        }

    }

    /**
     * Filled from the intent extras in initConfigs, defaulting to an empty string.
     */
    String url;
    String title;
    /**
     * Request code for the comment editor; onActivityResult matches it before reloading the page.
     */
    public static final int reqCode = 100;

    /**
     * Set by a LoginEvent and consumed in onResume, so the page reloads once after login, when the
     * screen is visible again.
     */
    private boolean isNeedRefresh = false;

    ShareBean shareBean;
    /**
     * Runs bridge requests on the thread it was created on: what 0 opens the share picker and what
     * 1 starts the comment editor for a result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showSharePicker(shareBean);
            } else if (msg.what == 1) {
                Object[] objects = (Object[]) msg.obj;
                Intent intent = new Intent(mContext,
                        OrderGoodsCommentEditActivity.class);
                intent.putExtra("orderid", (String) objects[0]);
                intent.putExtra("goods", (ShoppingCarGoods) objects[1]);
                startActivityForResult(intent, reqCode);
            }
        }
    };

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
        // An empty or null title falls back to a fixed default string.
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
                // Back steps through the web history first and closes the screen only when there
                // is none; onKeyDown does the same for the hardware back key.
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v){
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
        // A response, a finished load, an HTTP error and a load error all end in onDataArrived, so
        // failures are handled the same way as a finished load here.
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
    protected void onPageloadReceivedError(WebView view, int errorCode,
                                           String description, String failingUrl) {
        onDataArrived();
    }

    @Override
    public Object getInterfaceObject() {
        // Each call creates a new bridge object; the page reaches it under the tag returned by
        // getInterfaceTag.
        return new JsInteration();
    }

    @Override
    public String getInterfaceTag() {
        return "control";
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // Without extras, url and title stay null, and initViews then skips loading.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url", "");
            title = getIntent().getExtras().getString("title", "");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        // Loading starts only when a url was supplied.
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before reloading, so one login leads to one reload.
            isNeedRefresh = false;
            webView.reload();
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // The base load runs first and the stored url is loaded after it.
        loadURL(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showSharePicker(final ShareBean shareBean) {
        final com.lorvavo.componentlibrary.view.ShareDialog shareDialog = new com.lorvavo.componentlibrary.view.ShareDialog(
                mContext, R.style.picker_dialog);
        shareDialog
                .setListener(new com.lorvavo.componentlibrary.view.ShareDialog
                        .ShareTypeSelectedListener() {
                    @Override
                    public void onShareWeixin() {
                        share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN);
                    }

                    @Override
                    public void onShareCircle() {
                        share(shareDialog, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }

                    @Override
                    public void onShareQQ() {
                        share(shareDialog, shareBean, SHARE_MEDIA.QQ);
                    }

                    @Override
                    public void onShareWeibo() {
                        share(shareDialog, shareBean, SHARE_MEDIA.SINA);
                    }
                });
        // The dialog spans the screen width and sits at the bottom; every platform option
        // dismisses it and shares through that platform.
        shareDialog.getWindow().getAttributes().width = screenWidth;
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // Each outcome only shows a short toast naming the platform; an error also logs the
            // throwable's message when one is given.
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void share(final ShareDialog shareDialog, final ShareBean shareBean, SHARE_MEDIA media) {
        shareDialog.dismiss();
        // Only non-empty fields of the bean are applied, so a bean with just a URL still shares
        // that URL without title, text or image.
        if (shareBean != null) {
            ShareAction shareAction = new ShareAction(mContext).setPlatform(media);
            if (!TextUtils.isEmpty(shareBean.getShareTitle())) {
                shareAction.withTitle(shareBean.getShareTitle());
            }
            if (!TextUtils.isEmpty(shareBean.getShareDescription())) {
                shareAction.withText(shareBean.getShareDescription());
            }
            if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                shareAction.withTargetUrl(shareBean.getShareUrl());
            }
            if (!TextUtils.isEmpty(shareBean.getShareTitleImage())) {
                UMImage umImage = new UMImage(mContext, shareBean.getShareTitleImage());
                shareAction.withMedia(umImage);
            }
            // Success, error or cancel from the share is reported to umShareListener.
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment editor reloads the page; other request codes
        // and cancelled results leave it as it is.
        if (reqCode == requestCode && resultCode == RESULT_OK) {
            webView.reload();
        }
    }
}
