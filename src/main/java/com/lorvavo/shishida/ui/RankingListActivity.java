/*
 * Shows rankings in three tabs, and each tab puts a new RankingListFragment for one action into
 * fl_content. initViews binds the tab TextViews, orders them in tabViews so each index matches
 * actionsArray, and selects tab 0. initEvents gives each tab a listener that calls setSelected
 * with its index. setSelected skips the tab already shown; otherwise it replaces the fragment and
 * marks only the chosen tab view as selected.
 */
package com.lorvavo.shishida.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.fragment.RankingListFragment;

public class RankingListActivity extends BaseListActivity {
    /**
     * This is a placeholder until initViews fills it; index i must match actionsArray[i].
     */
    View[] tabViews = new View[3];
    /**
     * The action string sent to the fragment for each tab position: 0 is "share", 1 is "group", 2
     * is "sale".
     */
    String[] actionsArray = {"share", "group", "sale"};
    @BindView(R.id.tv_share_master)
    TextView tv_share_master;
    @BindView(R.id.tv_sale_master)
    TextView tv_sale_master;
    @BindView(R.id.tv_group_rank)
    TextView tv_group_rank;
    /**
     * -1 means no tab has been shown yet, so the first setSelected(0) is not skipped.
     */
    int mCurrentSelectedPosition = -1;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_ranking_list;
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
        return "";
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

        if (savedInstanceState == null) {
            getIntent().getExtras();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The order share, group, sale matches actionsArray. tv_sale_master goes third here even
        // though it is declared second.
        tabViews = new View[]{tv_share_master, tv_group_rank, tv_sale_master};
        setSelected(0);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        for (int i = 0; i < tabViews.length; i++) {
            // A per-tab copy of i, because the anonymous listener needs a value that is
            // effectively final.
            final int temp = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(temp);
                }
            });
        }
    }

    private void setSelected(int position) {
        // Tapping the tab already shown does nothing, so its fragment is not rebuilt.
        if (mCurrentSelectedPosition == position) {
            return;
        }
        try{
            RankingListFragment fragment = new RankingListFragment();
            Bundle bundle = new Bundle();
            // The tab index picks the action; for example, tapping tv_group_rank (index 1) passes
            // "group".
            bundle.putString("action",actionsArray[position]);
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();

            // The position is updated only after the commit. If any earlier step throws, the old
            // position is kept and a later tap on the same tab tries again.
            mCurrentSelectedPosition = position;
        }catch (Exception e){
            e.printStackTrace();
        }

        // The highlight runs outside the try block, so the tapped tab is marked even when the
        // fragment swap threw.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                tabViews[i].setSelected(true);
            } else {
                tabViews[i].setSelected(false);
            }
        }
    }
}
