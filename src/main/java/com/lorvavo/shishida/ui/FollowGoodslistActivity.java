/*
 * Lists the goods the current user follows, one page at a time, in a RecyclerView managed by the
 * base list activity. initViews binds the views, installs an empty adapter and calls loadDatas for
 * page 1. onLoadMore calls loadMoreDatas for later pages while isHasMore is true. Both requests go
 * through UserModel.list and share requestHandle, so a new request cancels the one in flight.
 * PageResponseHandler hands results to buildUI, which replaces the list, and
 * LoadMoreResponseHandler hands them to buildLoadmoreUI, which appends; both set isHasMore from
 * the page size.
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
import com.lorvavo.electroniccommerce.activity.GoodsDetailActivity;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.FollowGoodsListAdapter;
import com.lorvavo.shishida.entity.FollowGoodsListRes;
import com.lorvavo.shishida.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FollowGoodslistActivity extends BaseListActivity {
    /**
     * Back-to-top button; hidden at start and after each first-page load, and shown by
     * onLrvScrolled once the scroll distance exceeds the screen height.
     */
    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    /**
     * True only when the last page received was full. onLoadMore reads it to choose between
     * requesting another page and showing the end footer.
     */
    boolean isHasMore;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_follow_list;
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
        return "我的关注";
    }

    @Override
    public String getRightString() {
        return "";
    }

    @Override
    public int getRightTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    @Override
    public boolean isHasRightButton() {
        return true;
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowGoodslistActivity.this.finish();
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
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        go_top.hide();
        initListView();
        loadDatas(true);
    }
    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // An event equal to the string "ACTION_PAY" closes this screen.
        if (mEvent.equals("ACTION_PAY")) {
            finish();
        }
    }
    protected void initListView() {
        FollowGoodsListAdapter adapter = new FollowGoodsListAdapter(mContext);
        // Starts with an empty list, so the adapter has a list to read and buildUI has one to
        // clear before the first response arrives.
        adapter.setmDataList(new ArrayList<>());
        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list is filled only by the initial loadDatas call and by
        // load-more paging.
        setPullRefreshEnabled(false);
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        super.onListItemClick(viewHolder, position);
        // The position indexes the adapter's list directly, and its items are cast to Goods.
        Goods goods = (Goods) mDataAdapter.getmDataList().get(position);
        Intent intent =new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsid", String.valueOf(goods.getGoodsId()));//商品id传到商品详情
        startActivity(intent);
    }

    @Override
    protected void onLrvScrolled(int distanceX, int distanceY) {
        super.onLrvScrolled(distanceX, distanceY);
        // distanceY is compared with the base class's screenHeight. The button shows once the list
        // is scrolled farther than one screen and hides again when it is back within it.
        if(distanceY>screenHeight) {
            //返回顶部按钮处理
            if (!go_top.isShown()) {
                go_top.show();
            }
        }else{
            if (go_top.isShown()) {
                go_top.hide();
            }
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading is paused while the list scrolls up or down, and resumed here when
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
    protected void onLrvScrollStateChanged(int newState) {
        super.onLrvScrollStateChanged(newState);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lrv_data);
        // A load already in progress is not started again, so repeated load-more triggers send
        // only one request.
        if (state == LoadingFooter.State.Loading) {
            return;
        }
        // The Loading footer set before requesting is what the check above tests. With no more
        // pages, the footer shows the end state instead.
        if (isHasMore) {
            // 加载更多
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.Loading, null);
            loadMoreDatas();
        } else {
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.TheEnd, null);
        }
    }
    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // Any request still in flight is cancelled so its response cannot overwrite the list built
        // from this one.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String token = UserUtils.getToken(mContext);
        String uid = "";
        // Without a token the uid is sent as an empty string; the login info is read only when a
        // token exists.
        if (!TextUtils.isEmpty(token)) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The first load always asks for page 1, and buildUI then replaces the whole list.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(Constants.pageSize));

        UserModel model = new UserModel(mContext);
        requestHandle = model.list(map, new ResponseHandler(new PageResponseHandler(mContext), FollowGoodsListRes.class));
    }
    protected void loadMoreDatas() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String token = UserUtils.getToken(mContext);
        String uid = "";
        if (!TextUtils.isEmpty(token)) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The next page number comes from the count of items shown, using integer division. With a
        // page size of 10 and 20 items loaded, 20/10+1 = 3. The count is a whole number of pages
        // because isHasMore is true only after full pages.
        map.put("page", mDataAdapter.getmDataList().size()/ Constants.pageSize+1+"");
        map.put("pageSize", String.valueOf(Constants.pageSize));

        UserModel model = new UserModel(mContext);
        // Uses LoadMoreResponseHandler, so the result is appended by buildLoadmoreUI instead of
        // replacing the list.
        requestHandle = model.list(map, new ResponseHandler( new LoadMoreResponseHandler(mContext), FollowGoodsListRes.class));
    }
    private void buildUI(FollowGoodsListRes result) {
        // The list and footer are reset first, so a null or empty result leaves an empty list with
        // a normal footer.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);//footer 初始化
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            isHasMore = false;
            notifyDataSetChanged();
        } else {
            mDataAdapter.setmDataList(result.getData());
            notifyDataSetChanged();
            // A page shorter than the page size is taken as the last one. With a page size of 10,
            // 7 items set isHasMore to false and 10 items set it to true. A full last page
            // therefore leads to one more request, which comes back empty and is handled by
            // buildLoadmoreUI.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        }

        // Image loading is resumed shortly after the new data is set, since earlier scrolling may
        // have left it paused.
        lrv_data.postDelayed(new Runnable() {
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // The base class is told whether data arrived or the list is empty; the empty case passes
        // the blank-alert string.
        if (mDataAdapter.getmDataList().size()>0) {
            lrv_data.scrollToPosition(0);
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
//隐藏回到顶部图标
        go_top.hide();
    }
    private void buildLoadmoreUI(FollowGoodsListRes result) {
        // An empty or missing page marks the end: isHasMore is cleared and the footer shows
        // TheEnd.
        if (null == result || result.getData() == null || result.getData().size() == 0) {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        } else {
            // New items are appended after those already shown; the subList spans the whole page.
            mDataAdapter.getmDataList().addAll(result.getData().subList(0, result.getData().size()));
            notifyDataSetChanged();
            // The same full-page rule as in buildUI decides whether the footer returns to Normal
            // for another load or stays at TheEnd.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }
        lrv_data.postDelayed(new Runnable() {
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }
    /**
     * Response callbacks for later pages. Failures with this list type keep the loaded items and
     * turn the footer into a retry control that calls loadMoreDatas.
     */
    class LoadMoreResponseHandler extends ANetworkResult {

        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity body) {
            // dialog comes from ANetworkResult and is dismissed before the body type is checked.
            dialog.dismiss();
            // Only a FollowGoodsListRes body is used; a success body of any other type is ignored.
            if(body instanceof FollowGoodsListRes) {
                buildLoadmoreUI((FollowGoodsListRes) body);
            }
        }

        @Override
        public void onFail(BaseEntity body) {
            if(body instanceof FollowGoodsListRes) {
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
        public void notNetwork(BaseEntity body) {
            super.notNetwork(body);
            onNetError();
            // A FollowGoodsListRes body gets the retry footer. Any other body shows its own
            // message when it is a NetError, and otherwise the generic network-error string.
            if(body instanceof FollowGoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadMoreDatas();
                    }
                });
            }else{
                if(body instanceof NetError){
                    showToast(body.msg);
                }else {
                    showToast(getString(R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity body) {
            onNetError();
            if(body instanceof FollowGoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadMoreDatas();
                    }
                });
            }else{
                showToast(getString(R.string.net_error));
            }
        }
    }
    /**
     * Response callbacks for the first page. Failures with this list type end the refresh state
     * and report failure or no network to the base class, leaving the footer alone.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity body) {
            dialog.dismiss();
            if(body instanceof FollowGoodsListRes) {
                lrv_data.refreshComplete();
                buildUI((FollowGoodsListRes) body);
            }
        }

        @Override
        public void onFail(BaseEntity body) {
            if(body instanceof FollowGoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            }else{
                // A body of another type has its message shown through the dialog.
                dialog.onDealFailed(body.msg);
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity body) {
            super.notNetwork(body);
            onNetError();
            if(body instanceof FollowGoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            }else{
                if(body instanceof NetError){
                    showToast(body.msg);
                }else {
                    showToast(getString(R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity body) {
            onNetError();
            // A timeout is treated like no network for this list type; any other body shows the
            // network-error toast.
            if(body instanceof FollowGoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            }else{
                showToast(getString(R.string.net_error));
            }
        }
    }
}
