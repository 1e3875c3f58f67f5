/*
 * Shows a paged list of commission entries in a RecyclerView, with two data sources chosen by the
 * mode argument: mode 0 adds a header of totals and uses the commission request, and any other
 * mode uses the balance request with the action argument. loadDatas fetches page 1 through
 * PageResponseHandler, which replaces the list. onLoadMore calls loadMoreDatas, which works out
 * the next page from the list size and appends the result through LoadMoreResponseHandler.
 * requestHandle is shared by both loads and is cancelled before every new request. isHasMore, set
 * by the builders from each page's size, decides whether a load-more request may start. Scrolling
 * pauses image loading and toggles the go-to-top button; stopping resumes image loading.
 */
package com.lorvavo.shishida.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.CommissionAdapter;
import com.lorvavo.shishida.entity.CommissionBean;
import com.lorvavo.shishida.entity.CommissionListRes;
import com.lorvavo.shishida.entity.CommissionListRes1;
import com.lorvavo.shishida.model.VipModel;
import com.lorvavo.shishida.ui.CommissionDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 牧场佣金fragment
 */
public class MyCommissionFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Assigned by MyCommissionFragment_ViewBinding when ButterKnife.bind runs in initViews, so it
     * is null before that call.
     */
    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    /**
     * These header views, view_space and the TextViews below, are assigned only in mode 0; in
     * other modes they stay null and are never touched, because buildUI and fillHeader run only
     * for CommissionListRes responses.
     */
    View headerView;
    TextView tv_month_yongjin;
    TextView tv_today_yongjin;
    View view_space;

    /**
     * Sent as a request parameter only when mode is not 0; it stays null if the argument is
     * absent.
     */
    String action;
    int mode;//0或1; 0:我的牧场佣金,1：其他


    /**
     * Starts false, so onLoadMore ignores scroll-to-end events until the first page has arrived
     * and held a full page.
     */
    boolean isHasMore;
    TextView tv_comp_day_fenhong;
    TextView tv_group_day_fenhong;
    TextView tv_my_sale_yongjin;
    TextView tv_leader_month_jiangli;
    TextView tv_tuixin_jiangli;
    TextView tv_month_zeren_gongzi;
    TextView tv_jinji_jiangli;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_commission;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // With no arguments, action stays null and mode keeps its default of 0, so the fragment
        // behaves as the "my commission" list.
        if (getArguments() != null) {
            action = getArguments().getString("action");
            mode = getArguments().getInt("mode", 0);
        }

    }


    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come first: go_top is injected here, and it is used at the end of this
        // method and later in initEvents.
        ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);
        initListView();
        this.go_top.hide();
    }


    protected void initListView() {
        //设置普通型的adapter
        CommissionAdapter adapter = new CommissionAdapter(mContext);
        // Starts the adapter with an empty list, so the builders' clear, addAll and size calls,
        // and the page calculation in loadMoreDatas, always have a list to work on.
        adapter.setmDataList(new ArrayList());
        setAdapter(adapter, new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list is loaded only once from initEvents and then
        // extended by load-more.
        setPullRefreshEnabled(false);
        // Only mode 0 gets the totals header; these lookups must happen here because buildUI and
        // fillHeader write to these fields without null checks.
        if (mode == 0) {
            //我的
            headerView = LayoutInflater.from(mContext).inflate(R.layout.header_mycommission, null);
            addHeaderView(headerView);
            AutoUtils.auto(headerView);
            view_space = headerView.findViewById(R.id.view_space);
            tv_today_yongjin = (TextView) headerView.findViewById(R.id.tv_today_yongjin);
            tv_month_yongjin = (TextView) headerView.findViewById(R.id.tv_month_yongjin);
            tv_comp_day_fenhong = (TextView) headerView.findViewById(R.id.tv_comp_day_fenhong);
            tv_group_day_fenhong = (TextView) headerView.findViewById(R.id.tv_group_day_fenhong);
            tv_my_sale_yongjin = (TextView) headerView.findViewById(R.id.tv_my_sale_yongjin);
            tv_leader_month_jiangli = (TextView) headerView.findViewById(R.id.tv_leader_month_jiangli);
            tv_tuixin_jiangli = (TextView) headerView.findViewById(R.id.tv_tuixin_jiangli);
            tv_month_zeren_gongzi = (TextView) headerView.findViewById(R.id.tv_month_zeren_gongzi);
            tv_jinji_jiangli = (TextView) headerView.findViewById(R.id.tv_jinji_jiangli);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        // Initial load of page 1, started once the button listener is in place; true asks the base
        // class to show its loading dialog.
        loadDatas(true);
    }


    @Override
    public void onClick(View v) {
        // Hides the button and jumps to the first position of the list.
        if (v.getId() == R.id.go_top) {//返回到顶部
            go_top.hide();
            lrv_data.scrollToPosition(0);
        }
    }


    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);

        // Only mode 0 rows open the detail screen, and those rows are cast to CommissionBean; rows
        // in other modes ignore taps.
        if (mode == 0) {
            // 牧场佣金 详情
            CommissionBean bean = (CommissionBean) mDataAdapter.getmDataList().get(position);
            Intent intent = new Intent(mContext, CommissionDetailActivity.class);
            intent.putExtra("data", bean);
            startActivity(intent);
        }

    }

    @Override
    protected void onListItemInnerClick(View v, Object entity, int position) {
        super.onListItemInnerClick(v, entity, position);
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // Shows the button only while the dy reported by the base class exceeds screenHeight; any
        // smaller delta, including upward (negative) ones, hides it.
        if (dy > screenHeight) {// 滚动大于一页时，显示go_top
            if (!go_top.isShown()) {
                go_top.show();
            }
        } else {
            if (go_top.isShown()) {
                go_top.hide();
            }
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading is paused while the list scrolls in either direction and resumed here once
        // scrolling stops.
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onLrvScrollUp() {
        super.onLrvScrollUp();
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onLrvScrollDown() {
        super.onLrvScrollDown();
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onLrvScrollStateChanged(int state) {
        super.onLrvScrollStateChanged(state);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Ignores the request when the last page was short or a load is already running, so one
        // scroll-to-end cannot start duplicate page requests.
        if (isHasMore && RecyclerViewStateUtils.getFooterViewState(lrv_data) != LoadingFooter.State.Loading) {
            // The footer changes to Loading before the request, which is what the check above
            // reads to block a second load.
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.Loading, null);
            loadMoreDatas();
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Drops any request still in flight, so a late response cannot rebuild the list after this
        // fresh load.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Stays an empty string when there is no login token; the request is still sent with that
        // empty uid.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        if (mode == 0) {
            //我的
            VipModel model = new VipModel(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("page", "1");
            params.put("pageSize", String.valueOf(Constants.pageSize));
            // The response class decides which builder runs: PageResponseHandler sends
            // CommissionListRes to buildUI and CommissionListRes1 to buildUI1.
            requestHandle = model.commission(params,
                    new ResponseHandler(new PageResponseHandler(mContext), CommissionListRes.class));
        } else {
            VipModel model = new VipModel(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("action", action);
            params.put("page", "1");
            params.put("pageSize", String.valueOf(Constants.pageSize));
            requestHandle = model
                    .balance(params, new ResponseHandler(new PageResponseHandler(mContext), CommissionListRes1.class));
        }
    }

    /**
     * 动态加载数据
     */
    protected void loadMoreDatas() {
        // Cancels any earlier request, including a previous load-more, before asking for the next
        // page.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        // As in loadDatas, mode 0 uses commission and CommissionListRes; other modes use balance
        // with action and CommissionListRes1.
        VipModel model = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // Next page number from the rows already shown, using integer division: with pageSize 10
        // and 20 rows, 20 / 10 + 1 = 3. A retry after a failure sends the same page, because a
        // failed load adds no rows.
        params.put("page", String.valueOf(mDataAdapter.getmDataList().size() / Constants.pageSize + 1));
        params.put("pageSize", String.valueOf(Constants.pageSize));

        if (mode == 0) {
            requestHandle = model
                    .commission(params,
                            new ResponseHandler(new LoadMoreResponseHandler(mContext),
                                    CommissionListRes.class));
        } else {
            // action is added only here, as in loadDatas, so mode 0 requests never carry it.
            params.put("action", action);
            requestHandle = model.balance(params,
                    new ResponseHandler(new LoadMoreResponseHandler(mContext), CommissionListRes1.class));
        }
    }

    private void buildUI(CommissionListRes result) {
        // Page 1 replaces everything, so rows from earlier pages are cleared first.
        mDataAdapter.getmDataList().clear();
        // Resets the footer, which may still show TheEnd or NetWorkError from an earlier
        // load-more.
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result != null && result.getData() != null) {
            mDataAdapter.addAll(result.getData().getList());
            notifyDataSetChanged();
            // A short page means there are no more pages: with pageSize 10, 7 rows set isHasMore
            // false. Exactly 10 rows set it true, and if the next page is empty, buildLoadmoreUI
            // turns that into TheEnd.
            if (result.getData().getList().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        } else {
            isHasMore = false;
            notifyDataSetChanged();
        }
        // Resumes image loading 100 ms after the list is rebuilt, so a pause left from scrolling
        // does not keep images from showing.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100L);
        // Called even when the list is empty, unlike buildUI1, which shows the blank message; in
        // mode 0 the header still gives the screen content.
        onDataArrived();
        if (mDataAdapter.getmDataList().size() > 0) {
            // The spacer in the header is shown only when there are rows below it.
            view_space.setVisibility(View.VISIBLE);
        } else {
            view_space.setVisibility(View.GONE);
        }

        this.go_top.hide();

        // Header totals are refreshed from the same response as the first page.
        fillHeader(result);
    }

    private void buildLoadmoreUI(CommissionListRes result) {
        // A missing or empty page ends paging: isHasMore becomes false and the footer shows
        // TheEnd.
        if (result != null && result.getData() != null && result.getData().getList().size() != 0) {
            // Appends to the rows already shown instead of clearing, so page N extends pages 1 to
            // N-1.
            mDataAdapter.getmDataList().addAll(result.getData().getList());

            notifyDataSetChanged();
            if (result.getData().getList().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        } else {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        }
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100L);

        // Each appended page also rewrites the header totals, so they follow the latest response.
        fillHeader(result);
    }


    private void buildUI1(CommissionListRes1 result) {
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result != null && result.getData() != null) {
            // For CommissionListRes1, getData() is the row list itself, not a wrapper with a list
            // and totals, so no header is filled in this mode.
            mDataAdapter.addAll(result.getData());
            notifyDataSetChanged();
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        } else {
            isHasMore = false;
            notifyDataSetChanged();
        }
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100L);
        // An empty result shows the blank alert string through the base class instead of an empty
        // list.
        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        this.go_top.hide();
    }

    private void buildLoadmoreUI1(CommissionListRes1 result) {
        // Same paging rules as buildLoadmoreUI: an empty or missing page sets TheEnd, and a short
        // page ends paging after appending its rows.
        if (result != null && result.getData() != null && result.getData().size() != 0) {
            mDataAdapter.getmDataList().addAll(result.getData());

            notifyDataSetChanged();
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        } else {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        }
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100L);
    }


    /**
     * Writes nine header TextViews from the totals block; when the response has no data or no
     * totals, the header keeps its previous values. It relies on the header views set in
     * initListView, which exist only in mode 0.
     */
    protected void fillHeader(CommissionListRes result) {
        if (result.getData() != null && result.getData().getTotal() != null) {
            CommissionListRes.TotalBean totalBean = result.getData().getTotal();

            //今日佣金
            tv_today_yongjin.setText(totalBean.getTodayCommission());

            //本月佣金
            tv_month_yongjin.setText(totalBean.getThisMonthCommission());

            //公司每日分红
            tv_comp_day_fenhong.setText(totalBean.getCompanyDailyBonus());
            //直属团队每日分红
            tv_group_day_fenhong.setText(totalBean.getGroupDailyBonus());
            //我的销售佣金
            tv_my_sale_yongjin.setText(totalBean.getMySaleCommission());
            //领导每月奖励
            tv_leader_month_jiangli.setText(totalBean.getGroupLeaderMonthRebate());
            //推新奖励
            tv_tuixin_jiangli.setText(totalBean.getNewReward());
            //月度责任工资
            tv_month_zeren_gongzi.setText(totalBean.getMonthReward());
            //进阶奖励
            tv_jinji_jiangli.setText(totalBean.getLevelReward());
        }
    }

    /**
     * 处理首页数据加载结果
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            // Responses that arrive after the fragment is detached are dropped, since the views
            // and context they would touch may be gone.
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            // Closes the loading dialog that loadDatas(true) asked the base class to show.
            dialog.dismiss();
            if (response instanceof CommissionListRes) {
                lrv_data.refreshComplete();
                buildUI((CommissionListRes) response);
            } else if (response instanceof CommissionListRes1) {
                lrv_data.refreshComplete();
                buildUI1((CommissionListRes1) response);
            }
        }

        @Override
        public void onFail(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            // List-type failures end the refresh and show the base class failure state; any other
            // response type reports its message through the dialog.
            if (response instanceof CommissionListRes || response instanceof CommissionListRes1) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(response.msg);
            }
        }

        @Override
        public void notNetwork() {
            MyCommissionFragment.this.onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            // Lets the base handler run first, then marks the network error on the fragment before
            // updating the list state.
            super.notNetwork(response);
            onNetError();
            if (response instanceof CommissionListRes || response instanceof CommissionListRes1) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (response instanceof NetError) {
                showToast(response.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            onNetError();
            // A timeout on a list request is shown the same way as having no network.
            if (response instanceof CommissionListRes || response instanceof CommissionListRes1) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles load-more results with the same callbacks as PageResponseHandler, but failures keep
     * the rows already shown. They switch the footer to NetWorkError with a tap handler that calls
     * loadMoreDatas again.
     */
    class LoadMoreResponseHandler extends ANetworkResult {

        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            dialog.dismiss();
            // CommissionListRes and CommissionListRes1 go to separate append builders, matching
            // the request chosen by mode.
            if (response instanceof CommissionListRes) {
                buildLoadmoreUI((CommissionListRes) response);
            } else if (response instanceof CommissionListRes1) {
                lrv_data.refreshComplete();
                buildLoadmoreUI1((CommissionListRes1) response);
            }
        }

        @Override
        public void onFail(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            if (response instanceof CommissionListRes || response instanceof CommissionListRes1) {
                // Footer retry: since a failed request added no rows, the retried call works out
                // and requests the same page number.
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMoreDatas();
                            }
                        });
            }
        }

        @Override
        public void notNetwork() {
            MyCommissionFragment.this.onNetError();
        }

        @Override
        public void notNetwork(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            super.notNetwork(response);
            onNetError();
            // Same footer retry as in onFail; other response types only get a toast.
            if (response instanceof CommissionListRes || response instanceof CommissionListRes1) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMoreDatas();
                            }
                        });
            } else if (response instanceof NetError) {
                showToast(response.msg);
            } else {
                showToast(getString(R.string.net_error));
            }

        }

        @Override
        public void connectionTimeOut(BaseEntity response) {
            if (!MyCommissionFragment.this.isAdded()) {
                return;
            }
            onNetError();
            // A timeout on a list request offers the same tap-to-retry footer; other types show
            // the generic network error.
            if (response instanceof CommissionListRes || response instanceof CommissionListRes1) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMoreDatas();
                            }
                        });
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }


}
