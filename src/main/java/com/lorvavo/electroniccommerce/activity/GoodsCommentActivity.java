/*
 * Shows a product's comments under four tabs (all, good, middle, bad), each backed by a fresh
 * GoodsCommentFragment placed in fl_content. initConfigs takes the goods id. initViews binds the
 * labels, fills tabViews and opens the first tab, and initEvents wires each tab to setSelected.
 * setSelected recolors the labels through resetState and, only when the tab changes, swaps the
 * fragment and updates the views' selected state. updateCount writes the per-tab totals into the
 * count labels.
 */
package com.lorvavo.electroniccommerce.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.fragment.GoodsCommentFragment;

/**
 * 商品评价列表界面
 */
public class GoodsCommentActivity extends BaseListActivity {
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_all_count)
    TextView tv_all_count;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.tv_good_count)
    TextView tv_good_count;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.ll_middle)
    LinearLayout ll_middle;
    @BindView(R.id.tv_middle_count)
    TextView tv_middle_count;
    @BindView(R.id.ll_bad)
    LinearLayout ll_bad;
    @BindView(R.id.tv_bad)
    TextView tv_bad;
    @BindView(R.id.tv_bad_count)
    TextView tv_bad_count;
    /**
     * Tab containers in index order: 0 all, 1 good, 2 middle, 3 bad. The same index picks the
     * action string and the highlighted labels.
     */
    View[] tabViews = new View[4];
    /**
     * Action sent to the fragment for each tab index; the middle tab at index 2 sends "better".
     */
    String[] actionsArray = new String[]{"all", "good", "better", "bad"};
    String goodsid;
    /**
     * Index of the tab whose fragment is loaded; -1 means none yet, so the first setSelected(0)
     * always loads a fragment.
     */
    int mCurrentSelectedPosition = -1;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_goods_comment;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override
    public String getLeftString() {
        return "   ";
    }

    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "商品评价";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        Bundle bundle = savedInstanceState;
        // A non-null saved state is used alone, with no fallback to the extras.
        // onSaveInstanceState always writes goodsid, so a recreated activity finds the id there.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey("goodsid")) {
                goodsid = bundle.getString("goodsid");
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the id across recreation; it is written even when it is null.
        outState.putString("goodsid", goodsid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        tabViews[0] = ll_all;
        tabViews[1] = ll_good;
        tabViews[2] = ll_middle;
        tabViews[3] = ll_bad;
        // tabViews must be filled before this call, because setSelected updates the selected state
        // of every entry.
        setSelected(0);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Relies on tabViews having been filled in initViews; an empty slot would fail at
        // setOnClickListener.
        for (int i = 0; i < tabViews.length; i++) {
            // temp is a final copy, so each listener captures its own tab's index rather than the
            // loop variable.
            final int temp = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(temp);
                }
            });
        }
    }

    private void setSelected(int selectPosition) {
        // Colors are reset on every call, even when the tab is already selected.
        resetState(selectPosition);
        // Clicking the current tab again neither rebuilds nor reloads the fragment.
        if (mCurrentSelectedPosition != selectPosition) {
            try {
                GoodsCommentFragment fragment = new GoodsCommentFragment();
                Bundle arguments = new Bundle();
                arguments.putString("goodsid", goodsid);
                arguments.putString("action", actionsArray[selectPosition]);
                fragment.setArguments(arguments);
                // replace removes the previous tab's fragment. commitAllowingStateLoss lets the
                // swap go ahead even after state has been saved, but the swap can then be lost on
                // recreation.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment)
                        .commitAllowingStateLoss();
                // Set only after the commit call returns, so if building the transaction throws,
                // the old index remains and the next click on this tab tries again.
                mCurrentSelectedPosition = selectPosition;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The selected flags are updated whether or not the fragment swap threw.
            for (int i = 0; i < tabViews.length; i++) {
                if (i == selectPosition) {
                    tabViews[i].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                }
            }
        }
    }


    /**
     * 高亮选中标签的文字，其余标签恢复常态颜色
     */
    protected void resetState(int position) {
        // Example: position 2 turns tv_middle and tv_middle_count to color_2677e2 and the other
        // six labels to color_333333; a position outside 0 to 3 changes nothing.
        if (position == 0) {
            tv_all.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_all_count.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_good.setTextColor(getResources().getColor(R.color.color_333333));
            tv_good_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_middle.setTextColor(getResources().getColor(R.color.color_333333));
            tv_middle_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_bad.setTextColor(getResources().getColor(R.color.color_333333));
            tv_bad_count.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (position == 1) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_good.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_good_count.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_middle.setTextColor(getResources().getColor(R.color.color_333333));
            tv_middle_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_bad.setTextColor(getResources().getColor(R.color.color_333333));
            tv_bad_count.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (position == 2) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_good.setTextColor(getResources().getColor(R.color.color_333333));
            tv_good_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_middle.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_middle_count.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_bad.setTextColor(getResources().getColor(R.color.color_333333));
            tv_bad_count.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (position == 3) {
            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_good.setTextColor(getResources().getColor(R.color.color_333333));
            tv_good_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_middle.setTextColor(getResources().getColor(R.color.color_333333));
            tv_middle_count.setTextColor(getResources().getColor(R.color.color_333333));
            tv_bad.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_bad_count.setTextColor(getResources().getColor(R.color.color_2677e2));
        }
    }

    /**
     * Writes each total as decimal text into its tab's count label, so all=12 shows "12"; it
     * leaves the selection and the loaded fragment untouched.
     */
    public void updateCount(int all, int goodCount, int middleCount, int badCount) {
        tv_all_count.setText(String.valueOf(all));
        tv_good_count.setText(String.valueOf(goodCount));
        tv_middle_count.setText(String.valueOf(middleCount));
        tv_bad_count.setText(String.valueOf(badCount));
    }
}
