/*
 * Renders one attribute group as a row: the group name above a tag cloud of its values, backed by
 * a GoodsAttrsAdapter. Clicking a value that is not yet checked forwards the group and value to
 * OnAttrClickListener, which the dialog turns into a server request. setData can be called again
 * with a fresh group, and it reuses the same adapter.
 */
package com.lorvavo.electroniccommerce.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavo.componentlibrary.view.TagCloudLayout;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.adapter.GoodsAttrsAdapter;
import com.lorvavo.electroniccommerce.bean.AttrsBean;

public class RegularSelectedItem extends LinearLayout {
    Context mContext;
    GoodsAttrsAdapter adapter;
    TextView tv_regular_name;
    TagCloudLayout tcl_regular_list;
    AttrsBean attrInfoBean;
    OnAttrClickListener onAttrClickListener;

    /**
     * Only this constructor inflates the layout and finds the views; the dialog creates rows with
     * it.
     */
    public RegularSelectedItem(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RegularSelectedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RegularSelectedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.goods_detail_regular_item, this);
        tv_regular_name = (TextView) findViewById(R.id.tv_regular_name);
        tcl_regular_list = (TagCloudLayout) findViewById(R.id.tcl_regular_list);
        tcl_regular_list.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Clicks before setData are ignored because no adapter exists yet.
                if (adapter != null) {
                    AttrsBean.ValueBean attrBean = adapter.getmList().get(position);
                    if (!attrBean.isChecked) {
                        // Re-clicking the checked value sends nothing. The listener must already
                        // be set, since it is not null-checked here.
                        onAttrClickListener.onAttrClick(attrInfoBean, attrBean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The first call creates and attaches the adapter; later calls swap in the new value list and
     * redraw. A null group is stored but changes nothing on screen.
     */
    public void setData(AttrsBean attrInfoBean) {
        this.attrInfoBean = attrInfoBean;
        if (attrInfoBean != null) {
            tv_regular_name.setText(attrInfoBean.getAttrName());
            if (adapter == null) {
                adapter = new GoodsAttrsAdapter(mContext);
                adapter.setmList(attrInfoBean.getValueList());
                tcl_regular_list.setAdapter(adapter);
            } else {
                adapter.setmList(attrInfoBean.getValueList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null when setData has not yet created an adapter; otherwise it delegates to the
     * adapter.
     */
    public AttrsBean.ValueBean getCheckedItem() {
        AttrsBean.ValueBean attrBean = null;
        if (adapter != null) {
            attrBean = adapter.getCheckedItem();
        }
        return attrBean;
    }

    public OnAttrClickListener getOnAttrClickListener() {
        return onAttrClickListener;
    }

    public void setOnAttrClickListener(OnAttrClickListener onAttrClickListener) {
        this.onAttrClickListener = onAttrClickListener;
    }

    public interface OnAttrClickListener {
        void onAttrClick(AttrsBean info, AttrsBean.ValueBean attrBean);
    }
}
