/*
 * Shows ShoppingCarGoods items as read-only RecyclerView rows with name, optional spec, styled
 * price, quantity and thumbnail. The thumbnail edge is read from a dimension resource once in the
 * constructor and reused in every image request, and the image options are likewise built once and
 * shared by all rows. No click handling is attached to these rows.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;

public class DetailListAdapter extends ListBaseAdapter<ShoppingCarGoods> {

    int itemSize;
    Context mContext;
    DisplayImageOptions defaultOptions;




    public DetailListAdapter(Context context) {
        this.mContext = context;
        // getDimensionPixelSize already returns whole pixels, so the value can go straight into
        // the resize query below.
        itemSize=mContext.getResources().getDimensionPixelSize(R.dimen.w_100);
        initImageLoadingOption();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_list, null);

        AutoUtils.auto(view);
        return new HolderViewDetailList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ShoppingCarGoods bean=getItem(position);
        final HolderViewDetailList mHolder= (HolderViewDetailList) holder;

        mHolder.tv_goods_name.setText("商品名称："+bean.getGoodsName());


        // Visibility is set in both branches because holders are recycled: a row that hid the spec
        // for one item must show it again for the next.
        if(TextUtils.isEmpty(bean.getGoodsAttr())){
            mHolder.tv_goods_attrs.setVisibility(View.GONE);
        }else{
            mHolder.tv_goods_attrs.setVisibility(View.VISIBLE);
            mHolder.tv_goods_attrs.setText("规格："+bean.getGoodsAttr());
        }


        // The price text and its sizing come from BaseUtils.getSpanable, given factor 0.8 and the
        // AutoUtils text sizes for 40 and 30.
        mHolder.tv_goods_price.setText(BaseUtils.getSpanable("￥"+bean.getGoodsPrice(),0.8f,AutoUtils.getTextSize(40),AutoUtils.getTextSize(30)));
        // Quantity is shown as "x" followed by the number, so 3 becomes "x3".
        mHolder.tv_goods_number.setText("x"+bean.getGoodsNumber());


        if(!TextUtils.isEmpty(bean.getGoodsImage())){
            // With itemSize 100 the address gains a query ending in "h_100,w_100", asking for a
            // padded square of that edge.
            String url = bean.getGoodsImage()+"?x-oss-process=image/resize,m_pad,h_" + itemSize + ",w_" + itemSize;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);
        }else{
            // Setting the default icon directly clears any picture left over from the recycled
            // row, with no load request.
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }
    }



    /**
     * 初始化 ImageLoadingOption
     */

    private void initImageLoadingOption() {
        // Same option set as the other adapters: default icon while loading, on empty address and
        // on failure, memory and disk caching, RGB_565 decoding with no scaling, 100 ms delay.
        defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_image_default)
                .showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();

    }

}
