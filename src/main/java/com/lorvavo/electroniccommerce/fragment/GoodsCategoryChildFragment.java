/*
 * Shows child categories in a three-column staggered grid and opens a goods list for the tapped
 * category. initConfigs reads a category id and an optional CategoryBean list from the arguments,
 * then initViews shows that list directly or requests categories for the id through MallModel.
 * PageResponseHandler maps success, failure, no network and timeout onto the base list fragment's
 * state calls and rebuilds the grid through buildUI.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.electroniccommerce.activity.GoodsListActivity;
import com.lorvavo.electroniccommerce.activity.GoodsSearchActivity;
import com.lorvavo.electroniccommerce.adapter.CategoryGoodsListAdapter;
import com.lorvavo.electroniccommerce.bean.CategoryBean;
import com.lorvavo.electroniccommerce.bean.CategoryListRes;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryChildFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Read from the arguments as a String; loadDatas still wraps it in String.valueOf, which
     * yields the text null when no id was given.
     */
    String category_id;
    /**
     * Null when the arguments held no list; a non-null list lets initViews skip the network
     * request.
     */
    List<CategoryBean> list;

    @Override
    protected int getContentViewResId() {
        return com.lorvavo.electroniccommerce.R.layout.fragment_goods_category_child;
    }

    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle; a
        // missing key just gives a null id.
        category_id = getArguments().getString("category_id");
        if (getArguments().getSerializable("list") == null) {
            list = null;
        } else {
            // The cast checks only that the value is a List; a list of other element types fails
            // later, when an item is cast to CategoryBean in onListItemClick.
            list = ((List<CategoryBean>) getArguments().getSerializable("list"));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding fills go_top from mView, so it must come before go_top.hide() below.
        ButterKnife.bind(this, mView);

        initCategoryListView();
        go_top.hide();
        if (list != null) {
            buildUI(list);
        } else {
            loadDatas(true);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void initCategoryListView() {
        // Starts with an empty ArrayList so the first buildUI call can clear the current list
        // without a null check.
        CategoryGoodsListAdapter adapter = new CategoryGoodsListAdapter(mContext, screenWidth, screenHeight);
        adapter.setmDataList(new ArrayList<CategoryBean>());
        setAdapter(adapter, new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        setPullRefreshEnabled(false);
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        super.onListItemClick(viewHolder, position);

        // position indexes the adapter's own data list, so it lines up with whatever list buildUI
        // last installed; the id is sent as a String extra.
        CategoryBean bean = (CategoryBean) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GoodsListActivity.class);
        intent.putExtra("category_id", String.valueOf(bean.getCategoryId()));
        startActivity(intent);

    }

    protected void buildUI(List<CategoryBean> list) {
        // Marks data as arrived, empties the adapter's current list, swaps in the given one,
        // refreshes and scrolls back to the first item.
        this.onDataArrived();
        mDataAdapter.getmDataList().clear();
        mDataAdapter.setmDataList(list);
        notifyDataSetChanged();
        lrv_data.scrollToPosition(0);
        // Resumes the shared ImageLoader 50 ms later on the list view's message queue, so image
        // loading restarts after the refresh and scroll calls above.
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 50);
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);

        // CategoryListRes.class tells the ResponseHandler which type to produce, and
        // PageResponseHandler acts only on that type; the returned handle goes to the inherited
        // requestHandle field.
        MallModel model = new MallModel(mContext);
        requestHandle = model.category(String.valueOf(category_id), new ResponseHandler(new PageResponseHandler(mContext), CategoryListRes.class));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == com.lorvavo.electroniccommerce.R.id.ll_search) {
            Intent intent = new Intent(mContext, GoodsSearchActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Callbacks can arrive after the fragment is detached, so each UI path except the no-argument
     * notNetwork checks isAdded() first.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        public void onSuccess(BaseEntity result) {
            if (isAdded()) {
                // The dialog closes before the type check, so it closes for any successful result,
                // not only a CategoryListRes.
                dialog.dismiss();
                if (result instanceof CategoryListRes) {
                    lrv_data.refreshComplete();
                    CategoryListRes cateList = (CategoryListRes) result;
                    // A missing data object, a null list or an empty list all count as no data and
                    // show a fixed message instead of building the grid.
                    if (cateList == null || cateList.getData() == null || cateList.getData().getCategoryResponse() == null || cateList.getData().getCategoryResponse().size() == 0) {
                        onDataArrivedEmpty("\u6682\u65f6\u6ca1\u6709\u6570\u636e");
                        return;
                    }
                    buildUI(cateList.getData().getCategoryResponse());
                }
            }
        }

        /**
         * Failures of any other type are ignored, and the dialog is not dismissed on this path.
         */
        public void onFail(BaseEntity result) {
            if (isAdded() && result instanceof CategoryListRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            }
        }

        /**
         * This variant reports the network error without checking isAdded().
         */
        public void notNetwork() {
            onNetError();
        }

        public void notNetwork(BaseEntity result) {
            if (isAdded()) {
                // The base handling runs first, then the fragment's error state; a NetError shows
                // its own msg, and any other type falls back to the net_error string.
                super.notNetwork(result);
                onNetError();
                if (result instanceof CategoryListRes) {
                    lrv_data.refreshComplete();
                    onDataArrivedWithNoNet();
                } else if (result instanceof NetError) {
                    GoodsCategoryChildFragment.this.showToast(result.msg);
                } else {
                    GoodsCategoryChildFragment.this.showToast(GoodsCategoryChildFragment.this.getString(com.lorvavo.electroniccommerce.R.string.net_error));
                }
            }
        }

        /**
         * Like notNetwork(result), but the base method is not called and NetError gets no message
         * of its own.
         */
        public void connectionTimeOut(BaseEntity result) {
            if (isAdded()) {
                onNetError();
                if (result instanceof CategoryListRes) {
                    lrv_data.refreshComplete();
                    onDataArrivedWithNoNet();
                } else {
                    GoodsCategoryChildFragment.this.showToast(GoodsCategoryChildFragment.this.getString(com.lorvavo.electroniccommerce.R.string.net_error));
                }
            }
        }
    }
}
