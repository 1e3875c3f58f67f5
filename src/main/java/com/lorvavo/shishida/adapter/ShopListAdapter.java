/*
 * Shows ShopBean rows in a RecyclerView with a name, a level line and an avatar loaded through
 * Universal Image Loader, and forwards row taps to the base adapter's onListItemCallBack. The
 * constructor reads the login info, so a logged-in user must exist when it is built. isRoot is
 * read on each bind, so set it before the list fills or refresh after changing it.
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
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.ShopBean;

/**
 * @TODO 商户列表
 */

public class ShopListAdapter extends ListBaseAdapter<ShopBean> {
	Context      mContext;
	/**
	 * When true, the level line also carries the member count.
	 */
	public boolean isRoot;
	DisplayImageOptions defaultOptions;
	String uid;
	public ShopListAdapter(Context context) {
		mContext = context;
		uid = UserUtils.getLoginInfo(mContext).getData().getUid();
		initImageLoadingOption();

	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.item_shop_list, null);
		AutoUtils.auto(view);
		return new HolderViewShopList(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		final ShopBean bean = getItem(position);
		final HolderViewShopList mHolder = (HolderViewShopList) holder;
		mHolder.tv_user_name.setText(bean.getUsername());
		//是否显示成员个数
		if (isRoot){
			// For example level name X with 12 members gives "级别:X      成员:12".
			mHolder.tv_level.setText("级别:"+bean.getLevelName()+"      成员:"+bean.getMemberCount());
		}else {
			mHolder.tv_level.setText("级别:"+bean.getLevelName());
		}
		// Empty or null avatars skip the loader and set the default picture directly, which also
		// replaces any image left from a recycled row.
		if (!TextUtils.isEmpty(bean.getAvatar())){
			ImageLoader.getInstance().displayImage(bean.getAvatar(),mHolder.iv_header,defaultOptions);
		}else {
			mHolder.iv_header.setImageResource(R.mipmap.icon_header_default);
		}
		mHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback is read at click time, so one set after binding is still used;
				// position is the value captured at bind.
				if(null != onListItemCallBack) {
					onListItemCallBack.onItemClick(mHolder, position);
				}
			}
		});
	}
	/**
	 * Uses the default avatar while loading, for an empty URI and on failure, caches in memory and
	 * on disk, and decodes to RGB_565, which halves memory per pixel compared with ARGB_8888 but
	 * drops alpha.
	 */
	private void initImageLoadingOption() {
		defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.icon_header_default)
				.showImageForEmptyUri(R.mipmap.icon_header_default)
				.showImageOnFail(R.mipmap.icon_header_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
