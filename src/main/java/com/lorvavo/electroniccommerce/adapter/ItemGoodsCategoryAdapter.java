/*
 * Supplies category rows to a list widget through BaseAdapter. getView inflates
 * item_goods_category only when no recycled row is passed in, caches three child views in a
 * ViewHolder stored as the row's tag, and then styles the row from the bean's isChecked flag. A
 * click on a row passes its position to onListItemCallBack, unless the click comes too soon after
 * the previous one. setList swaps in the caller's list without notifying the list widget.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavo.baselibrary.event.OnListItemCallBack;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ItemGoodsCategoryAdapter extends BaseAdapter {
    /**
     * Starts empty. setList may replace it with null, which getCount reports as zero rows.
     */
    private List<CategoryBean> list = new ArrayList<>();

    private Context mContext;

    OnListItemCallBack onListItemCallBack;

    public ItemGoodsCategoryAdapter(Context context) {
        this.mContext=context;
    }


    public List<CategoryBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up the next time rows are drawn.
     */
    public void setList(List<CategoryBean> list) {
        this.list = list;
    }

    public OnListItemCallBack getOnListItemCallBack() {
        return onListItemCallBack;
    }

    public void setOnListItemCallBack(OnListItemCallBack onListItemCallBack) {
        this.onListItemCallBack = onListItemCallBack;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CategoryBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Uses the position as the id, so ids follow positions and change when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryBean bean=getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_category, null);

            holder = new ViewHolder();
            holder.tv_goods_category_name = (TextView) convertView.findViewById(R.id.tv_goods_category_name);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.view_checked = convertView.findViewById(R.id.view_checked);

            // The tag carries the holder, so a reused row skips the findViewById lookups.
            // AutoUtils.auto runs only on a newly inflated row.
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_goods_category_name.setText(bean.getCategoryName());
        // Both branches set all four properties because a recycled row keeps whatever the last
        // bind set. For example, a row last drawn as checked would otherwise stay highlighted for
        // an unchecked bean.
        if(bean.isChecked){
            holder.tv_goods_category_name.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
            holder.tv_goods_category_name.setTextColor(mContext.getResources().getColor(R.color.color_2677e2));
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.view_checked.setVisibility(View.VISIBLE);
        }else{
            holder.tv_goods_category_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_goods_category_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.view_line.setVisibility(View.VISIBLE);
            holder.view_checked.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind so it captures this call's position rather than
        // the position the recycled row had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks for which BaseUtils.isFastDoubleClick returns true are dropped, and the
                // callback is skipped when none is set. The callback receives null in place of a
                // view.
                if(!BaseUtils.isFastDoubleClick()) {
                    if (onListItemCallBack != null) {
                        onListItemCallBack.onItemClick(null, position);
                    }
                }
            }
        });
        return convertView;
    }
    /**
     * Inner class caching the row's child views, read back from the row tag on reuse.
     */
    class ViewHolder {
        TextView tv_goods_category_name;// 分类名称
        View view_line,view_checked;
    }
}
