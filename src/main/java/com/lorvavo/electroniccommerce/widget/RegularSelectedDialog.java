/*
 * Bottom-sheet style dialog for picking a product's specification (one row of values per attribute
 * group), quantity and action before adding to cart or buying now. Callers set the listener and
 * the mode, then call setData with the goods detail. setData then builds one RegularSelectedItem
 * row per attribute group. Picking an unchecked value calls attribute(), which sends the current
 * selection to the server; PageResponseHandler passes a successful reply to refreshAttrs.
 * refreshAttrs updates price, summary and rows, notifies the listener and re-runs setBtnState.
 * setBtnState enables the action buttons only once every group has a checked value. The buttons
 * then report the button id, product id and quantity through OnAttrSelectedListener.
 */
package com.lorvavo.electroniccommerce.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.AttrsBean;
import com.lorvavo.electroniccommerce.bean.GoodsAttrInfoRes;
import com.lorvavo.electroniccommerce.bean.GoodsDetailInfo;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own cancel and click listener, so onClick dispatches by view id for the buttons and
 * the close icon.
 */
public class RegularSelectedDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    Context mContext;
    ImageView iv_good;
    TextView tv_price, tv_desc;
    LinearLayout ll_regular;
    ScrollView sv_regular;
    /**
     * Quantity stepper; its value is sent as goods_number with each attribute request and passed
     * to the listener on a button press.
     */
    QuantityView qv_count;
    Button btn_ok, btn_buynow, btn_add2cart;
    ImageView iv_close;
    /**
     * Shown while an attribute request is in flight and hidden again on every response outcome and
     * on close.
     */
    LinearLayout ll_dialog;
    MallModel goodsModel;
    GoodsDetailInfo goodsDetail;
    List<AttrsBean> attrsBeanList;
    OnAttrSelectedListener onAttrSelectedListener;
    DisplayImageOptions options;
    int mode;//1:加入购物车，2：立即购买
    /**
     * Handle of the latest attribute request, so a new selection or closing the dialog can cancel
     * the one still pending.
     */
    RequestHandle requestHandle;
    /**
     * Last successful attribute reply. It stays null until the first one arrives, and while null
     * the buttons report product id 0.
     */
    GoodsAttrInfoRes goodsAttrInfoRes;

    public RegularSelectedDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }


    public RegularSelectedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }


    private void init() {
        setContentView(R.layout.goods_detail_regular_selected);
        AutoUtils.auto(findViewById(R.id.ll_root));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
        iv_good = (ImageView) findViewById(R.id.iv_good);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        qv_count = (QuantityView) findViewById(R.id.qv_count);
        qv_count.setQuantityTextColor(mContext.getResources().getColor(R.color.color_333333));
        ll_regular = (LinearLayout) findViewById(R.id.ll_regular);
        sv_regular = (ScrollView) findViewById(R.id.sv_regular);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_buynow = (Button) findViewById(R.id.btn_buynow);
        btn_add2cart = (Button) findViewById(R.id.btn_add2cart);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
        ll_dialog.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        goodsModel = new MallModel(mContext);
        initOptions();
        // Caps the attribute list at a third of the screen height, e.g. 640 px on a 1920 px tall
        // screen.
        sv_regular.getLayoutParams().height = BaseUtils.getScreenHeight(mContext) / 3;

        // Keeps the soft keyboard hidden when the dialog window first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Modes 1 and 2 show a single confirm button whose action onClick picks by mode. Any other
     * value shows both the add-to-cart and buy-now buttons.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1 || mode == 2) {
            btn_ok.setVisibility(View.VISIBLE);
            btn_add2cart.setVisibility(View.GONE);
            btn_buynow.setVisibility(View.GONE);
        } else {
            btn_ok.setVisibility(View.GONE);
            btn_add2cart.setVisibility(View.VISIBLE);
            btn_buynow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before any button or attribute click, since add2Cart, buynow and attribute
     * read goodsDetail.
     */
    public void setData(GoodsDetailInfo goodsDetail) {
        this.goodsDetail = goodsDetail;
        ll_dialog.setVisibility(View.GONE);
        ll_regular.removeAllViews();
        int image_size = AutoUtils.getDisplayWidthValue(220);
        // Appends an image-resize query with equal height and width, both the display-scaled value
        // of 220, so the server returns a padded square thumbnail.
        String url = goodsDetail.getData().getGoodsImage() + "?x-oss-process=image/resize,m_pad,h_" + image_size + ",w_" + image_size;
        ImageLoader.getInstance().displayImage(url, iv_good, options);
        // Resumes the shared ImageLoader so this display request runs even if loading had been
        // paused.
        ImageLoader.getInstance().resume();
        tv_price.setText(BaseUtils.getSpanable("￥" + goodsDetail.getData().getShopPrice(), 1.0f, AutoUtils.getTextSize(40f), AutoUtils.getTextSize(30f)));
        // A reply kept from an earlier selection survives a repeat call, so its checked-attribute
        // text is shown again.
        if (goodsAttrInfoRes != null) {
            tv_desc.setText("已选：" + goodsAttrInfoRes.getData().getGoodsInfo().getCheckedAttr());
        } else {
            tv_desc.setText("已选：");
        }
        if (goodsDetail.getData().getGoodsAttr() != null) {
            sv_regular.setVisibility(View.VISIBLE);
            findViewById(R.id.view_fill_space).setVisibility(View.GONE);
            attrsBeanList = goodsDetail.getData().getGoodsAttr();
            ll_regular.removeAllViews();
            // Rows are added in list order; refreshAttrs later rebinds them by child index, so row
            // i must match group i.
            for (AttrsBean attrsBean : attrsBeanList) {
                RegularSelectedItem itemLayout = new RegularSelectedItem(mContext);
                itemLayout.setData(attrsBean);
                ll_regular.addView(itemLayout);
                itemLayout.setOnAttrClickListener(new RegularSelectedItem.OnAttrClickListener() {
                    @Override
                    public void onAttrClick(AttrsBean info, AttrsBean.ValueBean attrBean) {
                        attribute(info, attrBean);
                    }
                });
            }
        } else {
            sv_regular.setVisibility(View.GONE);
            findViewById(R.id.view_fill_space).setVisibility(View.VISIBLE);
        }
        setBtnState();
        // This runs after setBtnState. A null attribute list counts as incomplete there, so
        // without this step goods with no attributes would leave the buttons grey and without a
        // listener.
        if (goodsDetail.getData().getGoodsAttr() == null || goodsDetail.getData().getGoodsAttr().size() == 0) {
            btn_ok.setBackgroundColor(mContext.getResources().getColor(R.color.color_2677e2));
            btn_ok.setOnClickListener(this);
            btn_add2cart.setBackgroundColor(mContext.getResources().getColor(R.color.color_5097f4));
            btn_buynow.setBackgroundColor(mContext.getResources().getColor(R.color.color_2677e2));
            btn_add2cart.setOnClickListener(this);
            btn_buynow.setOnClickListener(this);
        }
    }

    /**
     * Recomputes enabled state from attrsBeanList. A null list counts as incomplete, while an
     * empty list counts as complete because the loop never runs. Example: colour with red checked
     * plus size with nothing checked gives incomplete, so the buttons turn grey. Disabled buttons
     * also lose their click listener, so presses do nothing rather than being rejected later.
     */
    private void setBtnState() {
        boolean attrComplete;
        if (attrsBeanList == null) {
            attrComplete = false;
        } else {
            attrComplete = true;
            for (AttrsBean attrsBean : attrsBeanList) {
                boolean hasItemChecked = false;
                for (AttrsBean.ValueBean attrBean : attrsBean.getValueList()) {
                    if (attrBean.isChecked) {
                        hasItemChecked = true;
                    }
                }
                // Once any group lacks a checked value, attrComplete stays false for the rest of
                // the loop.
                if (attrComplete && hasItemChecked) {
                    attrComplete = true;
                } else {
                    attrComplete = false;
                }
            }
        }
        if (attrComplete) {
            btn_add2cart.setBackgroundColor(mContext.getResources().getColor(R.color.color_5097f4));
            btn_buynow.setBackgroundColor(mContext.getResources().getColor(R.color.color_2677e2));
            btn_ok.setBackgroundColor(mContext.getResources().getColor(R.color.color_2677e2));
            btn_add2cart.setOnClickListener(this);
            btn_buynow.setOnClickListener(this);
            btn_ok.setOnClickListener(this);
        } else {
            btn_add2cart.setBackgroundColor(mContext.getResources().getColor(R.color.color_d4d3d3));
            btn_buynow.setBackgroundColor(mContext.getResources().getColor(R.color.color_bababa));
            btn_ok.setBackgroundColor(mContext.getResources().getColor(R.color.color_bababa));
            btn_add2cart.setOnClickListener(null);
            btn_buynow.setOnClickListener(null);
            btn_ok.setOnClickListener(null);
        }
    }

    /**
     * Takes the server's view of the selection: price, summary text and the group list, including
     * each value's checked flag.
     */
    private void refreshAttrs(GoodsAttrInfoRes goodsAttrInfoRes) {
        this.goodsAttrInfoRes = goodsAttrInfoRes;
        tv_price.setText(BaseUtils.getSpanable("￥" + goodsAttrInfoRes.getData().getGoodsInfo().getGoodsPrice(), 1.0f, AutoUtils.getTextSize(40f), AutoUtils.getTextSize(30f)));
        tv_desc.setText("已选：" + goodsAttrInfoRes.getData().getGoodsInfo().getCheckedAttr());
        if (goodsAttrInfoRes.getData().getGoodsAttrList() != null) {
            attrsBeanList = goodsAttrInfoRes.getData().getGoodsAttrList();
            // Assumes the reply lists at least as many groups as there are rows, in the same order
            // as setData added them.
            for (int i = 0; i < ll_regular.getChildCount(); i++) {
                RegularSelectedItem itemLayout = (RegularSelectedItem) ll_regular.getChildAt(i);
                itemLayout.setData(goodsAttrInfoRes.getData().getGoodsAttrList().get(i));
            }
            if (onAttrSelectedListener != null) {
                // First callback: the full group list and the checked-attribute text, sent only
                // when the reply carries a group list.
                onAttrSelectedListener.onAttrSelected(goodsAttrInfoRes.getData().getGoodsAttrList(), goodsAttrInfoRes.getData().getGoodsInfo().getCheckedAttr());
            }
        }
        if (goodsAttrInfoRes.getData().getGoodsInfo() != null) {
            if (onAttrSelectedListener != null) {
                // Second callback: the goods info of the chosen combination, sent whenever
                // present, possibly after the first one.
                onAttrSelectedListener.onAttrSelected(goodsAttrInfoRes.getData().getGoodsInfo());
            }
        }
        setBtnState();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add2cart) {
            add2Cart();
        } else if (v.getId() == R.id.btn_buynow) {
            buynow();
        } else if (v.getId() == R.id.btn_ok) {
            // Confirm follows the mode: 1 adds to cart, 2 buys now, and any other mode does
            // nothing here.
            if (mode == 1) {
                add2Cart();
            } else if (mode == 2) {
                buynow();
            }
        } else if (v.getId() == R.id.iv_close) {
            close();
        }
    }

    /**
     * Returns the current quantity from the stepper.
     */
    public int getQuality() {
        return qv_count.getQuantity();
    }

    /**
     * Does nothing without a listener. A quantity below 1 only shows a toast.
     */
    private void add2Cart() {
        if (onAttrSelectedListener != null) {
            if (getQuality() < 1) {
                Toast.makeText(mContext, "至少购买1件哦!", Toast.LENGTH_SHORT).show();
            } else {
                // Goods without attributes, or with no attribute reply yet, report product id 0.
                // Otherwise the product id comes from the last reply.
                if (goodsDetail.getData().getGoodsAttr() == null || goodsDetail.getData().getGoodsAttr().size() == 0
                        || goodsAttrInfoRes == null) {
                    onAttrSelectedListener.onRegularDailogBtnClick(R.id.btn_add2cart, 0, qv_count.getQuantity());
                } else {
                    onAttrSelectedListener.onRegularDailogBtnClick(R.id.btn_add2cart, goodsAttrInfoRes.getData().getGoodsInfo().getProduct_id(), qv_count.getQuantity());
                }

            }
        }
    }

    /**
     * Same checks and product-id rule as add2Cart, but reports the buy-now button id.
     */
    private void buynow() {
        if (onAttrSelectedListener != null) {
            if (getQuality() < 1) {
                Toast.makeText(mContext, "至少购买1件哦!", Toast.LENGTH_SHORT).show();
            } else {
                if (goodsDetail.getData().getGoodsAttr() == null || goodsDetail.getData().getGoodsAttr().size() == 0
                        || goodsAttrInfoRes == null) {
                    onAttrSelectedListener.onRegularDailogBtnClick(R.id.btn_buynow, 0, qv_count.getQuantity());
                } else {
                    onAttrSelectedListener.onRegularDailogBtnClick(R.id.btn_buynow, goodsAttrInfoRes.getData().getGoodsInfo().getProduct_id(), qv_count.getQuantity());
                }

            }
        }
    }

    /**
     * Sends goods_id, the current quantity and a list of attribute_id/goods_attr_id pairs, and the
     * server works out the resulting combination.
     */
    protected void attribute(AttrsBean attrsBean, AttrsBean.ValueBean valueBean) {
        // Only the newest selection should update the dialog, so any pending request is cancelled
        // first.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        ll_dialog.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(goodsDetail.getData().getGoodsId()));
        map.put("goods_number", String.valueOf(qv_count.getQuantity()));
        JSONArray jsonArray = new JSONArray();
        // Picking a disabled value sends only that one pair and drops every other current choice.
        if (valueBean.isDisabled()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attribute_id", attrsBean.getAttrId());
            jsonObject.put("goods_attr_id", valueBean.getGoods_attr_id());
            jsonArray.add(jsonObject);
        } else {
            // Otherwise every group is sent: the clicked group with the clicked value, and the
            // others with their checked value. Groups with nothing checked are left out. Example:
            // colour (id 1) and size (id 2, nothing checked); clicking a colour value sends just
            // one pair, with attribute_id 1.
            for (AttrsBean bean : attrsBeanList) {
                JSONObject jsonObject = new JSONObject();
                if (attrsBean.getAttrId() == bean.getAttrId()) {
                    jsonObject.put("attribute_id", attrsBean.getAttrId());
                    jsonObject.put("goods_attr_id", valueBean.getGoods_attr_id());
                    jsonArray.add(jsonObject);
                    continue;
                } else {
                    for (AttrsBean.ValueBean value : bean.getValueList()) {
                        if (value.isChecked) {
                            jsonObject.put("goods_attr_id", value.getGoods_attr_id());
                            break;
                        }
                    }

                    // The pair is added only if a checked value was found in this group.
                    if (jsonObject.containsKey("goods_attr_id")) {
                        jsonObject.put("attribute_id", bean.getAttrId());
                        jsonArray.add(jsonObject);
                    }
                }

            }
        }
        MallModel model = new MallModel(mContext);
        // The reply is parsed as GoodsAttrInfoRes and handed to PageResponseHandler.
        requestHandle = model.attribute(map, jsonArray,
                new ResponseHandler(new PageResponseHandler(mContext), GoodsAttrInfoRes.class));
    }

    /**
     * Cancels any pending attribute request before dismissing, so a late reply is not applied to
     * the closed dialog.
     */
    private void close() {
        ll_dialog.setVisibility(View.GONE);
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        dismiss();

    }

    public OnAttrSelectedListener getOnAttrSelectedListener() {
        return onAttrSelectedListener;
    }

    public void setOnAttrSelectedListener(OnAttrSelectedListener onAttrSelectedListener) {
        this.onAttrSelectedListener = onAttrSelectedListener;
    }

    /**
     * Routes the attribute reply back into the dialog. Every outcome hides the waiting view, and
     * only a GoodsAttrInfoRes success refreshes the selection.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            if (baseEntity instanceof GoodsAttrInfoRes) {
                ll_dialog.setVisibility(View.GONE);
                refreshAttrs((GoodsAttrInfoRes) baseEntity);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            ll_dialog.setVisibility(View.GONE);
            // Failure, no-network with an entity, and timeout all show the server-supplied
            // message. The plain notNetwork case shows nothing.
            Toast.makeText(mContext, baseEntity.msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void notNetwork() {
            ll_dialog.setVisibility(View.GONE);
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            ll_dialog.setVisibility(View.GONE);
            Toast.makeText(mContext, entity.msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            ll_dialog.setVisibility(View.GONE);
            Toast.makeText(mContext, baseEntity.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void initOptions() {
        // Uses the default icon while loading, for an empty URI and on failure, and caches images
        // in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_image_default).showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default).cacheInMemory(true).cacheOnDisc(true).build();
    }


    /**
     * Implemented by the host screen: two selection callbacks from refreshAttrs and one button
     * callback carrying the button id, product id (0 when no specification applies) and quantity.
     */
    public interface OnAttrSelectedListener {
        void onAttrSelected(GoodsAttrInfoRes.GoodsInfoBean goodsInfo);

        void onAttrSelected(List<AttrsBean> attrsBeans, String checkedAttrs);

        void onRegularDailogBtnClick(int btnId, long product_id, int goodsNumber);
    }
}
