/*
 * Shows one goods item and runs the actions on it. initConfigs reads the id, initViews binds the
 * widgets, and initEvents wires the clicks and starts the first load. Every request reports to a
 * PageResponseHandler, which tells the replies apart by class, so the goods load, the cart add and
 * the favourite toggle share one callback path. goodsDetail is set only by buildUI, and every
 * action but the cart link waits for it. A LoginEvent sets isNeedRefresh, and the next onResume
 * reloads once so the favourite state follows the new user.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseFragment;
import com.lorvavo.baselibrary.utils.PageUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.componentlibrary.view.ShareDialog;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.Utils.GlideImageLoader;
import com.lorvavo.electroniccommerce.activity.GoodsCommentActivity;
import com.lorvavo.electroniccommerce.activity.PlaceOrderActivity;
import com.lorvavo.electroniccommerce.activity.ShopCarActivity;
import com.lorvavo.electroniccommerce.bean.AttrsBean;
import com.lorvavo.electroniccommerce.bean.FavoriteRes;
import com.lorvavo.electroniccommerce.bean.GoodsAddRes;
import com.lorvavo.electroniccommerce.bean.GoodsAttrInfoRes;
import com.lorvavo.electroniccommerce.bean.GoodsDetailInfo;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.electroniccommerce.gallery.ImagePagerActivity;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.electroniccommerce.widget.RegularSelectedDialog;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imlibrary.APPIMUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 * The gallery, name, prices, stock and sales, the attribute and comment rows, the HTML
 * description, and the bottom bar (客服, 关注, 购物车, 加入购物车, 立即购买). Argument "goodsid".
 */
public class GoodsInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The goods page shared by showSharePicker; the id is appended.
     */
    public static final String GOODS_URL = "http://m.mall.example/#/goods/";

    /**
     * Bound in initViews; they are null before it runs, so nothing may touch them earlier.
     */
    Banner banner_goods;
    TextView tv_goods_name, tv_shop_price, tv_market_price, tv_stock, tv_sale_count;
    TextView tv_update_regular, tv_comment_count, tv_favorite;
    LinearLayout ll_attr, ll_comment, ll_service, ll_favorite, ll_car;
    Button btn_add_car, btn_buy_now;
    WebView wv_detail;

    /**
     * goodsid stays null when no arguments were given, and is still put into every request map as
     * goods_id.
     */
    String goodsid;
    /**
     * Null until the first successful load, which is why onClick and showSharePicker return early
     * without it.
     */
    GoodsDetailInfo goodsDetail;
    /**
     * Created on the first attribute, add or buy tap and then reused; buildUI hands each reload to
     * it so it never shows old goods.
     */
    RegularSelectedDialog regularDialog;
    /**
     * Set by a login, so the next onResume reloads the goods with the user's favourite state.
     */
    boolean isNeedRefresh;

    public GoodsInfoFragment() {
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        if (getArguments() != null) {
            goodsid = getArguments().getString("goodsid");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        banner_goods = (Banner) mView.findViewById(R.id.banner_goods);
        tv_goods_name = (TextView) mView.findViewById(R.id.tv_goods_name);
        tv_shop_price = (TextView) mView.findViewById(R.id.tv_shop_price);
        tv_market_price = (TextView) mView.findViewById(R.id.tv_market_price);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
        // market price is drawn crossed out beside the shop price.
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_stock = (TextView) mView.findViewById(R.id.tv_stock);
        tv_sale_count = (TextView) mView.findViewById(R.id.tv_sale_count);
        tv_update_regular = (TextView) mView.findViewById(R.id.tv_update_regular);
        tv_comment_count = (TextView) mView.findViewById(R.id.tv_comment_count);
        tv_favorite = (TextView) mView.findViewById(R.id.tv_favorite);
        ll_attr = (LinearLayout) mView.findViewById(R.id.ll_attr);
        ll_comment = (LinearLayout) mView.findViewById(R.id.ll_comment);
        ll_service = (LinearLayout) mView.findViewById(R.id.ll_service);
        ll_favorite = (LinearLayout) mView.findViewById(R.id.ll_favorite);
        ll_car = (LinearLayout) mView.findViewById(R.id.ll_car);
        btn_add_car = (Button) mView.findViewById(R.id.btn_add_car);
        btn_buy_now = (Button) mView.findViewById(R.id.btn_buy_now);
        wv_detail = (WebView) mView.findViewById(R.id.wv_detail);
        banner_goods.setImageLoader(new GlideImageLoader());
        // Glide loads the pictures; each one stays 3000 ms before the banner turns to the next.
        banner_goods.setDelayTime(3000);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_attr.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        ll_favorite.setOnClickListener(this);
        ll_car.setOnClickListener(this);
        btn_add_car.setOnClickListener(this);
        btn_buy_now.setOnClickListener(this);
        banner_goods.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner counts from 1, the pager from 0.
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // getImages rebuilds the list from goodsDetail; the banner only gets pictures in
                // buildUI, after goodsDetail is set, so a tap can't come before it.
                intent.putStringArrayListExtra("media_files", getImages());
                // Example: tapping the first picture gives position 1, and the pager opens at
                // index 0.
                intent.putExtra("media_index", position - 1);
                startActivity(intent);
            }
        });
        // The first load passes true for isNeedDialog, while the login reload in onResume passes
        // false.
        loadDatas(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before loading, so one login gives exactly one reload even if
            // onResume runs again.
            isNeedRefresh = false;
            loadDatas(false);
        }
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        if (mEvent instanceof LoginEvent) {
            // Only the flag is set; the reload waits for onResume, when the page is shown again,
            // such as on return from the login screen.
            isNeedRefresh = true;
        }
    }

    /**
     * uid is "" without a token.
     */
    private String getUid() {
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            return "";
        }
        // With a token the uid is read from the stored login info, which must then hold its data.
        return UserUtils.getLoginInfo(mContext).getData().getUid();
    }

    /**
     * Without a token the login screen opens and false is returned.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            // The login screen is opened by an action string passed to PageUtils, not by class;
            // after login the LoginEvent leads to the reload in onResume.
            PageUtils.startActivityByAction(mContext, "com.lorvavo.electroniccommercetest.login", null);
            return false;
        }
        return true;
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // A load still running is cancelled first, so a slow earlier reply can't land after a
        // newer one and overwrite it.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("goods_id", goodsid);
        // The handle is kept so the next loadDatas can cancel it; the add and favourite calls are
        // not kept here.
        requestHandle = new MallModel(mContext).info(map, new ResponseHandler(new PageResponseHandler(mContext), GoodsDetailInfo.class));
    }

    /**
     * The gallery, or the main picture when the goods have no gallery.
     */
    private ArrayList<String> getImages() {
        ArrayList<String> images = new ArrayList<>();
        GoodsDetailInfo.DataBean data = goodsDetail.getData();
        // Example: a gallery of three URLs gives those three; no gallery but a main picture gives
        // one; neither gives an empty list and the banner has nothing to show.
        if (data.getGoodsImages() != null && data.getGoodsImages().size() > 0) {
            images.addAll(data.getGoodsImages());
        } else if (!TextUtils.isEmpty(data.getGoodsImage())) {
            images.add(data.getGoodsImage());
        }
        return images;
    }

    private void buildUI(GoodsDetailInfo result) {
        // goodsDetail is stored first because getImages and showFavorite read it, not the
        // argument.
        goodsDetail = result;
        GoodsDetailInfo.DataBean data = result.getData();
        banner_goods.setImages(getImages()).start();
        tv_goods_name.setText(data.getGoodsName());
        tv_shop_price.setText("￥" + data.getShopPrice());
        // An empty market price leaves the text blank, so no lone ￥ is shown.
        tv_market_price.setText(TextUtils.isEmpty(data.getMarketPrice()) ? "" : "￥" + data.getMarketPrice());
        tv_stock.setText("库存 " + data.getGoodsNumber());
        tv_sale_count.setText("已售 " + data.getSaleCount());
        tv_comment_count.setText("商品评价(" + data.getCommentCount() + ")");
        // With no attributes the row is hidden, which removes the only way into the dialog in mode
        // 0; add and buy still open it.
        ll_attr.setVisibility(data.getGoodsAttr() == null || data.getGoodsAttr().size() == 0 ? View.GONE : View.VISIBLE);
        showFavorite();
        // The HTML is loaded with no base URL, so only absolute links and image sources resolve; a
        // null description loads as an empty page.
        wv_detail.loadDataWithBaseURL(null, data.getGoodsDesc() == null ? "" : data.getGoodsDesc(), "text/html", "utf-8", null);
        // A dialog made earlier gets the reloaded goods, so its choices follow the latest load,
        // for example after the login reload.
        if (regularDialog != null) {
            regularDialog.setData(goodsDetail);
        }
    }

    private void showFavorite() {
        // Text and colour follow the stored flag only; a favourite reply flips that flag locally
        // instead of reloading the goods.
        boolean favorite = goodsDetail.getData().isIsFavorite();
        tv_favorite.setText(favorite ? "已关注" : "关注");
        tv_favorite.setTextColor(getResources().getColor(favorite ? R.color.color_d92939 : R.color.color_666666));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cart link works before the goods load and without a login check.
        if (id == R.id.ll_car) {
            startActivity(new Intent(mContext, ShopCarActivity.class));
            return;
        }
        // The rest needs the goods.
        if (goodsDetail == null || goodsDetail.getData() == null) {
            return;
        }
        if (id == R.id.ll_comment) {
            Intent intent = new Intent(mContext, GoodsCommentActivity.class);
            intent.putExtra("goodsid", goodsid);
            startActivity(intent);
        } else if (id == R.id.ll_attr) {
            showRegularDialog(0);
        } else if (id == R.id.btn_add_car) {
            showRegularDialog(1);
        } else if (id == R.id.btn_buy_now) {
            showRegularDialog(2);
        } else if (id == R.id.ll_favorite) {
            // Without a login checkLogin opens the login screen and this tap is dropped; the user
            // taps again after logging in.
            if (checkLogin()) {
                requestFavorite();
            }
        } else if (id == R.id.ll_service) {
            //联系客服
            if (checkLogin() && !TextUtils.isEmpty(goodsDetail.getData().getServiceId())) {
                User userInfo = UserUtils.getLoginInfo(mContext).getData();
                // The IM kit gets the current uid, then the user's name and picture, before the
                // chat with the goods' service id opens; all three run on every tap.
                APPIMUtils.initIMKitInstance(userInfo.getUid());
                APPIMUtils.setUserInfo(userInfo.getUsername(), userInfo.getProfile_image_url());
                APPIMUtils.startChattingActivityActivity(mContext, goodsDetail.getData().getServiceId(), 0);
            }
        }
    }

    /**
     * mode 1 加入购物车, 2 立即购买, 0 both buttons. The dialog is kept, so the picked attributes
     * stay between openings.
     */
    private void showRegularDialog(int mode) {
        if (regularDialog == null) {
            regularDialog = new RegularSelectedDialog(mContext, R.style.picker_dialog);
            // The dialog spans the screen width and sits at the bottom, set on its window before
            // the first show.
            regularDialog.getWindow().getAttributes().width = screenWidth;
            regularDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            regularDialog.setData(goodsDetail);
            // The listener is attached once, on creation; it reads goodsid and regularDialog from
            // the fragment at tap time.
            regularDialog.setOnAttrSelectedListener(new RegularSelectedDialog.OnAttrSelectedListener() {
                @Override
                public void onAttrSelected(GoodsAttrInfoRes.GoodsInfoBean goodsInfo) {
                    // The chosen attributes are echoed into the attribute row.
                    tv_update_regular.setText(goodsInfo.getCheckedAttr());
                }

                @Override
                public void onAttrSelected(List<AttrsBean> attrsBeans, String checkedAttrs) {
                }

                @Override
                public void onRegularDailogBtnClick(int btnId, long product_id, int goodsNumber) {
                    // When logged out, the dialog closes and the login screen opens; the choices
                    // stay in the kept dialog for the next try.
                    if (!checkLogin()) {
                        regularDialog.dismiss();
                        return;
                    }
                    if (btnId == R.id.btn_add2cart) {
                        // The dialog stays open while adding; a success reply closes it, and a
                        // failure is reported on the loading dialog.
                        requestAdd2Car(product_id, goodsNumber);
                    } else if (btnId == R.id.btn_buynow) {
                        regularDialog.dismiss();
                        Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                        // Buying skips the cart: the goods id, the chosen product id and the
                        // number go straight to PlaceOrderActivity with mode 1.
                        intent.putExtra("mode", 1);
                        intent.putExtra("goods_id", goodsid);
                        intent.putExtra("product_id", product_id);
                        intent.putExtra("number", goodsNumber);
                        startActivity(intent);
                    }
                }
            });
        }
        // setMode runs on every call, so a reused dialog still shows the buttons for the tap that
        // opened it.
        regularDialog.setMode(mode);
        regularDialog.show();
    }

    /**
     * The pieces of the last add, counted into the stored cart count when the add succeeds.
     */
    private int addedNumber;

    private void requestAdd2Car(long product_id, int number) {
        dialog.show();
        // Saved before the request because the success handler reads this field, not the reply, to
        // raise the stored cart count.
        addedNumber = number;
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("goods_id", goodsid);
        // A product id of 0 is sent as an empty string.
        map.put("product_id", product_id == 0 ? "" : String.valueOf(product_id));
        map.put("number", String.valueOf(number));
        // This call is not kept in requestHandle, so a goods reload does not cancel it.
        new MallModel(mContext).add(map, new ResponseHandler(new PageResponseHandler(mContext), GoodsAddRes.class));
    }

    private void requestFavorite() {
        // The loading dialog stays up until PageResponseHandler dismisses it or reports a failure
        // on it.
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("goods_id", goodsid);
        new MallModel(mContext).favorite(map, new ResponseHandler(new PageResponseHandler(mContext), FavoriteRes.class));
    }

    /**
     * 分享
     * The goods name, main picture and page, as PintuanActivity shares.
     */
    public void showSharePicker() {
        // Sharing uses the loaded name and picture, so it does nothing before the first load.
        if (goodsDetail == null || goodsDetail.getData() == null) {
            return;
        }
        final ShareDialog shareDialog = new ShareDialog(mContext, R.style.picker_dialog);
        shareDialog.setListener(new ShareDialog.ShareTypeSelectedListener() {
            @Override
            public void onShareWeixin() {
                share(shareDialog, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareCircle() {
                share(shareDialog, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ() {
                share(shareDialog, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareWeibo() {
                share(shareDialog, SHARE_MEDIA.SINA);
            }
        });
        // Same window setup as the attribute dialog: full width, at the bottom.
        shareDialog.getWindow().getAttributes().width = screenWidth;
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.show();
    }

    /**
     * One listener serves every platform; each toast names the platform from its enum value.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The error is logged only when a Throwable was given.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void share(ShareDialog shareDialog, SHARE_MEDIA media) {
        shareDialog.dismiss();
        GoodsDetailInfo.DataBean data = goodsDetail.getData();
        ShareAction shareAction = new ShareAction(mContext).setPlatform(media);
        // Title and text are both the goods name and are left out when it is empty; the link is
        // always set, the picture only when there is one.
        if (!TextUtils.isEmpty(data.getGoodsName())) {
            shareAction.withTitle(data.getGoodsName());
            shareAction.withText(data.getGoodsName());
        }
        // Example: goods id 42 shares GOODS_URL with 42 appended.
        shareAction.withTargetUrl(GOODS_URL + goodsid);
        if (!TextUtils.isEmpty(data.getGoodsImage())) {
            shareAction.withMedia(new UMImage(mContext, data.getGoodsImage()));
        }
        shareAction.setCallback(umShareListener);
        shareAction.share();
    }

    /**
     * The goods load shows its failure on the page; add-to-cart and favourite on the dialog.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            // A reply can arrive after the fragment has left its activity; isAdded stops the
            // handler touching views or resources then.
            if (!isAdded())
                return;
            if (baseEntity instanceof GoodsDetailInfo) {
                // onDataArrived runs first, so the loading state ends for both the empty and the
                // filled reply.
                onDataArrived();
                if (((GoodsDetailInfo) baseEntity).getData() == null) {
                    // A reply without data shows the empty state with the server's message instead
                    // of building the page.
                    onDataArrivedEmpty(baseEntity.msg);
                } else {
                    buildUI((GoodsDetailInfo) baseEntity);
                }
            } else if (baseEntity instanceof GoodsAddRes) {
                // Both dialogs close and the server's message is shown before the stored count
                // changes.
                dialog.dismiss();
                if (regularDialog != null) {
                    regularDialog.dismiss();
                }
                showToast(baseEntity.msg);
                // The stored count is what MainActivity's badge reads on this event.
                LoginRes loginRes = UserUtils.getLoginInfo(mContext);
                // Example: a stored count of 3 and addedNumber 2 saves 5; the whole login info is
                // written back as JSON through saveLoginInfo.
                loginRes.getData().setCarCount(loginRes.getData().getCarCount() + addedNumber);
                UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginRes));
                // The event is posted after saving, so a receiver reading the stored count sees
                // the new total.
                EventBus.getDefault().post(new Add2CarEvent());
            } else if (baseEntity instanceof FavoriteRes) {
                dialog.dismiss();
                // Success flips the local flag instead of reloading the goods.
                goodsDetail.getData().setIsFavorite(!goodsDetail.getData().isIsFavorite());
                showFavorite();
                showToast(baseEntity.msg);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            if (!isAdded())
                return;
            // A failed goods load shows the page's failure state; any other failed request shows
            // the server's message on the loading dialog.
            if (baseEntity instanceof GoodsDetailInfo) {
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(baseEntity.msg);
            }
        }

        @Override
        public void notNetwork() {
            // This overload gets no reply object, so it can't tell which request failed and only
            // reports the network error.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            if (!isAdded())
                return;
            // The base handling runs first, then the page's own network-error state.
            super.notNetwork(baseEntity);
            onNetError();
            // A goods load turns the page to its no-network state; an add or favourite gets a
            // toast, with the NetError's own message when there is one.
            if (baseEntity instanceof GoodsDetailInfo) {
                onDataArrivedWithNoNet();
            } else if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            if (!isAdded())
                return;
            // A timeout is treated like no network: the page state for the goods load, a generic
            // toast for anything else.
            onNetError();
            if (baseEntity instanceof GoodsDetailInfo) {
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }
}
