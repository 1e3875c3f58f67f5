/*
 * Shows the image of each ShoppingCarGoods in a small row; OrderListAdapter uses it as the nested
 * horizontal list for orders with several goods. The constructor computes item_width and builds
 * defaultOptions, both of which onBindViewHolder reads.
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
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;

public class PlaceOrderGoodsListAdapter extends ListBaseAdapter<ShoppingCarGoods> {

    Context mContext;
    int item_width;


    public PlaceOrderGoodsListAdapter(Context context) {
        this.mContext = context;

        // Same w_87 size as OrderListAdapter, so these thumbnails request the same resize as its
        // single-item image.
        item_width = context.getResources().getDimensionPixelSize(R.dimen.w_87);

        initImageLoadingOption();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the root's layout_ attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_placeorder_goods_list, null);

        AutoUtils.auto(view);

        return new HolderViewPlaceOrderGoodsList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final ShoppingCarGoods bean = getItem(position);

        HolderViewPlaceOrderGoodsList mHolder = (HolderViewPlaceOrderGoodsList) holder;


        // An empty or null image string skips the loader and sets the default drawable directly;
        // otherwise the resize query is appended, giving a suffix ending h_120,w_120 when
        // item_width is 120.
        if (!TextUtils.isEmpty(bean.getGoodsImage())) {
            String url = bean.getGoodsImage()
                    + "?x-oss-process=image/resize,m_pad,h_" + item_width + ",w_" + item_width;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);
        } else {
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }


    }


    DisplayImageOptions defaultOptions;

    /**
     * 设置默认图片
     */
    private void initImageLoadingOption() {

        // Same options as the order adapter: one default drawable for loading, empty and failed
        // images, cached in memory and on disk.
        defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_image_default)  //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_image_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon_image_default)  //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE) //图片类型缩放
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .delayBeforeLoading(100)
                .build();  //构建完成
    }
}
