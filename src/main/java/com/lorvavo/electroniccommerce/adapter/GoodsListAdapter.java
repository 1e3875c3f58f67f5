/*
 * Binds Goods into RecyclerView cards with name, current price, struck-through market price and a
 * picture sized to half the screen width. Prices go through getSpanable, which sizes the part up
 * to the decimal point with one text size and the decimals with another, both computed once in the
 * constructor. Thin divider views around each card take split_color, which setHomePage switches
 * between two colours, and index parity decides which side divider is shown. Taps are reported
 * through the inherited onListItemCallBack.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.Goods;

/**
 * Product cards with the current price and a struck-through market price. mContext must be a
 * BaseActivity, because it is cast on bind.
 */
public class GoodsListAdapter extends ListBaseAdapter<Goods> {

    Context mContext;
    DisplayImageOptions defaultOptions;



    /**
     * Pixel sizes from AutoUtils.getTextSize(40) and (30), truncated to int; textSize1 is used for
     * the integer part of a price, textSize2 for the decimals and the currency sign.
     */
    int textSize1;
    int textSize2;

    /**
     * Writing this public field directly leaves split_color unchanged; only setHomePage updates
     * both.
     */
    public boolean isHomePage;

    int split_color;

    public boolean isHomePage() {
        return isHomePage;
    }

    /**
     * Rows bound after this call use the new colour; rows already on screen keep the old one until
     * they are bound again.
     */
    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
        if(isHomePage){
            split_color=mContext.getResources().getColor(R.color.color_8cbeff);
        }else{
            split_color=mContext.getResources().getColor(R.color.color_f2f2f2);
        }
    }

    public GoodsListAdapter(Context context) {
        this.mContext = context;
        initImageLoadingOption();
        textSize1= (int) AutoUtils.getTextSize(40);
        textSize2= (int) AutoUtils.getTextSize(30);

        // The starting colour is the same as the non-home branch of setHomePage.
        split_color=mContext.getResources().getColor(R.color.color_f2f2f2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, null);
        AutoUtils.auto(view);
        return new HolderViewGoodsList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Goods bean=getItem(position);
        final HolderViewGoodsList mHolder= (HolderViewGoodsList) holder;

        // Even positions hide the left strip and show the right one, odd positions the reverse:
        // position 0 gets a right strip, position 1 a left strip.
        if(position%2==0){
            mHolder.view_left.setVisibility(View.GONE);
            mHolder.view_right.setVisibility(View.VISIBLE);
        }else{
            mHolder.view_left.setVisibility(View.VISIBLE);
            mHolder.view_right.setVisibility(View.GONE);
        }
        // All three strips are recoloured on every bind, so a recycled card picks up any colour
        // change made through setHomePage.
        mHolder.view_top.setBackgroundColor(split_color);
        mHolder.view_left.setBackgroundColor(split_color);
        mHolder.view_right.setBackgroundColor(split_color);



        BaseActivity act= (BaseActivity) mContext;
        mHolder.tv_goods_name.setText(bean.getGoodsName());
        mHolder.tv_now_price.setText(bean.getShopPrice());
        // The shop price uses the full span sizes (rate 1.0), while the market price below uses
        // 0.8 of them.
        mHolder.tv_now_price.setText(getSpanable("￥ " + bean.getShopPrice(),1.0f));

        mHolder.tv_price.setText(getSpanable("￥ " + bean.getMarketPrice(), 0.8f));
        mHolder.tv_price.getPaint().setAntiAlias(true);
        mHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mHolder.tv_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        mHolder.tv_price.setText(getSpanable("￥ " + bean.getMarketPrice(), 0.8f));


        if(!TextUtils.isEmpty(bean.getGoodsImage())){
            // Requests a padded square of half the activity's screenWidth; with screenWidth 1080
            // the address ends in "h_540,w_540".
            String url = bean.getGoodsImage()+"?x-oss-process=image/resize,m_pad,h_" + act.screenWidth / 2 + ",w_" + act.screenWidth / 2;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);
        }else{
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }

        // The listener is replaced on each bind and reports the position captured at that bind.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onListItemCallBack!=null){
                    onListItemCallBack.onItemClick(mHolder,position);
                }
            }
        });


    }



    /**
     * 初始化 ImageLoadingOption
     */

    private void initImageLoadingOption() {
        // Default icon while loading, on an empty address and on failure; memory and disk caching;
        // RGB_565 decoding with no scaling; 100 ms delay before each load.
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_image_default)
                .showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();

    }

    /**
     * Builds a size-styled copy of value. Example with "￥ 12.50" and rate 0.8: the dot is at index
     * 4, so "￥ 12." gets textSize1*0.8 and "50" gets textSize2*0.8, then the first character gets
     * an extra textSize2*0.8 span.
     */
    private SpannableStringBuilder getSpanable(String value, float rate){
        SpannableStringBuilder spannable=new SpannableStringBuilder(value);
        if(!TextUtils.isEmpty(value)&&value.contains(".")){
            int index=value.indexOf(".");
            AbsoluteSizeSpan span_1 = new AbsoluteSizeSpan((int)(textSize1*rate));//第一个参数,文字字号
            AbsoluteSizeSpan span_2 = new AbsoluteSizeSpan((int)(textSize2*rate));//第一个参数,文字字号
            spannable.setSpan(span_1, 0, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span_2, index+1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            AbsoluteSizeSpan span_1 = new AbsoluteSizeSpan(textSize1);//第一个参数,文字字号
            spannable.setSpan(span_1, 0,value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // This span covers index 0 to 1, so value must hold at least one character; both callers
        // pass "￥ " followed by the price.
        AbsoluteSizeSpan span_2 = new AbsoluteSizeSpan((int)(textSize2*rate)) ;//第一个参数,文字字号
        spannable.setSpan(span_2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;

    }

}
