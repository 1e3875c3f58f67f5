/*
 * Shows a list of suggestion strings as one text row each, reusing recycled rows through the
 * TextView kept in the row's tag. Unlike the history adapter, it accepts a null list and then
 * reports zero rows.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想词适配器
 * One row a suggested key.
 */
public class SearchLinkedAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public SearchLinkedAdapter(Context context) {
        this.mContext = context;
    }

    public List<String> getList() {
        return mList;
    }

    /**
     * This replaces the reference without notifying anything, and a null list is allowed. The
     * caller must call notifyDataSetChanged.
     */
    public void setList(List<String> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a
        // position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        if (convertView == null) {
            // Inflating with parent and false applies the parent's layout params to the row
            // without adding the row to the parent, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_linked, parent, false);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(tv_name);
            AutoUtils.auto(convertView);
        } else {
            tv_name = (TextView) convertView.getTag();
        }
        tv_name.setText(mList.get(position));
        return convertView;
    }
}
