/*
 * Shows a paged list of comments for one goods item inside a GoodsCommentActivity. initEvents
 * starts a page-1 request through loadDatas, and the answer goes through PageResponseHandler to
 * buildUI, which replaces the list and pushes the comment counts to the activity. Reaching the
 * list end calls onLoadMore, which, while isHasMore holds, asks for the next page through
 * loadMoreDatas; LoadMoreResponseHandler then passes the answer to buildLoadmoreUI, which appends
 * to the list. Both loaders share requestHandle and cancel any earlier request before starting
 * theirs. ImageLoader is paused while the list scrolls and resumed when scrolling stops or 100 ms
 * after new data is shown.
 */
package com.lorvavo.electroniccommerce.fragment;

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
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.electroniccommerce.activity.GoodsCommentActivity;
import com.lorvavo.electroniccommerce.adapter.GoodsCommentAdapter;
import com.lorvavo.electroniccommerce.bean.CommentListRes;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表
 */
public class GoodsCommentFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Hidden at start and after every reload; onLrvScrolled shows it, and a click hides it again.
     */
    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    /**
     * Set by casting the attaching context, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    public GoodsCommentActivity activity;

    /**
     * Both are read from the arguments in initConfigs and sent unchanged with every page request.
     */
    String goodsid, action;
    /**
     * True only when the last page received was full; onLoadMore reads it to decide between
     * fetching and showing the end footer.
     */
    boolean isHasMore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (GoodsCommentActivity) context;
    }

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.fragment_goods_comment;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();

        // getArguments must not be null, so the fragment has to be created with a bundle holding
        // these keys.
        goodsid = getArguments().getString("goodsid");
        action = getArguments().getString("action");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("goodsid", goodsid);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before initListView and go_top.hide, since go_top stays null until
        // bound.
        ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);
        initListView();
        go_top.hide();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);

        // Page 1 is requested only after the click listener is set, so the first load starts once
        // views and events are ready.
        loadDatas(true);
    }

    protected void initListView() {
        GoodsCommentAdapter adapter = new GoodsCommentAdapter(mContext, screenWidth);
        // The adapter starts with an empty list so buildUI and loadMoreDatas can clear it or read
        // its size without a null check.
        adapter.setmDataList(new ArrayList<>());

        setAdapter(adapter, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Pull-to-refresh is off, so the list is reloaded only through loadDatas.
        setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.lorvavo.electroniccommerce.R.id.go_top) {
            go_top.hide();
            lrv_data.scrollToPosition(0);
        }
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);
    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        // The button shows only when dy exceeds the screen height; any smaller value, including
        // negative ones, hides it.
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
        // Images load again once scrolling stops; the two scroll handlers below pause them while
        // the list moves.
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
        // An end-of-list event that arrives while the footer already shows Loading is ignored, so
        // only one load-more request runs at a time.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lrv_data);
        if (state == LoadingFooter.State.Loading) {
            return;
        }

        // When the last page was short, no request is sent and the footer only switches to TheEnd.
        if (isHasMore) {
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.Loading, null);
            loadMoreDatas();
        } else {

            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.TheEnd, null);
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // The earlier request is cancelled so its late answer cannot overwrite the list built from
        // this one.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // uid stays an empty string for a guest; it is filled from the login info only when a
        // token is stored.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MallModel mallModel = new MallModel(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goodsid);
        params.put("action", action);
        params.put("uid", uid);
        // A reload always starts again at page 1, and its answer replaces the whole list.
        params.put("page", "1");
        params.put("pageSize", String.valueOf(Constants.pageSize));
        requestHandle = mallModel.list(params, new ResponseHandler(new PageResponseHandler(mContext), CommentListRes.class));
    }


    protected void loadMoreDatas() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MallModel mallModel = new MallModel(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goodsid);
        params.put("action", action);
        params.put("uid", uid);
        // The page number comes from the count already shown: with a page size of 10 and 20
        // comments listed, 20 / 10 + 1 gives page 3.
        params.put("page", String.valueOf((mDataAdapter.getmDataList().size() / Constants.pageSize + 1)));
        params.put("pageSize", String.valueOf(Constants.pageSize));
        // This handler appends instead of replacing, and its error paths keep the items already
        // loaded.
        requestHandle = mallModel.list(params, new ResponseHandler(new LoadMoreResponseHandler(mContext), CommentListRes.class));
    }

    /**
     * Handles the answer to a reload. Every branch first checks isAdded so views are not
     * touched after the fragment has left its activity.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity object) {
            if (isAdded()) {
                dialog.dismiss();
                // Only a CommentListRes builds the list; for any other success entity, only the
                // dialog is dismissed.
                if (object instanceof CommentListRes) {
                    lrv_data.refreshComplete();
                    buildUI((CommentListRes) object);
                }
            }
        }

        @Override
        public void onFail(BaseEntity object) {
            if (isAdded()) {
                if (object instanceof CommentListRes) {
                    lrv_data.refreshComplete();
                    // A failed CommentListRes puts the list into its failed state, while other
                    // entity types show their message through the dialog.
                    onDataArrivedFailed();
                } else {
                    dialog.onDealFailed(object.msg);
                }
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity object) {
            if (isAdded()) {
                super.notNetwork(object);
                onNetError();
                if (object instanceof CommentListRes) {
                    lrv_data.refreshComplete();
                    // A list-typed answer without network switches the list to its no-network
                    // state; otherwise only a toast is shown.
                    onDataArrivedWithNoNet();
                } else if (object instanceof NetError) {
                    showToast(object.msg);
                } else {
                    showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity object) {
            if (isAdded()) {
                onNetError();
                if (object instanceof CommentListRes) {
                    lrv_data.refreshComplete();
                    // A timeout is handled like a missing network: a list-typed answer gets the
                    // no-network state, and others get the net_error toast.
                    onDataArrivedWithNoNet();
                } else {
                    showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
                }
            }
        }
    }

    private void buildUI(CommentListRes object) {
        // The counts go to the hosting activity whenever the answer carries them, even when the
        // content page is empty.
        if (object.getData() != null
                && object.getData().getCount() != null ) {
            GoodsCommentActivity gca= (GoodsCommentActivity) getActivity();
            gca.updateCount(object.getData().getCount().getAll(),
                    object.getData().getCount().getGood(),
                    object.getData().getCount().getBetter(),
                    object.getData().getCount().getBad());
        }

        // The list is cleared before refilling so that a reload replaces earlier pages instead of
        // adding to them.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (object == null || object.getData() == null || object.getData().getContent() == null || object.getData()
                .getContent().size() == 0) {
            isHasMore = false;
            notifyDataSetChanged();
        } else {
            mDataAdapter.setmDataList(object.getData().getContent());
            notifyDataSetChanged();

            // A short page marks the end: with a page size of 10, 7 comments set isHasMore false,
            // while exactly 10 set it true, and the next load then gets an empty page and shows
            // TheEnd.
            if (object.getData().getContent().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        }

        // Images resume after a 100 ms delay, giving the list time to lay out the new rows.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // An empty result shows the blank-alert text instead of the list; otherwise the view jumps
        // back to the first comment.
        if (mDataAdapter.getmDataList().size() > 0) {
            lrv_data.scrollToPosition(0);
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(com.lorvavo.electroniccommerce.R.string.alert_blank));
        }
        go_top.hide();
    }


    /**
     * Handles the answer to a load-more request; every error path sets the footer to NetWorkError,
     * and tapping it calls loadMoreDatas again, which recomputes the page from the current list
     * size.
     */
    class LoadMoreResponseHandler extends ANetworkResult {
        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final BaseEntity object) {
            if (isAdded()) {
                dialog.dismiss();
                if (object instanceof CommentListRes) {
                    buildLoadmoreUI((CommentListRes) object);

                }
            }
        }

        @Override
        public void onFail(BaseEntity object) {
            if (isAdded()) {
                if (object instanceof CommentListRes) {
                    RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadMoreDatas();
                                }
                            });
                }
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity object) {
            if (isAdded()) {
                super.notNetwork(object);
                onNetError();
                if (object instanceof CommentListRes) {
                    RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadMoreDatas();
                                }
                            });
                } else if (object instanceof NetError) {
                    showToast(object.msg);
                } else {
                    showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity object) {
            if (isAdded()) {
                onNetError();
                if (object instanceof CommentListRes) {
                    RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadMoreDatas();
                                }
                            });
                } else {
                    showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
                }
            }
        }
    }

    private void buildLoadmoreUI(CommentListRes object) {
        // The counts are updated on every page, so the activity always shows the totals from the
        // latest answer.
        if (object.getData() != null
                && object.getData().getCount() != null ) {
            GoodsCommentActivity gca= (GoodsCommentActivity) getActivity();
            gca.updateCount(object.getData().getCount().getAll(),
                    object.getData().getCount().getGood(),
                    object.getData().getCount().getBetter(),
                    object.getData().getCount().getBad());
        }

        // An empty page ends paging: isHasMore becomes false and the footer shows TheEnd.
        if (object == null || object.getData() == null || object.getData().getContent() == null || object.getData()
                .getContent().size() == 0) {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        } else {
            // The new comments are appended after the ones already shown, keeping their order.
            mDataAdapter.getmDataList().addAll(object.getData().getContent());
            notifyDataSetChanged();

            // The same short-page rule as in buildUI applies, but the footer is set here too:
            // TheEnd for a short page, Normal for a full one.
            if (object.getData().getContent().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }


        // Images are resumed after 100 ms, just as after a reload.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }
}
