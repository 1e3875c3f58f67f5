/*
 * Shows a paged list of order notifications fetched through MessageModel.order and reacts to taps
 * on them. loadDatas requests page 1 through a PageResponseHandler, and buildUI then replaces the
 * list. loadMoreDatas requests the next page through a LoadMoreResponseHandler, and
 * buildLoadmoreUI then appends to it. Tapping an item sends a read report (MessageModel.read) and
 * opens a group-buy page or the order list. The list, report and paging requests all store their
 * handle in the shared requestHandle. A later load therefore cancels whatever request was stored
 * last, including a pending read report.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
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
import com.lorvavo.electroniccommerce.activity.OrderListActivity;
import com.lorvavo.electroniccommerce.activity.PintuanActivity;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.AdapterOrderNotifationList;
import com.lorvavo.shishida.entity.MessageOrderRes;
import com.lorvavo.shishida.entity.ReportRes;
import com.lorvavo.shishida.model.MessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageOrderNotifationActivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    /**
     * Set to true only when the last page that arrived was full, meaning the server may hold more
     * items.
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
        return "订单通知";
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        // Starts hidden; onLrvScrolled shows it only after a large scroll.
        go_top.hide();
    }

    protected void initListView() {
        AdapterOrderNotifationList adapter = new AdapterOrderNotifationList(mContext);
        List<MessageOrderRes.DataBean> list = new ArrayList<>();
        adapter.setmDataList(list);
        // The adapter starts with an empty list that buildUI and buildLoadmoreUI later fill in
        // place.
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setPullRefreshEnabled(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        // The first page is requested as soon as events are wired, passing true for the loading
        // dialog.
        loadDatas(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_top:
                go_top.hide();
                lrv_data.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);
        // The cast relies on the adapter holding only MessageOrderRes.DataBean items, as set up in
        // initListView.
        MessageOrderRes.DataBean message = (MessageOrderRes.DataBean) mDataAdapter.getmDataList().get(position);
        // The read report is sent before navigating, so the item's status is updated in the
        // background while the next screen opens.
        report(message);
        // Type 1 opens the group-buy web page; every other type falls through to the order list.
        if (message.getType() == 1) {//拼团
            Intent intent = new Intent(mContext, PintuanActivity.class);
            intent.putExtra("url", "http://m.shop.example/#/groupsUser");
            intent.putExtra("title", "拼团");
            startActivity(intent);
        } else {//订单
            Intent intent = new Intent(mContext, OrderListActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onListItemInnerClick(View view, Object o, int position) {
        super.onListItemInnerClick(view, o, position);

    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // dy is the distance of a single scroll event, so the button appears only when one event
        // moves more than a screen height and is hidden again on any smaller one.
        if (dy > screenHeight) {
            if (!go_top.isShown()) go_top.show();
        } else {
            if (go_top.isShown()) go_top.hide();
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading is paused during scrolling (see the two methods below) and resumed once
        // the list settles.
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

    private void report(MessageOrderRes.DataBean message) {
        // uid stays empty when no token is stored; login info is read only when a token exists.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("id", String.valueOf(message.getId()));
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        // The handler keeps the tapped item so that a ReportRes success can mark this exact item
        // as read.
        pageResponseHandler.data = message;
        requestHandle = messageModel.read(params, new ResponseHandler(pageResponseHandler, ReportRes.class));
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Cancels the previous request so that a late response cannot overwrite the freshly
        // requested first page.
        if (requestHandle != null) requestHandle.cancel(true);
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // A refresh always restarts at page 1; buildUI clears the current list when the result
        // arrives.
        params.put("page", "1");
        params.put("pageSize", String.valueOf(Constants.pageSize));
        requestHandle = messageModel.order(params, new ResponseHandler(new PageResponseHandler(mContext), MessageOrderRes.class));
    }

    protected void loadMoreDatas() {

        if (requestHandle != null) requestHandle.cancel(true);
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The next page number comes from how many items are already loaded. With a page size of
        // 10 and 20 items, 20/10+1 gives page 3. With 25 items, integer division also gives page
        // 3.
        params.put("page", String.valueOf(mDataAdapter.getmDataList().size() / Constants.pageSize + 1));
        params.put("pageSize", String.valueOf(Constants.pageSize));
        // A distinct handler routes the result to buildLoadmoreUI, so the existing rows are kept.
        requestHandle = messageModel.order(params, new ResponseHandler(new LoadMoreResponseHandler(mContext), MessageOrderRes.class));
    }


    private void buildUI(MessageOrderRes result) {
        // The list is cleared before the result is checked, so a null or empty response leaves an
        // empty list and the blank-state message.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            isHasMore = false;
            notifyDataSetChanged();
        } else {
            mDataAdapter.addAll(result.getData());
            notifyDataSetChanged();
            // A short page marks the end. With a page size of 10, a reply of 7 items sets
            // isHasMore to false, and a reply of 10 sets it to true.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        }
        // Resumes the image loader 100 ms later, so that rows just added load their images even if
        // a scroll paused the loader.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
        // The empty or non-empty state is decided from the adapter's contents after the update,
        // not from the raw response.
        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        go_top.hide();
    }

    private void buildLoadmoreUI(MessageOrderRes result) {
        // An empty or missing page marks the end of the list and switches the footer to TheEnd,
        // while the rows already shown are kept.
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        } else {
            mDataAdapter.getmDataList().addAll(result.getData());
            notifyDataSetChanged();
            // As in buildUI, a page shorter than the page size ends paging. A full page resets the
            // footer to Normal so that loading can continue.
            if (result.getData().size() < Constants.pageSize) {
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

    /**
     * Serves both the first-page order request and the read report, telling them apart by the
     * runtime type of the result.
     */
    class PageResponseHandler extends ANetworkResult {

        /**
         * Set only for read reports: it holds the DataBean whose status is changed on success.
         */
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // The dialog is dismissed on success before the result type is checked, so it is
            // closed for both list and report results.
            dialog.dismiss();

            if (result instanceof MessageOrderRes) {
                lrv_data.refreshComplete();
                buildUI((MessageOrderRes) result);
            } else if (result instanceof ReportRes) {
                ((MessageOrderRes.DataBean) data).setStatus(true);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            // A list failure ends the pull-refresh and shows the failed state; any other failure,
            // such as a report, passes its message to the dialog.
            if (result instanceof MessageOrderRes) {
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
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            onNetError();
            // A list request without network ends the refresh and shows the no-network state. For
            // other results, a NetError shows its own message and anything else shows the generic
            // network-error text.
            if (result instanceof MessageOrderRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (result instanceof NetError) {
                showToast(result.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
            // A timeout is handled like a lost network for list results; for other results only a
            // toast is shown.
            if (result instanceof MessageOrderRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }

    }

    /**
     * Handles responses to loadMoreDatas only. Failures put the footer into NetWorkError, and
     * tapping the footer calls loadMoreDatas again.
     */
    class LoadMoreResponseHandler extends ANetworkResult {

        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {

            dialog.dismiss();

            // Results of any other type are ignored here.
            if (result instanceof MessageOrderRes) {
                buildLoadmoreUI((MessageOrderRes) result);
            }

        }

        @Override
        public void onFail(BaseEntity result) {
            // Only list failures change the footer; failures of other types are dropped silently.
            if (result instanceof MessageOrderRes) {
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
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            onNetError();
            // Uses the same retry footer as onFail for list results, with toasts for other result
            // types.
            if (result instanceof MessageOrderRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMoreDatas();
                    }
                });
            } else if (result instanceof NetError) {
                showToast(result.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
            // A timeout shows the same retry footer for list results and the generic network-error
            // toast otherwise.
            if (result instanceof MessageOrderRes) {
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

}
