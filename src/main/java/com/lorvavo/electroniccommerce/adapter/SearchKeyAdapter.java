/*
 * Turns a list of KeyBean into one text row each, showing the key's text. It keeps the found
 * TextView in the row's tag, so a recycled row skips the lookup. The list is replaced through
 * setList, and after that the caller must notify the adapter itself.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.KeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史标签适配器
 * Shown in a TagCloudLayout: one tag a key.
 */
public class SearchKeyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts out empty, so getCount is 0 before any setList call.
     */
    private List<KeyBean> mList = new ArrayList<>();

    public SearchKeyAdapter(Context context) {
        this.mContext = context;
    }

    public List<KeyBean> getList() {
        return mList;
    }

    /**
     * This only swaps the reference and does not redraw anything; the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setList(List<KeyBean> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KeyBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a key when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        if (convertView == null) {
            // Reached only for a new row. The tag set below is what lets a recycled row skip both
            // findViewById and AutoUtils.auto.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_search_his, null);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(tv_name);
            AutoUtils.auto(convertView);
        } else {
            tv_name = (TextView) convertView.getTag();
        }
        // Only the key is shown here; the type of the KeyBean is not used by this adapter.
        tv_name.setText(mList.get(position).getKey());
        return convertView;
    }
}
