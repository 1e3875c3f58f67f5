/*
 * Shows ShoppingCarGoods rows with a checkbox, image, name, attribute, styled price and a
 * QuantityView, and routes row events outward. Taps on the check area and on the quantity control
 * go to onListItemCallBack.onItemInnerClick with codes 2 and 5, and row taps go to onItemClick.
 * Quantity changes and limit hits go to OnQualityChangedListener. Listeners are replaced on every
 * bind, so each holder reports the bean it currently shows. The adapter changes no bean itself, so
 * callers update the bean and rebind.
 */
package com.lorvavo.shishida.adapter;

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
import com.lorvavo.electroniccommerce.bean.ShoppingCarGoods;
import com.lorvavo.electroniccommerce.widget.QuantityView;
import com.lorvavo.shishida.R;

/**
 * @TODO 普通商品列表
 */

public class VipApplyGoodsListAdapter extends ListBaseAdapter<ShoppingCarGoods> {

	Context                      mContext;
	/**
	 * Selects the quantity cap applied on each bind.
	 */
	public boolean               isCoupons;
	OnQualityChangedListener     onQualityChangedListener;
	int                          imageSize;
	DisplayImageOptions          defaultOptions;

	public VipApplyGoodsListAdapter(Context context, int screenWidth) {
		mContext = context;
		initImageLoadingOption();
		// Width for three columns: screen width minus six w_10 gaps, divided by three; for example
		// a width of 1080 with w_10 at 10 px gives (1080 - 60) / 3 = 340.
		imageSize = (screenWidth-context.getResources().getDimensionPixelSize(R.dimen.w_10)*6)/3;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.item_master_goodslist, null);
		AutoUtils.auto(view);
		return new HolderViewMasterGooodList(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		final ShoppingCarGoods bean = getItem(position);
		final HolderViewMasterGooodList mHolder = (HolderViewMasterGooodList) holder;
		// The checked state comes only from the bean; a click on ll_check is reported with code 2
		// and changes nothing here, so the receiver must update isChecked and rebind.
		mHolder.cb_check.setChecked(bean.isChecked);
		mHolder.ll_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onListItemCallBack != null) {
					onListItemCallBack.onItemInnerClick(view, bean, 2);
				}
			}
		});
		//标题图
		if (!TextUtils.isEmpty(bean.getGoodsImage())) {
			ImageLoader.getInstance().displayImage(bean.getGoodsImage(), mHolder.iv_goods, defaultOptions);
		} else {
			mHolder.iv_goods.setImageResource(R.mipmap.icon_image_default);
		}
		//商品名
		mHolder.tv_goods_name.setText(bean.getGoodsName());
		mHolder.tv_goods_regular.setText(bean.getGoodsAttr());
		// Prefixes the yuan sign and passes 0.8f and two scaled text sizes to
		// BaseUtils.getSpanable, which decides the styling.
		mHolder.tv_goods_price.setText(BaseUtils.getSpanable("￥" + bean.getGoodsPrice(), 0.8f,
				AutoUtils.getTextSize(40), AutoUtils.getTextSize(30)));
		mHolder.qv_count.setQuantity(bean.getSelectedCount());
		mHolder.view_line.setVisibility(View.VISIBLE);
		// Coupon lists use a fixed cap of 9999; otherwise the stock number from getGoodsNumber
		// limits the count.
		if (isCoupons) {
			mHolder.qv_count.setMaxQuantity(9999);
		}else{
			mHolder.qv_count.setMaxQuantity(bean.getGoodsNumber());
		}
		//数量点击事件
		mHolder.qv_count.setQuantityClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onListItemCallBack != null) {
					onListItemCallBack.onItemInnerClick(v, bean, 5);
				}
			}
		});
		//数量变化回调
		mHolder.qv_count.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
			@Override
			public void onQuantityChanged(int newQuantity, boolean programmatically) {
				if (onQualityChangedListener != null) {
					onQualityChangedListener.OnQualityChanged(bean, newQuantity);
				}
			}

			@Override
			public void onLimitReached(int status) {
				if (onQualityChangedListener != null) {
					onQualityChangedListener.onLimitReached(bean,status);
				}
			}
		});
		mHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onListItemCallBack) {
					onListItemCallBack.onItemClick(mHolder, position);
				}
			}
		});
	}

	/**
	 * Unlike the shop list, these options keep the image at its original size
	 * (ImageScaleType.NONE) and wait 100 ms before each load; the default goods picture stands in
	 * while loading, for empty URIs and on failure.
	 */
	private void initImageLoadingOption() {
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

	public OnQualityChangedListener getOnQualityChangedListener() {
		return onQualityChangedListener;
	}

	public void setOnQualityChangedListener(OnQualityChangedListener onQualityChangedListener) {
		this.onQualityChangedListener = onQualityChangedListener;
	}

	/**
	 * Both methods receive the bean of the row that raised the event, so the receiver can update
	 * that item directly.
	 */
	public interface OnQualityChangedListener {
		void OnQualityChanged(ShoppingCarGoods shoppingCarGoods, int count);

		void onLimitReached(ShoppingCarGoods shoppingCarGoods, int status);
	}
}
