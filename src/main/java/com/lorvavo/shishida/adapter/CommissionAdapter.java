/*
 * Binds commission records to the rows of a RecyclerView list. The constructor reads the logged-in
 * user's uid and builds image options. onCreateViewHolder inflates item_commission_list into a
 * HolderViewCommissionList. onBindViewHolder then fills the date, time, type icon, amount,
 * description and arrival state from the CommissionBean at that position. Row taps go to the
 * onListItemCallBack inherited from ListBaseAdapter, when one is set.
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
import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.CommissionBean;

public class CommissionAdapter extends ListBaseAdapter<CommissionBean> {

    Context mContext;
    DisplayImageOptions defaultOptions;

    String uid;

    public CommissionAdapter(Context context) {
        this.mContext = context;
        // The uid is read once at construction, so a later change of login does not update it.
        uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        initImageLoadingOption();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_commission_list, null);
        AutoUtils.auto(mView);
        return new HolderViewCommissionList(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CommissionBean bean = getItem(position);
        final HolderViewCommissionList mHolder = (HolderViewCommissionList) holder;
        if(!TextUtils.isEmpty(bean.getCommissionTime())){
            // CommissionTime is parsed as yyyy-MM-dd HH:mm:ss and shown twice: its month-day part
            // (MM-dd) in tv_date and its hour-minute part (HH:mm) in tv_time.
            mHolder.tv_date.setText(DateUtil.format(DateUtil.parse(bean.getCommissionTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd"));
            mHolder.tv_time.setText(DateUtil.format(DateUtil.parse(bean.getCommissionTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
        }else{
            // These are cleared explicitly because holders are reused; otherwise a recycled row
            // would keep the previous record's date and time.
            mHolder.tv_date.setText("");
            mHolder.tv_time.setText("");
        }
        // The icon is chosen by name from the type id; for example, type 3 looks up the mipmap
        // resource icon_commission_type_3 in this app's package.
        String icon_name="icon_commission_type_"+bean.getCommissionTypeID();
        int icon_id = mContext.getResources().getIdentifier(icon_name, "mipmap", mContext.getPackageName());
        // getIdentifier returns 0 when no such resource exists, and the row then shows no icon.
        if(icon_id>0){
            mHolder.iv_type.setImageResource(icon_id);
        }else{
            mHolder.iv_type.setImageDrawable(null);
        }
        if(!TextUtils.isEmpty(bean.getCommissionvMoney())){
            mHolder.tv_count.setText(bean.getCommissionvMoney());
        }else{
            mHolder.tv_count.setText("");
        }
        mHolder.tv_desc.setText(bean.getCommissionDesc());
        // Commissions that have not arrived show the label. Arrived ones hide it with GONE, so the
        // label takes no space.
        if(!bean.isIsArrival()){
            mHolder.tv_state.setVisibility(View.VISIBLE);
            mHolder.tv_state.setText("(未到账)");
        }else{
            mHolder.tv_state.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, replacing the one from the row's earlier use. It
        // reports the position captured at bind time.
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
