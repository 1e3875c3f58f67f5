/*
 * Feeds an AdapterView with the values of one goods attribute, each drawn as a tag-like TextView
 * whose background and text colour follow the value's state. That state lives in the ValueBean
 * objects themselves: isDisabled() and isChecked are read on every getView, so changing those
 * flags and then refreshing the view is what updates the look. getCheckedItem scans the same beans
 * to report the current choice.
 */
package com.lorvavo.electroniccommerce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.bean.AttrsBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before any data is set.
     */
    private List<AttrsBean.ValueBean> mList = new ArrayList<>();

    public GoodsAttrsAdapter(Context context) {
        this.mContext = context;
    }

    public List<AttrsBean.ValueBean> getmList() {
        return mList;
    }

    /**
     * Only the reference is swapped; the view keeps showing the old rows until
     * notifyDataSetChanged is called.
     */
    public void setmList(List<AttrsBean.ValueBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AttrsBean.ValueBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first value whose isChecked is true, or null when none is checked or the list is
     * null; any later checked values are ignored.
     */
    public AttrsBean.ValueBean getCheckedItem(){
        if(mList!=null){
            for(AttrsBean.ValueBean valueBean:mList){
                if(valueBean.isChecked){
                    return valueBean;
                }
            }
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created once per inflated view and stored as its tag, so recycled views
        // skip findViewById and the AutoUtils.auto pass.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_search_his, null);
            viewHolder = new ViewHolder();
            viewHolder.tagBtn = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
            AutoUtils.auto(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Disabled takes precedence over checked: a value with both flags set is drawn with the
        // forbidden style.
        if (mList.get(position).isDisabled()) {//设置失效
            viewHolder.tagBtn.setBackgroundResource(R.drawable.btn_regular_forbidden);
            viewHolder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.color_b7b7b7));
        } else {
            if (mList.get(position).isChecked) {//设置选择状态
                viewHolder.tagBtn.setBackgroundResource(R.drawable.btn_regular_selected);
                viewHolder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {//列表初始状态
                viewHolder.tagBtn.setBackgroundResource(R.drawable.btn_regular_normal);
                viewHolder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
        }
        // The height is forced to 25 dp on every bind; if the TextView has no layout params yet,
        // new ones are created with wrap-content width.
        ViewGroup.LayoutParams layoutParams = viewHolder.tagBtn.getLayoutParams();
        if (layoutParams == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,BaseUtils.dip2px(mContext,25));
            viewHolder.tagBtn.setLayoutParams(lp);
        } else {
            layoutParams.height=BaseUtils.dip2px(mContext,25);
        }
        // Text is set after styling, on both fresh and recycled views, so a reused view never
        // keeps another value's label.
        viewHolder.tagBtn.setText(mList.get(position).getAttribute_value());
        return convertView;
    }

    static class ViewHolder {
        TextView tagBtn;
    }
}
