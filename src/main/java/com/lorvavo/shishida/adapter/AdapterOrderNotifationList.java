package com.lorvavo.shishida.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvavo.shishida.entity.MessageNotifationRes;
import com.lorvavo.shishida.entity.MessageOrderRes;

/**
 * 订单通知列表: the rows of the system notices, with the order number under the content when there
 * is one.
 */
public class AdapterOrderNotifationList extends AdapterSystemNotifationList {

    public AdapterOrderNotifationList(Context context) {
        super(context);
    }

    @Override
    protected String contentOf(MessageNotifationRes.DataBean bean) {
        String content = bean.getContent() == null ? "" : bean.getContent();
        String orderId = ((MessageOrderRes.DataBean) bean).getOrderId();
        if (!TextUtils.isEmpty(orderId)) {
            content = content + (content.length() > 0 ? "\n" : "") + "订单号：" + orderId;
        }
        return content;
    }
}
