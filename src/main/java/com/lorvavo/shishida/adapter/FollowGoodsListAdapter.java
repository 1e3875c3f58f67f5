/*
 * Shows a list of Goods as RecyclerView rows with an image, a name and a price. onCreateViewHolder
 * inflates item_detail_list into the inner HolderViewFollowList, whose views ButterKnife fills in
 * its constructor. onBindViewHolder writes one Goods into that holder and loads the image through
 * the shared ImageLoader, using options built once in the constructor. Row taps go to the
 * inherited onListItemCallBack when it is set.
 */
package com.lorvavo.shishida.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.shishida.R;

public class FollowGoodsListAdapter extends ListBaseAdapter<Goods> {

    Context mContext;
    DisplayImageOptions defaultOptions;

    public FollowGoodsListAdapter(Context context) {
        this.mContext = context;
        initImageLoadingOption();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_list, null);
        AutoUtils.auto(mView);
        return new HolderViewFollowList(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Goods bean = getItem(position);
        final HolderViewFollowList mHolder = (HolderViewFollowList) holder;

        // The name follows the fixed label 商品名称：. The attribute and quantity views are set to GONE
        // on every bind, so this layout shows only image, name and price here.
        mHolder.tv_goods_name.setText("商品名称："+bean.getGoodsName());
        mHolder.tv_goods_attrs.setVisibility(View.GONE);
        mHolder.tv_goods_price.setText(BaseUtils.getSpanable("￥"+bean.getMarketPrice(),0.8f, AutoUtils.getTextSize(40),AutoUtils.getTextSize(30)));
        mHolder.tv_goods_number.setVisibility(View.GONE);

        // Empty image URLs stop the row's pending load and set the placeholder directly, so a
        // reused row shows the placeholder rather than its earlier image.
        if(!TextUtils.isEmpty(bean.getGoodsImage())){
            ImageLoader.getInstance().displayImage(bean.getGoodsImage(),mHolder.iv_goods,defaultOptions);
        }else{
            ImageLoader.getInstance().cancelDisplayTask(mHolder.iv_goods);
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }
        // The listener is replaced on each bind and reports the position captured at that moment.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });
    }

    private void initImageLoadingOption() {
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving decoded memory but
        // dropping transparency. ImageScaleType.NONE decodes at full size, and
        // delayBeforeLoading(100) waits 100 ms before each load starts.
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

    class HolderViewFollowList extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that is passed to super, so it matches the inherited itemView.
         */
        View itemView;

        @BindView(R.id.iv_goods)
        ImageView iv_goods;

        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;

        @BindView(R.id.tv_goods_attrs)
        TextView tv_goods_attrs;

        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;

        @BindView(R.id.tv_goods_number)
        TextView tv_goods_number;

        public HolderViewFollowList(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Runs the generated binding, which fills the five annotated fields; it needs itemView
            // to be the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
