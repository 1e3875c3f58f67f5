/*
 * Binds each MessageNotifationRes.DataBean to a row of item_message_notifation, keeping the found
 * views in a HolderViewNotifation so they are looked up once per row view. ListBaseAdapter
 * supplies the items through getItem, and a row tap reports to its onListItemCallBack.
 */
package com.lorvavo.shishida.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.componentlibrary.date.DateUtil;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.MessageNotifationRes;

import java.util.Date;

/**
 * 系统通知列表
 * The title, time and content of each notice; unread ones carry a red dot.
 */
public class AdapterSystemNotifationList extends ListBaseAdapter<MessageNotifationRes.DataBean> {

    Context mContext;

    public AdapterSystemNotifationList(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_message_notifation, parent, false);
        // Scales the row's design sizes once, when the view is made, not on every bind.
        AutoUtils.auto(mView);
        return new HolderViewNotifation(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final MessageNotifationRes.DataBean bean = getItem(position);
        // The cast holds because onCreateViewHolder only makes this holder type.
        final HolderViewNotifation mHolder = (HolderViewNotifation) holder;
        mHolder.tv_msg_title.setText(bean.getTitle());
        mHolder.tv_msg_content.setText(bean.getContent());
        // time is unix seconds; 0 means the server gave none.
        mHolder.tv_msg_time.setText(bean.getTime() > 0 ? DateUtil.format(new Date(bean.getTime() * 1000L), "yyyy-MM-dd HH:mm") : "");
        // Unread (status false) shows the red dot. It is set each time, as holders are reused.
        mHolder.iv_unread.setVisibility(bean.isStatus() ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind and reports the position of that bind; it does
        // nothing until a callback is set.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onListItemCallBack != null) {
                    onListItemCallBack.onItemClick(mHolder, position);
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the adapter; iv_unread is a plain View since only its
     * visibility changes.
     */
    static class HolderViewNotifation extends RecyclerView.ViewHolder {
        View iv_unread;
        TextView tv_msg_title;
        TextView tv_msg_time;
        TextView tv_msg_content;

        HolderViewNotifation(View itemView) {
            super(itemView);
            iv_unread = itemView.findViewById(R.id.iv_unread);
            tv_msg_title = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tv_msg_time = (TextView) itemView.findViewById(R.id.tv_msg_time);
            tv_msg_content = (TextView) itemView.findViewById(R.id.tv_msg_content);
        }
    }
}
