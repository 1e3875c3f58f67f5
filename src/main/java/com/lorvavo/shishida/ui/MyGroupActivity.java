/*
 * Lists the user's team groups in the base list activity's recycler view. At start, initEvents
 * calls loadDatas, which sends the logged-in uid through GroupModel.my. PageResponseHandler then
 * rebuilds the list through buildUI, or shows a failure, empty or no-network state. Tapping a row
 * opens GroupInfoActivity for that group's leader, and the row's inner tag-1 action offers to call
 * the leader's mobile. A floating go_top button appears after a large scroll and jumps back to the
 * top. Image loading is paused while the list scrolls and resumed when it stops or after the data
 * is rebuilt. LoadMoreResponseHandler and buildLoadmoreUI append later pages and drive the loading
 * footer, using isHasMore as the page-end flag.
 */
package com.lorvavo.shishida.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.lorvavo.shishida.adapter.GroupListAdapter;
import com.lorvavo.shishida.entity.GroupBean;
import com.lorvavo.shishida.entity.GroupListRes;
import com.lorvavo.shishida.model.GroupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyGroupActivity extends BaseListActivity
        implements View.OnClickListener {

    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    /**
     * Set true only when the last page held at least Constants.pageSize items; an empty or short
     * page sets it false.
     */
    boolean isHasMore;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_my_group;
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
            public void onClick(View v) {
                MyGroupActivity.this.finish();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        // The scroll-to-top button starts hidden and is shown only by onLrvScrolled.
        go_top.hide();
    }

    protected void initListView() {
        GroupListAdapter adapter = new GroupListAdapter(mContext);
        // The adapter starts with an empty list, which buildUI later clears and fills in place.
        adapter.setmDataList(new ArrayList<>());
        setAdapter(adapter, new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list loads only through the initial loadDatas call.
        setPullRefreshEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        // The first load runs as soon as events are wired, passing true for the dialog flag.
        loadDatas(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_top:
                go_top.hide();
                // After the jump the button stays hidden until the next large scroll shows it
                // again.
                lrv_data.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        super.onListItemClick(viewHolder, position);
        // The position indexes the adapter's data list directly.
        GroupBean bean = (GroupBean) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GroupInfoActivity.class);
        // The leader id is sent as a string extra named "leader_id".
        intent.putExtra("leader_id",String.valueOf(bean.getLeaderId()));
        startActivity(intent);
    }

    @Override
    protected void onListItemInnerClick(View view, Object data, int tag) {
        super.onListItemInnerClick(view, data, tag);
        // Only tag 1 is handled here; any other tag does nothing.
        if(tag == 1){
            final GroupBean bean = (GroupBean) data;
            new AlertDialog.Builder(mContext)
                    .setMessage("确认拨打电话 " +bean.getLeaderMobile())
                    .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // ACTION_CALL places the call directly rather than opening the dialer;
                            // Android requires the CALL_PHONE permission for it.
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + bean.getLeaderMobile()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消",null)
                    .show();
        }
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // The button shows only while the reported dy exceeds screenHeight. Any smaller value,
        // negative included, hides it; with a screen height of 1920, a dy of 2000 shows it and 300
        // hides it.
        if(dy > screenHeight){
            if(!go_top.isShown())
                go_top.show();
        }else{
            if(go_top.isShown())
                go_top.hide();
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Images resume loading once scrolling stops, after onLrvScrollUp or onLrvScrollDown
        // paused them.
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
        // Any request still in flight is cancelled first, so two responses cannot both rebuild the
        // list.
        if (requestHandle != null)
            requestHandle.cancel(true);
        // Without a stored token, the uid stays an empty string and is still sent as the "uid"
        // parameter.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        GroupModel model = new GroupModel(mContext);
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        // The handle is kept in requestHandle so the next load or loadMoreDatas can cancel it.
        requestHandle = model.my(params,new ResponseHandler(new PageResponseHandler(mContext), GroupListRes.class));
    }

    protected void loadMoreDatas(){
        if (requestHandle != null)
            requestHandle.cancel(true);
    }

    /**
     * Replaces the list with a fresh page. It clears the old items and resets the footer to
     * Normal, then adds the result. It sets isHasMore by comparing the page size with
     * Constants.pageSize: a page of exactly pageSize items means more may follow, and fewer means
     * the end.
     */
    private void buildUI(GroupListRes result){
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        // A null result, null data or empty data all produce an empty list and isHasMore false.
        if (result == null || result.getData() == null || result.getData().size() == 0){
            isHasMore = false;
            notifyDataSetChanged();
        }else{
            mDataAdapter.addAll(result.getData());
            notifyDataSetChanged();
            if(result.getData().size()<Constants.pageSize)
                isHasMore = false;
            else
                isHasMore = true;
        }
        // Image loading resumes 100 ms after the update, clearing any pause left over from
        // scrolling.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        },100);

        // The empty state is chosen from the list size after the rebuild, so a null or empty
        // result shows the blank-alert text.
        if(mDataAdapter.getmDataList().size() > 0)
            onDataArrived();
        else
            onDataArrivedEmpty(getString(R.string.alert_blank));
        go_top.hide();
    }

    /**
     * Appends a later page to the existing items. The footer switches to TheEnd when the page is
     * empty or shorter than Constants.pageSize, and back to Normal when it is full.
     */
    private void buildLoadmoreUI(GroupListRes result){
        if (result == null || result.getData() == null || result.getData().size() == 0){
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        }else{
            mDataAdapter.getmDataList().addAll(result.getData());
            notifyDataSetChanged();
            if(result.getData().size()<Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            }else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        },100);
    }

    /**
     * Handles the first-page request. Success dismisses the base handler's dialog, ends the
     * refresh and rebuilds the list. A failure or no-network result for a GroupListRes puts the
     * list into its failed or no-network state. Other entities get a dialog message or a toast.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            dialog.dismiss();
            if(o instanceof GroupListRes) {
                lrv_data.refreshComplete();
                buildUI((GroupListRes) o);
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            if(o instanceof GroupListRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            }else {
                // When the failure entity is not a GroupListRes, its msg is shown through the
                // handler's dialog.
                dialog.onDealFailed(o.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity entity) {
            // The base handling runs before this screen's own no-network state is applied.
            super.notNetwork(entity);
            onNetError();
            if(entity instanceof GroupListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            }else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            if(entity instanceof GroupListRes){
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles a next-page request. Success appends the page through buildLoadmoreUI. A failure, no
     * network or timeout for a GroupListRes puts the footer into NetWorkError, and tapping the
     * footer calls loadMoreDatas.
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity o) {
            dialog.dismiss();
            if(o instanceof GroupListRes) {
                buildLoadmoreUI((GroupListRes)o);
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            if(o instanceof GroupListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap on the error footer calls loadMoreDatas, which cancels any
                                // pending request.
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
        public void notNetwork(BaseEntity entity) {
            super.notNetwork(entity);
            onNetError();
            if(entity instanceof GroupListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadMoreDatas();
                            }
                        });
            }else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity entity) {
            onNetError();
            if(entity instanceof GroupListRes){
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State.NetWorkError,
                        new View.OnClickListener() {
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
}
