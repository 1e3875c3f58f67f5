/*
 * Reuses the system notice adapter unchanged, so both lists share one row layout and the same tap
 * handling.
 */
package com.lorvavo.shishida.adapter;

import android.content.Context;

/**
 * 订单通知列表
 * The rows of the order notices, drawn as the system notices are.
 */
public class AdapterOrderNotifationList extends AdapterSystemNotifationList {

    public AdapterOrderNotifationList(Context context) {
        super(context);
    }
}
