/*
 * Lists groups in a RecyclerView and changes each row depending on whether the logged-in user
 * leads that group. During bind, the uid read in the constructor is compared with each GroupBean's
 * leader id. The leader's own group gets an arrow and a whole-row click, while other groups get a
 * contact-leader button and a member count. Clicks of both kinds go to the inherited
 * onListItemCallBack when it is set.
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
import com.lorvavo.shishida.entity.GroupBean;

public class GroupListAdapter extends ListBaseAdapter<GroupBean> {

    Context mContext;
    DisplayImageOptions defaultOptions;

    String uid;

    public GroupListAdapter(Context context) {
        this.mContext = context;
        uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        initImageLoadingOption();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
        AutoUtils.auto(mView);
        return new HolderViewGroupList(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final GroupBean bean = getItem(position);
        final HolderViewGroupList mHolder = (HolderViewGroupList) holder;
        mHolder.tv_group_type.setText(bean.getGroupType());
        mHolder.tv_leader_name.setText("团长:"+bean.getLeaderName());
        mHolder.tv_level.setText("级别:"+bean.getGroupLevel());
        mHolder.tv_member_number.setText("成员:"+bean.getGroupMemberCount());
        if(!TextUtils.isEmpty(bean.getLeaderAvatar())){
            ImageLoader.getInstance().displayImage(bean.getLeaderAvatar(),mHolder.iv_header,defaultOptions);
        }else{
            mHolder.iv_header.setImageResource(R.mipmap.icon_header_default);
        }

        // The button is wired on every bind, even for rows where it is hidden below. It passes the
        // view, the bean and the constant 1 to onItemInnerClick.
        mHolder.btn_contact_leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemInnerClick(view,bean,1);
                }
            }
        });
        // TextUtils.equals also counts two nulls as equal, so a null uid matches a group whose
        // leader id is null.
        if(TextUtils.equals(uid,bean.getLeaderId())){
            mHolder.iv_arraw_right.setVisibility(View.VISIBLE);
            mHolder.btn_contact_leader.setVisibility(View.GONE);
            mHolder.tv_member_number.setVisibility(View.GONE);
            // Only the leader's own group can be tapped as a whole row. The callback gets the
            // holder and the position captured at this bind.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListItemCallBack != null) {
                        onListItemCallBack.onItemClick(mHolder, position);
                    }
                }
            });
        }else{
            mHolder.iv_arraw_right.setVisibility(View.GONE);
            mHolder.btn_contact_leader.setVisibility(View.VISIBLE);
            mHolder.tv_member_number.setVisibility(View.VISIBLE);
            // Clearing the listener is needed because holders are reused; a row that once showed
            // the leader's group would otherwise keep its click handler.
            mHolder.itemView.setOnClickListener(null);
        }
    }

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
