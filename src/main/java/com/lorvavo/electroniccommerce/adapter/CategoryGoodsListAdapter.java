/*
 * Binds CategoryBean items into a RecyclerView, one row per category showing its name and a
 * picture. The constructor builds one DisplayImageOptions and one picture edge size, and every
 * bind reuses both. Row taps are passed to the inherited onListItemCallBack, which may be null, so
 * a tap with no listener set does nothing.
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
import com.lorvavo.electroniccommerce.bean.CategoryBean;

public class CategoryGoodsListAdapter extends ListBaseAdapter<CategoryBean> {

    /**
     * Pixel edge of the square picture requested for each row, taken from
     * AutoUtils.getDisplayWidthValue(150) once at construction.
     */
    int item_width;
    Context mContext;
    DisplayImageOptions defaultOptions;




    public CategoryGoodsListAdapter(Context context, int screenWidth, int screenHeight) {
        this.mContext = context;
        initImageLoadingOption();
        item_width= AutoUtils.getDisplayWidthValue(150);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_category_list, null);
        // AutoUtils.auto runs only when a row is first created; recycled rows reuse the already
        // adjusted view.
        AutoUtils.auto(view);
        return new HolderViewGoodsCategoryList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        CategoryBean bean=getItem(position);
        final HolderViewGoodsCategoryList mHolder= (HolderViewGoodsCategoryList) holder;
        mHolder.tv_goods_name.setText(bean.getCategoryName());
        if(!TextUtils.isEmpty(bean.getCategoryImage())){
            // The query asks the image server for a padded square of item_width pixels per side;
            // with item_width 150 the address ends in "h_150,w_150".
            String url = bean.getCategoryImage()+"?x-oss-process=image/resize,m_pad,h_" + item_width + ",w_" + item_width;
            ImageLoader.getInstance().displayImage(url, mHolder.iv_goods, defaultOptions);
        } else {
            // An empty address shows the default icon in place of the picture a recycled row had.
            ImageLoader.getInstance().displayImage(bean.getCategoryImage(), mHolder.iv_goods, defaultOptions);
        }

        // A new listener is attached on every bind, so it reports the position this holder had
        // when it was last bound.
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
        // One option set for all rows: the default icon shows while loading, for an empty address
        // and on failure; bitmaps are cached in memory and on disk, decoded as RGB_565 (two bytes
        // per pixel, no alpha) without downscaling, after a 100 ms delay.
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

}
