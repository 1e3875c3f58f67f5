/*
 * Shows a list of shops, either the logged-in user's own list or the shops under one parent shop
 * when launched with a "uid" extra. initConfigs reads the parent id and member count from saved
 * state or the launch intent. initViews builds the adapter, and initEvents starts loadDatas, whose
 * VipModel.shop request is answered through PageResponseHandler into buildUI. Tapping a row in the
 * top-level list opens this same activity for that shop, so the screen has two levels. A floating
 * button jumps back to the top, and image loading is paused while the list scrolls and resumed
 * when it stops or new rows arrive.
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
import com.lorvavo.shishida.adapter.ShopListAdapter;
import com.lorvavo.shishida.entity.ShopBean;
import com.lorvavo.shishida.entity.ShopListRes;
import com.lorvavo.shishida.model.VipModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopListActivity extends BaseListActivity implements View.OnClickListener {
    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    // 是否还有分页
    boolean isHasMore;
    /**
     * Null or empty means the top-level list for the logged-in user; otherwise it is the uid of
     * the parent shop being listed. It decides the title, the adapter mode, the request uid and
     * whether rows can be opened.
     */
    String parentid;
    /**
     * Member count handed over by the tapped parent row and shown in tv_desc for a sub-list; it
     * stays 0 when not supplied.
     */
    int count;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_shop_list;
    }

    /**
     * 返回状态栏颜色ID
     */
    public int getSystemStatusColor() {
        return R.color.white;
    }

    /**
     * 是否浅色模式，true 状态栏字体颜色为黑色，false 状态栏字体颜色为白色
     */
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
        return TextUtils.isEmpty(parentid) ? "直属店铺" : "隶属店铺";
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
                ShopListActivity.this.finish();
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
        // On a first launch there is no saved state, so the intent extras are read instead, and
        // both paths use the same "uid" and "count" keys.
        if (savedInstanceState == null) {
            savedInstanceState = this.getIntent().getExtras();
        }
        // A bundle without "uid" leaves parentid null and count 0, which gives the top-level list.
        if (savedInstanceState != null && savedInstanceState.containsKey("uid")) {
            parentid = savedInstanceState.getString("uid");
            count = savedInstanceState.getInt("count", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list's parent and count come back from here when the screen is recreated.
        outState.putString("uid", parentid);
        // A null parentid is still written under "uid", and reading it back yields null again, so
        // a recreated top-level screen stays top-level.
        outState.putInt("count", count);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must happen before go_top and tv_desc are touched below, or they would still be
        // null.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        // The button starts hidden and only onLrvScrolled shows it.
        go_top.hide();
        // For a sub-list the count comes from the parent row; the top-level text is filled in
        // later by buildUI from the loaded rows.
        if (!TextUtils.isEmpty(parentid)) {
            tv_desc.setText("隶属店铺：" + count + "人");
        }
    }

    protected void initListView() {
        ShopListAdapter adapter = new ShopListAdapter(mContext);
        if (TextUtils.isEmpty(parentid)) {
            adapter.isRoot = true;
        } else {
            adapter.isRoot = false;
        }
        // An empty list is set up front so buildUI can clear and add to it without a null check.
        adapter.setmDataList(new ArrayList<ShopBean>());
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list is loaded once from initEvents.
        setPullRefreshEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        // The first request is sent here, after the views and listeners are ready.
        this.loadDatas(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_top:
                go_top.hide();//隐藏
                lrv_data.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);
        // The position is used directly as an index into the adapter's data list.
        ShopBean bean = (ShopBean) mDataAdapter.getmDataList().get(position);
        // Only rows in the top-level list open a sub-list. For example, a row with uid X and
        // member count 5 opens a new screen with parentid X, titled "隶属店铺", showing "隶属店铺：5人".
        if (TextUtils.isEmpty(parentid)) {
            Intent intent = new Intent(mContext, ShopListActivity.class);
            intent.putExtra("count", bean.getMemberCount());
            intent.putExtra("uid", bean.getUid());
            startActivity(intent);
        }
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // dy is the delta of this one scroll event. The button shows only when a single event
        // moves more than screenHeight; any smaller step, including an upward one, hides it again.
        if (dy > screenHeight) {// 显示
            if (!go_top.isShown()) {// 未显示则显示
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
        // Image loading paused during scrolling resumes once the list stops.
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
        // Any in-flight request is cancelled before a new one is started and stored in
        // requestHandle.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        // Without a token, uid stays an empty string.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        VipModel model = new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        // The top-level list is requested by the user's own uid, and a sub-list by its parent's
        // uid.
        if (TextUtils.isEmpty(parentid)) {
            params.put("uid", uid);
        } else {
            params.put("uid", parentid);
        }
        // ResponseHandler parses the reply as ShopListRes and passes it to PageResponseHandler;
        // the returned handle is kept so a later call can cancel it.
        requestHandle = model.shop(params, new ResponseHandler(new PageResponseHandler(mContext), ShopListRes.class));
    }

    /**
     * Cancels the in-flight request; the retry footers in LoadMoreResponseHandler call this.
     */
    protected void loadMoreDatas() {
        if (requestHandle != null) {//取消上次请求
            requestHandle.cancel(true);
        }
    }

    /**
     * Replaces the whole list with the reply. With a pageSize of 10, a reply of 7 rows sets
     * isHasMore to false, while 10 rows sets it to true.
     */
    private void buildUI(ShopListRes result) {
        this.mDataAdapter.getmDataList().clear();
        // The footer is reset to Normal first, so an earlier end or error state does not linger
        // over the new data.
        RecyclerViewStateUtils.setFooterViewState(this.lrv_data, LoadingFooter.State.Normal);
        if (result == null || result.getData() == null || result.getData().size() == 0) {// 数据标志为假
            isHasMore = false;
            this.notifyDataSetChanged();
        } else {
            mDataAdapter.addAll(result.getData());
            this.notifyDataSetChanged();
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        }
        // Image loading is resumed 100 ms later, after the list has been notified, in case a
        // scroll paused it.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // The empty state is shown only when the cleared list got no rows. The count text is
        // written only for the top-level list, e.g. 7 rows gives "直属店铺：7人".
        if (this.mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
            if (TextUtils.isEmpty(parentid)) {
                tv_desc.setText("直属店铺：" + mDataAdapter.getmDataList().size() + "人");
            }
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        go_top.hide();
    }

    /**
     * Appends a further page instead of replacing the list. The footer is set to TheEnd when the
     * reply is empty or shorter than pageSize, and to Normal otherwise.
     */
    private void buildLoadmoreUI(ShopListRes result) {
        if (result == null || result.getData() == null || result.getData().size() == 0) {// 数据标志为假
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            this.notifyDataSetChanged();
        } else {
            this.mDataAdapter.getmDataList().addAll(result.getData());
            this.notifyDataSetChanged();
            if (result.getData().size() < Constants.pageSize) {// 不足一页，没有更多数据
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
     * load more
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context cxt) {
            super(cxt);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            // The base handler's dialog is dismissed before the page is built.
            dialog.dismiss();
            if (result instanceof ShopListRes) {
                buildLoadmoreUI((ShopListRes) result);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            if (result instanceof ShopListRes) {
                // A failed page leaves the rows already shown and puts an error footer on the
                // list; tapping it calls loadMoreDatas.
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
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            // 网络连接异常。
            onNetError();
            if (result instanceof ShopListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreDatas();
                    }
                });
            } else if (result instanceof NetError) {
                // A NetError carries its own message, which is shown in place of the generic
                // network error text.
                showToast(result.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            // 连接超时
            // 网络连接异常。
            onNetError();
            // A timeout on a list reply shows the same retry footer as a lost connection; any
            // other reply gets the generic toast.
            if (result instanceof ShopListRes) {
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

    /**
     * page data
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context cxt) {
            super(cxt);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            dialog.dismiss();
            if (result instanceof ShopListRes) {
                // The list's refresh state is finished before buildUI replaces the rows.
                lrv_data.refreshComplete();
                buildUI((ShopListRes) result);
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            if (result instanceof ShopListRes) {
                lrv_data.refreshComplete();
                // A failed list reply switches the screen to its failed state, while other reply
                // types hand their message to the dialog.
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
            // 网络连接异常。
            onNetError();
            if (result instanceof ShopListRes) {
                lrv_data.refreshComplete();
                // A list reply without a network shows the no-network state in place of rows, and
                // other replies fall back to toasts.
                onDataArrivedWithNoNet();
            } else if (result instanceof NetError) {
                showToast(result.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            // 连接超时
            // 网络连接异常。
            onNetError();
            if (result instanceof ShopListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }
}
