/*
 * Lists group members in a RecyclerView, one row per MemberBean, showing name, VIP level and
 * avatar. onCreateViewHolder inflates item_member_list into a HolderViewMemberList.
 * onBindViewHolder fills that holder and loads the avatar through the shared ImageLoader, using
 * the options built in the constructor. icon_header_default serves as the placeholder, the
 * empty-URI image and the failure image. Rows get no click listener here.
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
import com.lorvavo.shishida.entity.MemberBean;

public class GroupInfoAdapter extends ListBaseAdapter<MemberBean> {

    Context mContext;
    DisplayImageOptions defaultOptions;

    String uid;

    public GroupInfoAdapter(Context context) {
        this.mContext = context;
        // The uid is read once when the adapter is built and is not refreshed if the login
        // changes.
        uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        initImageLoadingOption();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, null);
        AutoUtils.auto(mView);
        return new HolderViewMemberList(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final MemberBean bean = getItem(position);
        final HolderViewMemberList mHolder = (HolderViewMemberList) holder;
        mHolder.tv_name.setText(bean.getUsername());
        mHolder.tv_level.setText(bean.getVipLevel());
        // Empty avatar URLs stop the row's pending load and set the default header directly.
        if(!TextUtils.isEmpty(bean.getAvatar())){
            ImageLoader.getInstance().displayImage(bean.getAvatar(),mHolder.iv_header,defaultOptions);
        }else{
            ImageLoader.getInstance().cancelDisplayTask(mHolder.iv_header);
            mHolder.iv_header.setImageResource(R.mipmap.icon_header_default);
        }
    }

    private void initImageLoadingOption() {
        // Memory and disk caching let an avatar that was already loaded show again without a new
        // download. RGB_565 halves decoded memory compared with ARGB_8888, at the cost of
        // transparency.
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
