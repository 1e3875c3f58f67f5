/*
 * Puts an LRecyclerView with pull-to-refresh and load-more inside a fragment. initViews looks up
 * the list by id and styles it. setAdapter then wraps the caller's adapter in an
 * LRecyclerViewAdapter, attaches it, and sends the list's refresh, bottom and scroll events, and
 * the adapter's item callbacks, to protected hooks. Those hooks do nothing here, so subclasses
 * override them. initViews must run before setAdapter, or no wiring happens. The header, footer
 * and notify helpers stay inert until setAdapter has built the wrapper. After loading data, a
 * subclass calls notifyDataSetChanged, which also ends the refresh indicator.
 */
package com.lorvavo.baselibrary.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.lorvavo.baselibrary.R;
import com.lorvavo.baselibrary.event.OnListItemCallBack;

/**
 * 1.包含下拉刷新的列表Fragment
 */
public abstract class BaseListFragment extends BaseFragment implements OnListItemCallBack {
    /**
     * 列表控件
     */
    public LRecyclerView lrv_data;

    /**
     * 适配器
     */
    public ListBaseAdapter mDataAdapter = null;

    /**
     * 头部尾部增加Adapter
     */
    public LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    protected int getContentViewResId() {
        // Returns 0 here. The layout a subclass provides needs a view with id lrv_data, or the
        // null-guarded helpers below never act.
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // If the layout has no lrv_data, the field stays null, and every guarded method below
        // skips its work.
        lrv_data = (LRecyclerView) mView.findViewById(R.id.lrv_data);
        if (lrv_data != null) {
            lrv_data.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
            lrv_data.setRefreshProgressStyle(22);//设置刷新样式
        }
    }

    /**
     * 列表设置适配器
     *
     * @param dataAdapter   列表适配器
     * @param layoutManager 列表布局
     */
    public void setAdapter(ListBaseAdapter dataAdapter, RecyclerView.LayoutManager layoutManager) {
        // Stored before the null check, so mDataAdapter can be set while mLRecyclerViewAdapter is
        // still null. The helpers that use the wrapper test for it, so they do nothing until it
        // exists.
        this.mDataAdapter = dataAdapter;
        if (lrv_data != null && dataAdapter != null) {
            // 将数据适配到UI列表中
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
            lrv_data.setAdapter(mLRecyclerViewAdapter);
            lrv_data.setLayoutManager(layoutManager);
            // Stops the list from dispatching nested scroll events to a scrolling parent.
            lrv_data.setNestedScrollingEnabled(false);
            // Item clicks come back into this fragment's onItemClick methods, which forward them
            // to the onListItem hooks.
            dataAdapter.setOnListItemCallBack(this);
            // Maps library events onto hooks: onRefresh goes to onPulldownRefresh, onBottom goes
            // to onLoadMore, and the remaining events go to the matching onLrv hooks.
            lrv_data.setLScrollListener(new LRecyclerView.LScrollListener() {

                @Override
                public void onRefresh() {
                    BaseListFragment.this.onPulldownRefresh();
                }

                @Override
                public void onScrollUp() {
                    Log.d("ScrollListener", "onScrollUp");
                    BaseListFragment.this.onLrvScrollUp();
                }

                @Override
                public void onScrollDown() {
                    Log.d("ScrollListener", "onScrollDown");
                    BaseListFragment.this.onLrvScrollDown();

                }

                @Override
                public void onBottom() {
                    Log.d("ScrollListener", "onBottom");
                    BaseListFragment.this.onLoadMore();
                }

                @Override
                public void onScrolled(int distanceX, int distanceY) {
                    Log.d("ScrollListener", "onScrolled " + distanceY);
                    BaseListFragment.this.onLrvScrolled(distanceX, distanceY);
                }

                @Override
                public void onStoped() {
                    Log.d("ScrollListener", "onStoped ");
                    BaseListFragment.this.onLrvStoped();
                }
            });
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Forwards the adapter's callback to the hook, so subclasses only override the protected
        // methods.
        onListItemClick(holder, position);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
        onListItemLongClick(holder, position);
    }

    @Override
    public void onItemInnerClick(View view, Object object, int position) {
        onListItemInnerClick(view, object, position);
    }

    /**
     * 设拉刷新功能开启状态
     */
    public void setPullRefreshEnabled(boolean isEnable) {
        // Acts only after setAdapter has stored an adapter.
        if (lrv_data != null && mDataAdapter != null) {
            lrv_data.setPullRefreshEnabled(isEnable);
        }
    }

    /**
     * 设置底部加载条显示状态
     */
    public void setFooterViewState(LoadingFooter.State state) {
        if (lrv_data != null && mDataAdapter != null) {
            // Hands the state to the library helper, which updates the loading footer attached to
            // lrv_data.
            RecyclerViewStateUtils.setFooterViewState(lrv_data, state);
        }
    }

    /**
     * 添加头部
     */
    public void addHeaderView(View headerView) {
        if (lrv_data != null && mLRecyclerViewAdapter != null) {
            // Works only once setAdapter has created the wrapper; calling this earlier drops the
            // view silently.
            mLRecyclerViewAdapter.addHeaderView(headerView);
        }
    }

    /**
     * 删除头部
     */
    public void removeHeaderView(View headerView) {
        if (lrv_data != null && mLRecyclerViewAdapter != null) {
            mLRecyclerViewAdapter.removeHeaderView(headerView);
        }
    }

    /**
     * 添加尾部
     */
    public void addFooterView(View footerView) {
        if (lrv_data != null && mLRecyclerViewAdapter != null) {
            mLRecyclerViewAdapter.addFooterView(footerView);
        }
    }

    /**
     * 删除尾部
     */
    public void removeFooterView(View footerView) {
        if (lrv_data != null && mLRecyclerViewAdapter != null) {
            mLRecyclerViewAdapter.removeFooterView(footerView);
        }
    }

    /**
     * 数据改变刷新列表
     */
    public void notifyDataSetChanged() {
        if (lrv_data != null && mLRecyclerViewAdapter != null) {
            // Ends the pull-to-refresh indicator first, then rebinds all rows. The same call
            // therefore serves both refresh and load-more results.
            lrv_data.refreshComplete();
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表点击
     */
    protected void onListItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 列表长按
     */
    protected void onListItemLongClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 列表按钮点击
     */
    protected void onListItemInnerClick(View view, Object object, int position) {

    }

    /**
     * 下拉刷新
     */
    protected void onPulldownRefresh() {
        // Puts the footer back to Normal, so a footer state left by a previous load-more is
        // cleared when the list refreshes. This has no null check, but it is only reached through
        // the listener that setAdapter installs on a non-null lrv_data.
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
    }

    /**
     * 刷新
     */
    protected void forceRefresh() {
        // Not null-guarded: call it only after initViews has found lrv_data.
        lrv_data.forceToRefresh();
    }

    /**
     * 刷新
     */
    protected void setRefreshing() {
        // Shows the refreshing indicator without a pull gesture; like forceRefresh, this needs
        // lrv_data to exist.
        lrv_data.setRefreshing(true);
    }

    /**
     * 上拉加载
     */
    protected void onLoadMore() {

    }

    /**
     * 列表上滑
     */
    protected void onLrvScrollUp() {

    }


    /**
     * 列表下滑
     */
    protected void onLrvScrollDown() {

    }

    /**
     * 列表滑动
     */
    protected void onLrvScrolled(int distanceX, int distanceY) {

    }

    /**
     * 列表停止
     */
    protected void onLrvStoped() {

    }

    /**
     * 列表滑动状态改变
     */
    protected void onLrvScrollStateChanged(int newState) {

    }

}
