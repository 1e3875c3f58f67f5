/*
 * Shows one ranking list, chosen by the "action" string in the fragment's arguments, in a
 * RecyclerView run by BaseListFragment. initConfigs reads the action, initViews binds the views,
 * builds the adapter with that action and sets four column headers, and initEvents starts the
 * first load. loadDatas sends the action and the logged-in user's uid through VipModel.ranking.
 * The inner PageResponseHandler sends each result to buildUI or to the base class's empty, failed
 * and no-network states. Scroll callbacks pause image loading while the list moves and toggle a
 * back-to-top button.
 */
package com.lorvavo.shishida.fragment;

import android.content.Context;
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
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.adapter.RankingListAdapter;
import com.lorvavo.shishida.entity.RankingListRes;
import com.lorvavo.shishida.model.VipModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RankingListFragment extends BaseListFragment implements View.OnClickListener{
    @BindView(R.id.go_top)
    FloatingActionButton go_top;
    @BindView(R.id.tv_one)
    TextView tv_one;//排名
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_four)
    TextView tv_four;

    boolean isHasMore;

    /**
     * These are the action values initViews recognises, checked by index 0, 1 and 2 to pick the
     * header labels.
     */
    String[] actionsArray={"share","group","sale"};
    String action;//按什么排行  ，直推排行；团队排行；销售额排行

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void initConfigs() {
        super.initConfigs();
        // initViews, initListView and loadDatas all read action, so they depend on it having been
        // set here first.
        action=getArguments().getString("action");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The go_top.hide call and the header texts below use fields injected by this bind, so it
        // must come before them.
        ButterKnife.bind(this,mView);
        AutoUtils.auto(mView);

        initListView();
        // The button starts hidden and appears only through onLrvScrolled.
        go_top.hide();

        // TextUtils.equals accepts a null action, so a missing or unknown action skips all three
        // branches and the headers keep their layout text.
        if (TextUtils.equals(action,actionsArray[0])){
            //直推排行
            tv_one.setText("排名");
            tv_two.setText("名字");
            tv_three.setText("直推晋级达人");
            tv_four.setText("直推总数");
        }else if (TextUtils.equals(action,actionsArray[1])){
            //团队排行
            tv_one.setText("排名");
            tv_two.setText("团长名称");
            tv_three.setText("团队级别");
            tv_four.setText("销售额");
        }else if (TextUtils.equals(action,actionsArray[2])){
            //销售额排行
            tv_one.setText("排名");
            tv_two.setText("名字");
            tv_three.setText("级别");
            tv_four.setText("销售额");
        }
    }

    protected void initListView() {
        // The adapter starts with an empty list, which buildUI later clears and refills. It is
        // given the same action string as its mode.
        RankingListAdapter adapter = new RankingListAdapter(mContext);
        adapter.setmDataList(new ArrayList<>());
        adapter.setMode(action);
        setAdapter(adapter, new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Pulling does not refresh the list; the first load comes from initEvents.
        setPullRefreshEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        go_top.setOnClickListener(this);
        //加载排行数据
        loadDatas(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_top:
                // The button is hidden before the jump to the first row, because scrollToPosition
                // moves the list without animating.
                go_top.hide();
                lrv_data.scrollToPosition(0);
                break;
        }
    }


    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int pos) {
        super.onListItemClick(vh, pos);

    }

    @Override
    protected void onListItemInnerClick(View view, Object itemData, int innerType) {
        super.onListItemInnerClick(view, itemData, innerType);

    }

    @Override
    protected void onLrvScrolled(int dx, int dy) {
        super.onLrvScrolled(dx, dy);
        //滚动距离超过一屏时显示返回顶部按钮，否则隐藏
        if (dy > screenHeight) {
            if (!go_top.isShown())
                go_top.show();
        } else {
            if (go_top.isShown())
                go_top.hide();
        }
    }

    @Override
    protected void onLrvStoped() {
        super.onLrvStoped();
        // Image loading resumes when scrolling stops. The scroll-up and scroll-down hooks below
        // pause it, so loading does not compete with moving rows.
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
        // Any request still held in requestHandle is cancelled before a new one starts, so an
        // older ranking request does not keep running alongside the new one.
        if (requestHandle!=null)
            requestHandle.cancel(true);

        //当前登陆用户id   如为空  说明未登陆
        String uid="";
        // Login is judged by the stored token, and getLoginInfo is read only in that case.
        // Otherwise the empty uid is still sent, so the request always carries both keys.
        if(!TextUtils.isEmpty(UserUtils.getToken(mContext))){
            uid=UserUtils.getLoginInfo(mContext).getData().getUid();
        }

        VipModel model=new VipModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("action",action);
        params.put("uid",uid);
        // ResponseHandler gets RankingListRes.class as the expected result type and forwards to
        // PageResponseHandler. The returned handle is kept so the next load can cancel it.
        requestHandle = model.ranking(params, new ResponseHandler(new PageResponseHandler(mContext), RankingListRes.class));
    }

    private void buildUI(RankingListRes result){
        // Each load replaces rather than appends: the list is cleared and the footer reset to
        // Normal first, so only the latest ranking is shown.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        // A null result, null data and an empty list all fall to the else branch. That branch
        // still notifies, so the cleared list is redrawn.
        if (result!=null&&result.getData()!=null&&result.getData().size()!=0) {
            mDataAdapter.addAll(result.getData());
            notifyDataSetChanged();

        }else{
            //列表无数据
            notifyDataSetChanged();
        }
        //稍作延迟  加载图片
        lrv_data.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // The choice is made on the refilled adapter list. For example, 12 returned rows call
        // onDataArrived, while 0 rows show the alert_blank text through onDataArrivedEmpty.
        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
        //返回顶部按钮状态初始化隐藏
        go_top.hide();
    }

    /**
     * Receives the outcome of the ranking request. Every callback here except the no-argument
     * notNetwork checks isAdded first, because a reply can arrive after the fragment is detached,
     * and calls such as getString would then throw.
     */
    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            if (isAdded()) {
                dialog.dismiss();
                // Only a RankingListRes result ends the list refresh and reaches buildUI; any
                // other type just closes the dialog.
                if (result instanceof RankingListRes) {
                    lrv_data.refreshComplete();
                    buildUI((RankingListRes) result);

                }
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            if (isAdded()) {
                //list 失败
                if (result instanceof RankingListRes) {
                    lrv_data.refreshComplete();
                    onDataArrivedFailed();
                } else {
                    dialog.onDealFailed(result.msg);
                }
            }
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            if (isAdded()) {
                super.notNetwork(result);
                onNetError();
                // After the base handling and onNetError, a ranking result moves the list to its
                // no-network state. Otherwise a NetError's own message is toasted, and any other
                // type gets the generic net_error text.
                if (result instanceof RankingListRes) {
                    lrv_data.refreshComplete();
                    onDataArrivedWithNoNet();
                } else {
                    if (result instanceof NetError) {
                        showToast(result.msg);
                    } else {
                        showToast(getString(R.string.net_error));
                    }
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            if (isAdded()) {
                onNetError();
                // A timeout is handled like lost network, except that the toast always uses the
                // generic net_error text.
                if (result instanceof RankingListRes) {
                    lrv_data.refreshComplete();//list
                    onDataArrivedWithNoNet();
                } else {
                    showToast(getString(R.string.net_error));
                }
            }
        }
    }

}
