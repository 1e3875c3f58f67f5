/*
 * Shows one team's detail screen: a summary line with two member counts above a list of members,
 * fetched for the leader_id taken from restored state or intent extras. initConfigs reads
 * leader_id, initViews binds the views and builds the list, and initEvents then calls
 * loadDatas(true), whose PageResponseHandler passes a GroupDetailInfoRes to buildUI. The inherited
 * list machinery (lrv_data, mDataAdapter, the onDataArrived* states) puts the result on screen.
 * Scroll callbacks pause and resume ImageLoader and toggle a back-to-top button. requestHandle is
 * shared, so starting a new load cancels the request in flight.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.GroupInfoAdapter;
import com.lorvavo.shishida.entity.GroupDetailInfoRes;
import com.lorvavo.shishida.model.GroupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupInfoActivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    @BindView(R.id.tv_info)
    TextView tv_info;

    /**
     * Set by buildUI and buildLoadmoreUI, and true only when the last batch filled a whole page of
     * Constants.pageSize members, which is taken as a sign that another page may exist.
     */
    boolean isHasMore;

    /**
     * Team leader whose details are requested and sent as the leader_id parameter; it is kept
     * across recreation through onSaveInstanceState and stays null if no bundle carries it.
     */
    String leader_id;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_group_info;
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
        return "我的团队";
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
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }

    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);

        // Saved state takes priority over the launching intent, so after recreation the stored
        // value is used; on first launch the extras supply it.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("leader_id")) {
                leader_id = savedInstanceState.getString("leader_id");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty leader_id is not written, and because a non-null saved bundle is never swapped
        // for the extras, it comes back as null after recreation.
        if (!TextUtils.isEmpty(leader_id)) {
            outState.putString("leader_id", leader_id);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to happen before go_top.hide() below, which uses the bound field.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();

        go_top.hide();
    }

    protected void initListView() {

        // The adapter starts with an empty list, so buildUI can clear and refill mDataAdapter's
        // list in place.
        GroupInfoAdapter mAdapter = new GroupInfoAdapter(mContext);
        mAdapter.setmDataList(new ArrayList());
        setAdapter(mAdapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Pull-to-refresh is off; data is loaded from initEvents instead.
        setPullRefreshEnabled(false);

        // A plain view 10 scaled units high in color_f6f6f6 serves as a gap above the first member
        // row.
        View headView = new View(mContext);
        LinearLayout.LayoutParams ll_params_head = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getDisplayHeightValue(10));
        headView.setLayoutParams(ll_params_head);
        headView.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
        addHeaderView(headView);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        go_top.setOnClickListener(this);

        // The first load runs here, after views and listeners exist, with the progress dialog
        // requested.
        loadDatas(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_top:
                go_top.hide();
                lrv_data.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);
    }

    @Override
    protected void onListItemInnerClick(View v, Object data, int type) {
        super.onListItemInnerClick(v, data, type);

        // Every inner click in a row shows the same toast, whatever the data or type.
        showToast("联系团长");
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);

        // dy is the distance of a single scroll callback, not the total offset. The button appears
        // only for one jump larger than the screen height, e.g. dy 2000 with screenHeight 1920,
        // and any smaller step hides it again.
        if (dy > screenHeight) {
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

        // Image loading is paused while the list moves up or down and resumed here once it stops.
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
    protected void onLrvScrollStateChanged(int newState) {
        super.onLrvScrollStateChanged(newState);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);

        // requestHandle holds one request at a time, and the earlier one is cancelled before it is
        // replaced so that two loads do not run together.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        // Without a stored token, uid is sent as an empty string; with one, it comes from the
        // saved login info.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        GroupModel mModel = new GroupModel(mContext);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("leader_id", leader_id);
        mParams.put("uid", uid);
        // ResponseHandler is given GroupDetailInfoRes.class as the expected type, and the handlers
        // below use instanceof against that class to tell a parsed page from other entities.
        requestHandle = mModel.info(mParams, new ResponseHandler(new PageResponseHandler(mContext), GroupDetailInfoRes.class));
    }

    /**
     * Target of the retry listeners on the load-more footer; it cancels the pending request and
     * switches the screen to its data-arrived state without sending a new request.
     */
    protected void loadMoreDatas() {

        if (requestHandle != null) {
            requestHandle.cancel(true);
        }

        onDataArrived();
    }

    /**
     * Handles the first-page request. Success rebuilds the whole list. On failure, a
     * GroupDetailInfoRes entity ends the refresh indicator and shows a failed or no-network state;
     * any other entity leads to a toast or a dialog message.
     */
    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        public Object data;

        @Override
        public void onSuccess(BaseEntity bEntity) {
            dialog.dismiss();

            if (bEntity instanceof GroupDetailInfoRes) {
                lrv_data.refreshComplete();
                buildUI((GroupDetailInfoRes) bEntity);
            }
        }

        @Override
        public void onFail(BaseEntity bEntity) {
            if (bEntity instanceof GroupDetailInfoRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else {
                // A failure that was not parsed into the page type is reported through the
                // progress dialog with the entity's message.
                dialog.onDealFailed(bEntity.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity bEntity) {
            super.notNetwork(bEntity);
            onNetError();
            if (bEntity instanceof GroupDetailInfoRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (bEntity instanceof NetError) {
                showToast(bEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity bEntity) {
            onNetError();
            if (bEntity instanceof GroupDetailInfoRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Same callbacks for a next-page request, but results are appended through buildLoadmoreUI,
     * and failures set the footer to NetWorkError with a click that retries through loadMoreDatas.
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity bEntity) {
            dialog.dismiss();

            if (bEntity instanceof GroupDetailInfoRes) {
                buildLoadmoreUI((GroupDetailInfoRes) bEntity);
            }
        }

        @Override
        public void onFail(BaseEntity bEntity) {
            if (bEntity instanceof GroupDetailInfoRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity bEntity) {
            super.notNetwork(bEntity);
            onNetError();
            if (bEntity instanceof GroupDetailInfoRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });
            } else if (bEntity instanceof NetError) {
                showToast(bEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity bEntity) {
            onNetError();
            if (bEntity instanceof GroupDetailInfoRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Replaces the list with the first page. It clears the adapter data, resets the footer, writes
     * the summary counts and appends the members. It then picks the data or empty state from the
     * resulting list size.
     */
    private void buildUI(GroupDetailInfoRes mResult) {

        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);

        // The counts are shown only when the member list is also non-empty, so a response with
        // counts but no members shows zero for both.
        if (mResult == null || mResult.getData() == null || mResult.getData().getCount() == null || mResult.getData().getMember() == null || mResult.getData().getMember().size() == 0) {
            tv_info.setText("直属 0 人 ，隶属 0 人");
        } else {
            tv_info.setText("直属 " + mResult.getData().getCount().getGeneration() + " 人 ，隶属 " + mResult.getData().getCount().getTwoGeneration() + " 人");
        }


        if (mResult == null || mResult.getData() == null || mResult.getData().getMember() == null || mResult.getData().getMember().size() == 0) {
            isHasMore = false;
            notifyDataSetChanged();
        } else {
            mDataAdapter.addAll(mResult.getData().getMember());
            notifyDataSetChanged();

            // A full page means more may follow: with a page size of 10, 10 members set isHasMore
            // to true and 7 set it to false.
            if (mResult.getData().getMember().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        }
        // Resumes ImageLoader 100 ms later, in case a scroll callback left it paused, so images
        // for the new rows load.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // Checked on the adapter's list after the clear and add, so an empty response shows the
        // alert_blank empty state.
        if (mDataAdapter.getmDataList().size() > 0)

        {
            onDataArrived();
        } else

        {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }

        go_top.hide();
    }

    /**
     * Appends a further page instead of clearing the list. The footer becomes TheEnd when the
     * batch is empty or shorter than a page, and Normal otherwise.
     */
    private void buildLoadmoreUI(GroupDetailInfoRes mResult) {
        if (mResult == null || mResult.getData() == null || mResult.getData().getMember() == null || mResult.getData().getMember().size() == 0) {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        } else {
            mDataAdapter.getmDataList().addAll(mResult.getData().getMember());
            notifyDataSetChanged();

            if (mResult.getData().getMember().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }

        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }
}
