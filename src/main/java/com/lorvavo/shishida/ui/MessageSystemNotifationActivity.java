/*
 * Shows a paged list of system notifications for the logged-in user and marks an entry as read
 * when it is tapped. The base list activity calls initViews and then initEvents, which sends the
 * first request. loadDatas fetches page 1 and buildUI replaces the list, while loadMoreDatas asks
 * for the next page and buildLoadmoreUI appends it. All requests share requestHandle, so a new
 * list request cancels the one in flight. Two inner handler classes route each response or failure
 * to the list, the footer or a toast.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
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
import com.lorvavo.shishida.adapter.AdapterSystemNotifationList;
import com.lorvavo.shishida.entity.MessageNotifationRes;
import com.lorvavo.shishida.entity.ReportRes;
import com.lorvavo.shishida.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSystemNotifationActivity extends BaseListActivity implements View.OnClickListener {

    /**
     * Jump-to-top button; it starts hidden and is shown only by onLrvScrolled, when a single
     * scroll step is larger than the screen height.
     */
    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    /**
     * True only when the latest page held at least pageSize items; an empty or short page sets it
     * false.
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
        return "系统通知";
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
                MessageSystemNotifationActivity.this.finish();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to come before the go_top.hide call below, because go_top stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        go_top.hide();
    }

    protected void initListView() {
        // The adapter starts with an empty list, so buildUI and buildLoadmoreUI always have a list
        // to clear or append to, even before the first response arrives.
        AdapterSystemNotifationList adapter = new AdapterSystemNotifationList(mContext);
        List<MessageNotifationRes.DataBean> list = new ArrayList<>();
        adapter.setmDataList(list);
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setPullRefreshEnabled(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        // The first request is sent here rather than in initViews, after the go_top listener is
        // set and the adapter already exists.
        loadDatas(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_top) {
            // Hides the button before jumping, so it does not stay visible over the first rows.
            go_top.hide();
            lrv_data.scrollToPosition(0);
        }
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder view, int position) {
        super.onListItemClick(view, position);
        // The position indexes straight into the adapter's list, so that list must hold only
        // DataBean items in display order.
        MessageNotifationRes.DataBean dataBean = (MessageNotifationRes.DataBean) mDataAdapter.getmDataList().get(position);
        report(dataBean);
    }

    @Override
    protected void onListItemInnerClick(View entryView, Object o, int position) {
        super.onListItemInnerClick(entryView, o, position);

    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // dy is the distance of this one scroll callback, not the total offset. The button appears
        // only on a step larger than screenHeight, and any smaller step hides it again.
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
        // Image loading is paused by both scroll-direction callbacks and resumed only when
        // scrolling stops, so rows that fly past do not start image loads.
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
    protected void onLrvScrollStateChanged(int currentScrollState) {
        super.onLrvScrollStateChanged(currentScrollState);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected void loadDatas(boolean needDialog) {
        super.loadDatas(needDialog);
        // Cancelling the earlier request keeps a stale page from arriving after this refresh and
        // overwriting the list.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // An empty uid is sent when no token is stored; the login info is read only when a token
        // exists.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // A refresh always asks for page 1, and buildUI replaces the list rather than appending to
        // it.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(Constants.pageSize));
        requestHandle = messageModel.system(
                map, new ResponseHandler(
                        new PageResponseHandler(mContext), MessageNotifationRes.class));
    }

    protected void loadMoreDatas() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The next page number comes from how many rows are already loaded. For example, with
        // pageSize 10 and 20 rows loaded, 20 / 10 + 1 asks for page 3.
        map.put("page", String.valueOf(mDataAdapter.getmDataList().size() / Constants.pageSize + 1));
        map.put("pageSize", String.valueOf(Constants.pageSize));
        requestHandle = messageModel.system(
                map, new ResponseHandler(
                        new LoadMoreResponseHandler(mContext), MessageNotifationRes.class));
    }

    private void buildUI(MessageNotifationRes result) {
        // The old rows are cleared before the new page is added, so a pull-to-refresh never shows
        // duplicates.
        mDataAdapter.getmDataList().clear();
        // Resets the footer in case an earlier load-more left it in the TheEnd or NetWorkError
        // state.
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result != null && result.getData() != null && result.getData().size() != 0) {
            mDataAdapter.addAll(result.getData());
            notifyDataSetChanged();
            // With pageSize 10, a page of 10 rows leaves more to load, while a page of 7 marks the
            // end.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        } else {
            isHasMore = false;
            notifyDataSetChanged();
        }
        // ImageLoader may still be paused from the pull gesture, so it is resumed 100 ms later,
        // once this update has been posted.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
        // An empty result shows the blank alert text through the base class instead of an empty
        // list.
        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        // The list now starts again from its top, so the jump button is hidden.
        go_top.hide();
    }

    private void buildLoadmoreUI(MessageNotifationRes result) {
        if (result != null && result.getData() != null && result.getData().size() != 0) {
            // Unlike buildUI, rows are appended without clearing, so earlier pages stay in place.
            mDataAdapter.getmDataList().addAll(result.getData());
            notifyDataSetChanged();
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
                // A short page means the server has no more rows, so the footer switches to the
                // end state.
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        } else {
            // An empty or missing page is treated the same as a short one: no more rows, end
            // footer.
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        }
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }

    private void report(MessageNotifationRes.DataBean dataBean) {
        // Reports the tapped notification as read; only the uid and the item id are sent.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", String.valueOf(dataBean.getId()));
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        // The tapped item is stored in the handler so that onSuccess can set its read flag once
        // the server confirms.
        pageResponseHandler.data = dataBean;
        requestHandle = messageModel.read(
                map, new ResponseHandler(
                        pageResponseHandler, ReportRes.class));
    }

    /**
     * Serves both the page-1 list request and the read report, and tells them apart by the class
     * of the response object.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // The dialog is dismissed before branching, so it closes for both response types.
            dialog.dismiss();
            if (result instanceof MessageNotifationRes) {
                lrv_data.refreshComplete();
                buildUI((MessageNotifationRes) result);
            } else if (result instanceof ReportRes) {
                ((MessageNotifationRes.DataBean) data).setStatus(true);
                // data is the same object the adapter holds, since report got it from the
                // adapter's list, so redrawing is enough to show it as read.
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A failed list load stops the refresh spinner and shows the failed state; any other
            // failure, such as a read report, shows the server message in the dialog.
            if (result instanceof MessageNotifationRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(result.msg);
            }

        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            // Every no-network case calls onNetError. Only a list response also ends the refresh
            // and shows the no-network state; NetError shows its own message and anything else
            // shows the generic text.
            super.notNetwork(baseEntity);
            onNetError();
            if (baseEntity instanceof MessageNotifationRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            // A timeout on a list load shows the no-network state; a timed-out read report shows
            // only a toast.
            onNetError();
            if (result instanceof MessageNotifationRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles next-page responses. Its failures leave the rows already loaded untouched and turn
     * the footer into a retry button.
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            dialog.dismiss();
            if (result instanceof MessageNotifationRes) {
                buildLoadmoreUI((MessageNotifationRes) result);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            if (result instanceof MessageNotifationRes) {
                // Tapping the error footer calls loadMoreDatas again, which works out the page
                // number from the current row count.
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
            if (baseEntity instanceof MessageNotifationRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreDatas();
                    }
                });
            } else if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            // As in notNetwork, only a list response resets the footer; other responses just show
            // the generic network toast.
            onNetError();
            if (result instanceof MessageNotifationRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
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
