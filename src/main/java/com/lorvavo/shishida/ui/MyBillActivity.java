/*
 * Shows the user's bill with three tabs, each of which loads a MyCommissionFragment into
 * fl_content. The tabs are all, received and expenditure, at positions 0, 1 and 2. The starting
 * tab comes from the saved state or from the launch intent's "tabid" extra, and the shown position
 * is saved back under the same key. initViews binds the views, builds the tab array and selects
 * the starting tab, and initEvents wires one click listener per tab. setSelected restyles the
 * headers through resetState, then swaps the fragment only when the position actually changes.
 */
package com.lorvavo.shishida.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.fragment.MyCommissionFragment;

public class MyBillActivity extends BaseActivity {

    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.view_all)
    View view_all;
    @BindView(R.id.rl_received)
    RelativeLayout rl_received;
    @BindView(R.id.tv_received)
    TextView tv_received;
    @BindView(R.id.view_received)
    View view_received;
    @BindView(R.id.rl_expenditure)
    RelativeLayout rl_expenditure;
    @BindView(R.id.tv_expenditure)
    TextView tv_expenditure;
    @BindView(R.id.view_expenditure)
    View view_expenditure;

    /**
     * 0 全部
     * 1 收入
     * 2 支出
     */
    int tabid;
    /**
     * initViews replaces this with a three-element array, and initEvents walks it by index, so
     * initEvents depends on that assignment having happened; the original five slots are all null.
     */
    View[] tabViews = new View[5];
    /**
     * Indexed by tab position; the entry is passed to the fragment as its "action" argument, so
     * tab 2 sends "2".
     */
    String[] actionsArray = {"0", "1", "2"};
    /**
     * -1 means no tab is shown yet, so the first setSelected call, even for tab 0, passes the
     * inequality check and installs a fragment.
     */
    int mCurrentSelectedPosition = -1;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_bill_list;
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
        return "我的账单";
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
            public void onClick(View v) {
                MyBillActivity.this.finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        // With no saved state, the intent extras are used instead, so a fresh launch can pick its
        // tab through a "tabid" extra while a recreated screen restores the saved position.
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();
        if (savedInstanceState != null) {
            // When the key is absent, tabid keeps its default 0 and the "all" tab opens.
            if (savedInstanceState.containsKey("tabid"))
                tabid = savedInstanceState.getInt("tabid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tab shown comes back as tabid when the screen is recreated.
        outState.putInt("tabid", mCurrentSelectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);

        // The array order must match the positions used by resetState and actionsArray: 0 all, 1
        // received, 2 expenditure.
        tabViews = new View[]{rl_all, rl_received, rl_expenditure};
        setSelected(tabid);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        for (int i = 0; i < tabViews.length; i++) {
            // The loop index is copied into a final local so each anonymous listener captures its
            // own position.
            final int temp = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    setSelected(temp);
                }
            });
        }
    }

    /**
     * Example: the "all" tab (0) is shown and "received" is tapped. resetState(1) highlights its
     * header, 1 differs from 0, so a fragment with action "1" and mode 1 replaces the content, and
     * only rl_received stays selected. Tapping the same tab again only reruns resetState.
     */
    private void setSelected(int position) {
        resetState(position);
        if (mCurrentSelectedPosition != position) {
            try {
                MyCommissionFragment fragment = new MyCommissionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("action", actionsArray[position]);
                bundle.putInt("mode",1);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss does not throw if the activity's state was already
                // saved, but that transaction may then be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
                // The position is recorded only after the commit succeeds; if an exception occurs,
                // the old value stays and the next tap on this tab tries again.
                mCurrentSelectedPosition = position;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The selected flag is updated even if the fragment swap threw, so the header state
            // follows the tap.
            for (int i = 0; i < tabViews.length; i++) {
                if (i == position) {
                    tabViews[i].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                }
            }
        }
    }

    /**
     * The chosen tab's underline view becomes VISIBLE and its text turns blue; the other two go
     * INVISIBLE, which keeps their layout space, and grey. A position outside 0–2 changes nothing.
     */
    protected void resetState(int position) {
        if (position == 0) {
            view_all.setVisibility(View.VISIBLE);
            view_received.setVisibility(View.INVISIBLE);
            view_expenditure.setVisibility(View.INVISIBLE);

            tv_all.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_received.setTextColor(getResources().getColor(R.color.color_333333));
            tv_expenditure.setTextColor(getResources().getColor(R.color.color_333333));

        } else if (position == 1) {
            view_all.setVisibility(View.INVISIBLE);
            view_received.setVisibility(View.VISIBLE);
            view_expenditure.setVisibility(View.INVISIBLE);

            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_received.setTextColor(getResources().getColor(R.color.color_2677e2));
            tv_expenditure.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (position == 2) {

            view_all.setVisibility(View.INVISIBLE);
            view_received.setVisibility(View.INVISIBLE);
            view_expenditure.setVisibility(View.VISIBLE);

            tv_all.setTextColor(getResources().getColor(R.color.color_333333));
            tv_received.setTextColor(getResources().getColor(R.color.color_333333));
            tv_expenditure.setTextColor(getResources().getColor(R.color.color_2677e2));
        }
    }
}
