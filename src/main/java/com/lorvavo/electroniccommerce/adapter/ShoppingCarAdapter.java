/*
 * Binds shopping-cart goods rows: a shop title with a group checkbox on rows flagged isFirst, the
 * item checkbox, image, name, attributes, price and a QuantityView, plus attention and delete
 * buttons in a swipe layout. Taps go to the inherited onListItemCallBack with a fixed code per
 * control, 1 to 5. Quantity changes and limits go to a separate OnQualityChangedListener set
 * through its setter. The bean flags isFirst, isLast, isChecked and isCheckAll decide grouping and
 * check state, and this adapter only reads them.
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
import com.lorvavo.electroniccommerce.widget.QuantityView;

public class ShoppingCarAdapter extends ListBaseAdapter<ShoppingCarGoods> {

    Context mContext;

    int imageSize;




    public ShoppingCarAdapter(Context context, int screenWidth) {
        this.mContext = context;

        initImageLoadingOption();

        // Subtracts six w_10 margins from the screen width and splits the rest in three with
        // truncating division: screenWidth 1080 and w_10 of 10 px give (1080 - 60) / 3 = 340.
        imageSize = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.w_10) * 6) / 3;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the root's layout_ attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_car_goods, null);

        AutoUtils.auto(view);

        return new HolderViewShopcarList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final ShoppingCarGoods bean = getItem(position);


        final HolderViewShopcarList mHolder = (HolderViewShopcarList) holder;

        // Only the first row of a shop group shows ll_title, and its ll_all reports code 1 with
        // this bean. Other rows hide the title, so any listener left on a recycled holder sits on
        // a view that is GONE.
        if (bean.isFirst) {
            mHolder.ll_title.setVisibility(View.VISIBLE);

            mHolder.cb_all.setChecked(bean.isCheckAll);
            mHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListItemCallBack != null) {
                        onListItemCallBack.onItemInnerClick(view, bean, 1);
                    }
                }
            });
        } else {
            mHolder.ll_title.setVisibility(View.GONE);
        }


        mHolder.tv_shop_name.setText(bean.getShopName());


        // The shown check state comes from bean.isChecked on every bind; tapping ll_check only
        // reports code 2 to the callback.
        mHolder.cb_check.setChecked(bean.isChecked);
        mHolder.ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 2);
                }
            }
        });


        // No resize query is added here, unlike the order adapters; an empty or null image string
        // sets the default drawable without calling the loader.
        if (!TextUtils.isEmpty(bean.getGoodsImage())) {
            ImageLoader.getInstance().displayImage(bean.getGoodsImage(), mHolder.iv_goods, defaultOptions);
        } else {
            mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
        }



        mHolder.tv_goods_name.setText(bean.getGoodsName());

        mHolder.tv_goods_regular.setText(bean.getGoodsAttr());

        // The text passed in is ￥ followed by getGoodsPrice(), with 0.8f and two sizes that
        // AutoUtils scales from 40 and 30.
        mHolder.tv_goods_price.setText(BaseUtils.getSpanable("￥" + bean.getGoodsPrice(), 0.8f,AutoUtils.getTextSize(40f),AutoUtils.getTextSize(30f)));


        mHolder.qv_count.setQuantity(bean.getGoodsNumber());




        // INVISIBLE rather than GONE hides the divider on the last row but keeps its space.
        if (bean.isLast) {
            mHolder.view_line.setVisibility(View.INVISIBLE);
        } else {
            mHolder.view_line.setVisibility(View.VISIBLE);
        }


        // Only the button text follows isIsFavorite; a tap reports code 3 either way, so the
        // callback must read the bean to know which action applies.
        if (bean.isIsFavorite()){
            mHolder.btn_attention.setText("取消\n关注");
        }else {
            mHolder.btn_attention.setText("关注");
        }

        // Runs on every bind so a recycled holder's swipe state from another item does not carry
        // over.
        mHolder.swipe_layout.smoothCloseMenu();





        mHolder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });


        mHolder.btn_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 3);
                }
            }
        });



        mHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 4);
                }
            }
        });






        // Taps on the QuantityView report code 5, separately from the value-change callbacks set
        // next.
        mHolder.qv_count.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view, bean, 5);
                }
            }
        });


        // The programmatically flag is not passed on, so OnQualityChanged gets the same call for
        // every change, with only the bean and newQuantity.
        mHolder.qv_count.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int newQuantity, boolean programmatically) {
                //数量改变时


                if (onQualityChangedListener != null) {
                    onQualityChangedListener.OnQualityChanged(bean, newQuantity);
                }


            }

            @Override
            public void onLimitReached(int quantity) {
                //数量已到达限制



                if (onQualityChangedListener != null) {
                    onQualityChangedListener.onLimitReached(bean,quantity);
                }
            }
        });


    }


    DisplayImageOptions defaultOptions;

    /**
     * 设置默认图片
     */
    private void initImageLoadingOption() {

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



    /**
     * Separate from onListItemCallBack: receives the bean with either its new quantity or the
     * quantity at which the QuantityView reported its limit.
     */
    public interface OnQualityChangedListener {

                void OnQualityChanged(ShoppingCarGoods bean, int number);

                void onLimitReached(ShoppingCarGoods bean, int number);

    }



    /**
     * Null until setOnQualityChangedListener is called; both forwarding calls check for null, so
     * quantity events are dropped until then.
     */
    OnQualityChangedListener onQualityChangedListener;

    public OnQualityChangedListener getOnQualityChangedListener() {
        return onQualityChangedListener;
    }

    public void setOnQualityChangedListener(OnQualityChangedListener onQualityChangedListener) {
        this.onQualityChangedListener = onQualityChangedListener;
    }
}
