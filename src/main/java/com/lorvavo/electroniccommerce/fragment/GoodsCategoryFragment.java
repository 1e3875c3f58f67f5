/*
 * Shows a two-pane goods category screen: a list of top-level categories on the left and a child
 * fragment for the selected category's subcategories. initEvents calls loadDatas, and
 * PageResponseHandler passes a successful CategoryListRes to buildUI, which fills the adapter,
 * checks the first category and shows its children. Tapping a different category moves the checked
 * flag, swaps in a new child fragment for that category id, and then scrolls the ScrollView so the
 * tapped item sits near the middle. The checkedBean field holds the selected category and is
 * shared between buildUI and the click handler.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavo.baselibrary.event.OnListItemCallBack;
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.activity.GoodsSearchActivity;
import com.lorvavo.electroniccommerce.adapter.ItemGoodsCategoryAdapter;
import com.lorvavo.electroniccommerce.bean.CategoryBean;
import com.lorvavo.electroniccommerce.bean.CategoryListRes;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryFragment extends BaseListFragment implements View.OnClickListener {

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.lv_category)
    ListView lv_category;
    @BindView(R.id.sv_category)
    ScrollView sv_category;

    /**
     * Created with an empty list in initCategoryListView, so onHiddenChanged can check its size
     * before any response arrives.
     */
    ItemGoodsCategoryAdapter itemGoodsCategoryAdapter;
    CategoryListRes result;

    /**
     * The category whose isChecked flag is set: the first item after buildUI, then whichever
     * different item was last tapped.
     */
    CategoryBean checkedBean;

    /**
     * The child fragment now shown in fl_category_child; a new one replaces it on every category
     * change.
     */
    GoodsCategoryChildFragment fragment;

    //--------------------------------头部状态栏设置----Begin----------------------------------------
    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }

    @Override
    public int getSystemStatusColor() {
        return R.color.white;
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
        return R.mipmap.icon_back;
    }

    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override
    public String getTitleString() {
        return "";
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
        return false;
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
    //--------------------------------头部状态栏设置----End----------------------------------------

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_goods_category;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before initCategoryListView touches lv_category.
        ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);

        initCategoryListView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ll_search.setOnClickListener(this);
        // The first load shows the loading dialog.
        loadDatas(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again with no categories loaded, reload without the dialog.
        if (!hidden) {
            if (itemGoodsCategoryAdapter.getList() == null || itemGoodsCategoryAdapter.getList().size() == 0) {
                loadDatas(false);
            }
        }
    }

    /**
     * 初始化一级分类listview
     */
    private void initCategoryListView() {
        itemGoodsCategoryAdapter = new ItemGoodsCategoryAdapter(mContext);
        itemGoodsCategoryAdapter.setList(new ArrayList<CategoryBean>());
        lv_category.setAdapter(itemGoodsCategoryAdapter);
        itemGoodsCategoryAdapter.setOnListItemCallBack(new OnListItemCallBack() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, final int position) {
                // Ignores rapid repeated taps.
                if (BaseUtils.isFastDoubleClick()) {
                    return;
                }
                CategoryBean bean = itemGoodsCategoryAdapter.getList().get(position);
                // Only a tap on a category other than the checked one does anything.
                if (checkedBean == null || !checkedBean.equals(bean)) {
                    checkedBean.isChecked = false;
                    bean.isChecked = true;
                    checkedBean = bean;

                    itemGoodsCategoryAdapter.notifyDataSetChanged();
                    // Passes no list, so the child fragment gets only the id, unlike buildUI,
                    // which also hands over the preloaded children.
                    updateChildCategoryListView(bean.getCategoryId(), null);

                    // The scroll waits 300 ms, and getDistance reads the ScrollView's height and
                    // scroll offset when the Runnable runs.
                    sv_category.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv_category.smoothScrollBy(0, getDistance(position));
                        }
                    }, 300);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemInnerClick(View inner_view, Object data, int type) {

            }
        });

    }

    /**
     * 正常显示数据
     */
    protected void buildUI(CategoryListRes result) {
        // A missing level or an empty category list shows the empty state instead.
        if (result == null || result.getData() == null || result.getData().getCategoryResponse() == null || result.getData().getCategoryResponse().size() == 0) {
            onDataArrivedEmpty("暂时没有数据");
            return;
        }
        onDataArrived();

        itemGoodsCategoryAdapter.setList(result.getData().getCategoryResponse());

        // The first category is selected by default, and its children come from the same response.
        itemGoodsCategoryAdapter.getList().get(0).isChecked = true;
        checkedBean = itemGoodsCategoryAdapter.getList().get(0);
        itemGoodsCategoryAdapter.notifyDataSetChanged();
        updateChildCategoryListView(result.getData().getCategoryResponse().get(0).getCategoryId(), result.getData().getCategoryChildResponse());
    }

    protected void updateChildCategoryListView(long category_id, List<CategoryBean> list) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragment != null) {
            // The old fragment is removed only while it is still registered under the "child" tag.
            if (getChildFragmentManager().findFragmentByTag("child") != null) {
                transaction.remove(fragment);
            }
        }
        fragment = new GoodsCategoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", String.valueOf(category_id));
        // list must be an ArrayList or null for this cast to succeed.
        bundle.putSerializable("list", (ArrayList) list);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after the fragment state has been
        // saved, at the cost of losing it on restore.
        transaction.replace(R.id.fl_category_child, fragment, "child").commitAllowingStateLoss();
    }

    /**
     * Returns 0 for items in the upper half of the visible count; otherwise returns the offset
     * that puts the item's top at (height - itemHeight) / 2. Example: itemHeight 100, height 600,
     * scrollY 0 gives a visible count of 6; position 2 gives 0, and position 5 gives 500 - 0 - 250
     * = 250.
     */
    protected int getDistance(int position) {
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.w_50);
        int total = sv_category.getHeight();
        int visiableCount = total / itemHeight;
        int dis = 0;
        if (position > visiableCount / 2) {
            dis = position * itemHeight - sv_category.getScrollY() - (total - itemHeight) / 2;
        }
        return dis;
    }

    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        MallModel model = new MallModel(mContext);
        // Requests categories with an empty argument, parses the reply as CategoryListRes and
        // routes it to PageResponseHandler; the handle is kept in requestHandle.
        requestHandle = model.category("", new ResponseHandler(new PageResponseHandler(mContext), CategoryListRes.class));
    }

    /**
     * Maps each network outcome onto the base fragment's state methods; all callbacks except
     * notNetwork() return early once the fragment is detached.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity baseEntity) {
            if (!isAdded()) {
                return;
            }
            // The loading dialog is closed before the list is rebuilt.
            dialog.dismiss();
            if (baseEntity instanceof CategoryListRes) {
                buildUI((CategoryListRes) baseEntity);
            }
        }

        @Override
        public void onFail(BaseEntity baseEntity) {
            if (!isAdded()) {
                return;
            }
            if (baseEntity instanceof CategoryListRes) {
                onDataArrivedFailed();
            }
        }

        /**
         * 当网络未连接时
         */
        @Override
        public void notNetwork() {
            onNetError();

        }

        /**
         * 当网络未连接时
         */
        @Override
        public void notNetwork(BaseEntity baseEntity) {
            if (!isAdded()) {
                return;
            }
            super.notNetwork(baseEntity);
            onNetError();
            // A CategoryListRes switches the page to its no-network state, a NetError shows its
            // own message, and anything else shows the generic network error.
            if (baseEntity instanceof CategoryListRes) {
                onDataArrivedWithNoNet();
            } else if (baseEntity instanceof NetError) {
                showToast(baseEntity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        /**
         * 当网络超时时
         */
        @Override
        public void connectionTimeOut(BaseEntity baseEntity) {
            if (!isAdded()) {
                return;
            }
            onNetError();
            // As in notNetwork, only a CategoryListRes changes the page state; anything else just
            // shows a toast.
            if (baseEntity instanceof CategoryListRes) {
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    //--------------------------------Click--Begin----------------------------------------

    @Override
    public void onClick(View view) {
        int vID = view.getId();
        // The search bar opens GoodsSearchActivity.
        if (vID == R.id.ll_search) {        //搜索
            Intent intent = new Intent(mContext, GoodsSearchActivity.class);
            startActivity(intent);
        }
    }

    //--------------------------------Click--End----------------------------------------
}
