/*
 * Shows the goods of one promotion in a two-column staggered grid under a header holding the
 * promotion's banner image and description, on top of the list screen that BaseListActivity
 * provides. initConfigs takes the title and activity_id from saved state or intent extras;
 * initViews builds the list and calls loadDatas, which requests page 1 and passes the reply
 * through PageResponseHandler to buildUI, replacing the list. onLoadMore calls loadMoreDatas for
 * the next page, whose reply goes through LoadMoreResponseHandler to buildLoadmoreUI and is
 * appended. Both paths share requestHandle, so only the latest request stays live, and isHasMore,
 * which decides whether the footer loads more or shows the end. Image loading pauses while the
 * list scrolls and resumes when it stops or shortly after new data is shown.
 */
package com.lorvavo.electroniccommerce.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvavo.baselibrary.ui.BaseListActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.electroniccommerce.adapter.GoodsListAdapter;
import com.lorvavo.electroniccommerce.bean.ActivityDetailRes;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityDetailActivity extends BaseListActivity{

    /**
     * Go-to-top button bound by ButterKnife; onLrvScrolled shows or hides it and buildUI hides it
     * after every first-page reload.
     */
    @BindView(R.id.go_top)
    FloatingActionButton go_top;

    /**
     * 传递过来的参数
     */
    String title;
    /**
     * Sent as the id parameter of every activityDetail request; read in initConfigs and kept
     * across recreation by onSaveInstanceState.
     */
    String activity_id;

    /**
     * Header row placed above the goods grid; it holds iv_banner and tv_activity_desc, which
     * buildUI fills from the reply.
     */
    View headerView;
    //其他
    boolean isHasMore;
    /**
     * Shared image options for the banner, built in initConfigs before any reply can reach
     * buildUI.
     */
    DisplayImageOptions defaultOptions;
    //静态控件
    ImageView iv_banner;
    TextView tv_activity_desc;

    @Override
    protected int getContentViewResId(){

        return com.lorvavo.electroniccommerce.R.layout.activity_activity_detail;
    }

    @Override
    public int getSystemStatusColor(){
        return com.lorvavo.electroniccommerce.R.color.white;
    }

    @Override
    public boolean isSysytemStatusLight(){
        return true;
    }

    @Override
    public int getTopBarBgColorID(){
        return com.lorvavo.electroniccommerce.R.color.white;
    }

    @Override
    public String getLeftString(){
        return "   ";
    }

    @Override
    public int getLeftResID(){
        return com.lorvavo.electroniccommerce.R.mipmap.icon_back_whitebg;
    }

    @Override
    public int getTitleColorID(){
        return com.lorvavo.electroniccommerce.R.color.color_333333;
    }

    @Override
    public String getTitleString(){
        // Falls back to a fixed placeholder title when none was passed in.
        return TextUtils.isEmpty(title) ? "专场名称" : title;
    }

    @Override
    public String getRightString(){
        return "";
    }

    @Override
    public int getRightTitleColorID(){
        return super.getRightTitleColorID();
    }

    @Override
    public boolean isHasLeftButton(){
        return true;
    }

    @Override
    public boolean isHasRightButton(){
        return false;
    }

    @Override
    public View.OnClickListener getLeftClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }


    @Override
    protected void initConfigs(Bundle savedInstanceState){
        super.initConfigs(savedInstanceState);
        initImageLoadingOption();

        // A recreated activity reads from its saved state; only a fresh start falls back to the
        // intent extras, so the extras are ignored whenever saved state exists.
        if(savedInstanceState == null){
            savedInstanceState = getIntent().getExtras();
        }
        if(savedInstanceState != null && savedInstanceState.containsKey("title")){
            this.title = savedInstanceState.getString("title");
        }
        if(savedInstanceState != null && savedInstanceState.containsKey("activity_id")){
            this.activity_id = savedInstanceState.getString("activity_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Only non-empty values are saved, so on recreation the containsKey checks in initConfigs
        // leave a field null when it was never set.
        if(!TextUtils.isEmpty(title)){
            outState.putString("title",title);
        }
        if (!TextUtils.isEmpty(activity_id)){
            outState.putString("activity_id",activity_id);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(){
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        initListView();
        // The first page is requested only after the list and header exist, because buildUI writes
        // straight into them.
        loadDatas(true);//初始请求数据
    }


    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Closes this screen when the event equals the string ACTION_PAY; any other event is
        // handled only by the base class.
        if(mEvent.equals("ACTION_PAY")){
            finish();
        }
    }

    protected void initListView(){
        GoodsListAdapter adapter = new GoodsListAdapter(mContext);
        // Starts with an empty list so the adapter has data to work with before the first reply;
        // buildUI later replaces it.
        adapter.setmDataList(new ArrayList<Goods>());
        //设置adapter
        setAdapter(adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Pull-to-refresh is off, so page 1 is only loaded from initViews and further pages only
        // through onLoadMore.
        setPullRefreshEnabled(false);

        // Inflated with a null parent and scaled by AutoUtils before being attached as the list
        // header.
        headerView = LayoutInflater.from(mContext).inflate(com.lorvavo.electroniccommerce.R.layout.header_activity_detail, null);
        AutoUtils.auto(headerView);
        addHeaderView(headerView);
        iv_banner = (ImageView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.iv_banner);
        tv_activity_desc = (TextView) headerView.findViewById(com.lorvavo.electroniccommerce.R.id.tv_activity_desc);
    }

    @Override
    protected void onListItemClick(RecyclerView.ViewHolder vh, int position){
        super.onListItemClick(vh, position);
        // The clicked position indexes the adapter's data list directly; the goods id is sent to
        // the detail screen as a string extra named goodsid.
        Goods goods = (Goods) mDataAdapter.getmDataList().get(position);

        //启动商品详情页面activity
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsid", String.valueOf(goods.getGoodsId()));
        startActivity(intent);
    }

    /**
     * 中间容器部分滚动监听(封装的)，可在此进行相应的数据同步等操作
     */
    @Override
    protected void onLrvScrolled(int dx, int dy){
        super.onLrvScrolled(dx, dy);
        // Compares this scroll step's vertical distance with the screen height: a step larger than
        // a screen shows the button, and any smaller step hides it again.
        if (dy > screenHeight) {
            if (!go_top.isShown()){
                //显示回到顶部按钮
                go_top.show();
            }
        } else {
            if (go_top.isShown()){
                //隐藏回到顶部按钮
                go_top.hide();
            }
        }
    }

    /**
     * list列表滚动停止的时候
     */
    @Override
    protected void onLrvStoped(){
        super.onLrvStoped();
        // Resumes the image loading that the scroll-up and scroll-down callbacks paused.
        ImageLoader.getInstance().resume();
    }

    /**
     * list列表向上滚动的时候
     */
    @Override
    protected void onLrvScrollUp(){
        super.onLrvScrollUp();
        // Holds back image loading while the list is moving; onLrvStoped and the delayed runnables
        // in buildUI and buildLoadmoreUI resume it.
        ImageLoader.getInstance().pause();
    }

    /**
     * list列表向下滚动的时候
     */
    @Override
    protected void onLrvScrollDown(){
        super.onLrvScrollDown();
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onLrvScrollStateChanged(int newState){
        super.onLrvScrollStateChanged(newState);

    }

    @Override
    protected void onLoadMore(){
        super.onLoadMore();
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lrv_data);
        // While a request is already in flight, nothing new starts and the footer is left alone,
        // so repeated load-more triggers cannot stack requests.
        if (state == LoadingFooter.State.Loading) {
            return;
        }
        // isHasMore reflects the size of the last page seen by buildUI or buildLoadmoreUI; when it
        // is false the footer only shows the end and no request is made.
        if(isHasMore){
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.Loading, null);
            loadMoreDatas();
        }else{
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.TheEnd, null);
        }
    }

    @Override
    protected void loadDatas(boolean isNeedDialog){
        super.loadDatas(isNeedDialog);
        // Only one request is kept: any earlier load or load-more still running is cancelled so
        // its reply cannot overwrite this fresh page.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id",activity_id);
        // Always page 1, because the reply replaces the whole list in buildUI.
        map.put("page", "1");
        map.put("pageSize", String.valueOf(Constants.pageSize));
        MallModel model = new MallModel(mContext);
        requestHandle = model.activityDetail(map, new ResponseHandler(new PageResponseHandler(mContext), ActivityDetailRes.class));
    }

    protected void loadMoreDatas(){
        if(requestHandle != null){
            requestHandle.cancel(true);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id",activity_id);
        // Next page number from how many goods are loaded: with a page size of 10 and 20 goods, 20
        // / 10 + 1 = 3. A short last page such as 25 goods would also give 3 by integer division,
        // but that page set isHasMore false, so onLoadMore does not get here.
        map.put("page", "" + (mDataAdapter.getmDataList().size() / Constants.pageSize + 1));
        map.put("pageSize", String.valueOf(Constants.pageSize));
        MallModel model = new MallModel(mContext);
        requestHandle = model.activityDetail(map, new ResponseHandler(new LoadMoreResponseHandler(mContext), ActivityDetailRes.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the first-page reply: success rebuilds the list and header, while failures and
     * network errors end the refresh and show the base class's failure state or a toast.
     */
    class PageResponseHandler extends ANetworkResult{

        public Object data;

        public PageResponseHandler(Context mContext){
            super(mContext);
        }

        @Override
        public void onSuccess(BaseEntity mBaseEntity){
            // The loading dialog is dismissed before the type check, so it closes even when the
            // reply is of another type.
            ActivityDetailActivity.this.dialog.dismiss();
            if(mBaseEntity instanceof ActivityDetailRes){
                lrv_data.refreshComplete();
                buildUI((ActivityDetailRes) mBaseEntity);
            }
        }

        @Override
        public void onFail(BaseEntity mBaseEntity){

            if(mBaseEntity instanceof ActivityDetailRes){
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            }else{
                // Replies of another type are handed to the dialog's onDealFailed together with
                // their message.
                ActivityDetailActivity.this.dialog.onDealFailed(mBaseEntity.msg);
            }

        }

        @Override
        public void notNetwork(){
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity mBaseEntity){
            super.notNetwork(mBaseEntity);
            onNetError();

            // A reply of the expected type switches the list to its no-network state; a NetError
            // shows its own message; anything else shows the generic net_error text.
            if(mBaseEntity instanceof ActivityDetailRes){
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
                //首页数据加载失败
            }else if(mBaseEntity instanceof NetError){
                showToast(mBaseEntity.msg);
            }else{
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity mBaseEntity){
            onNetError();
            if(mBaseEntity instanceof ActivityDetailRes){
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
                //首页数据加载失败
            }else{
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

    }

    /**
     * Handles load-more replies. Failures keep the goods already loaded and set the footer to its
     * network-error state, whose click calls loadMoreDatas again; since the list did not grow,
     * that asks for the same page.
     */
    class LoadMoreResponseHandler extends ANetworkResult{

        public LoadMoreResponseHandler(Context mContext){
            super(mContext);
        }

        @Override
        public void onSuccess(BaseEntity mBaseEntity){
            ActivityDetailActivity.this.dialog.dismiss();
            if(mBaseEntity instanceof ActivityDetailRes){
                buildLoadmoreUI((ActivityDetailRes) mBaseEntity);
            }
        }

        @Override
        public void onFail(BaseEntity mBaseEntity){
            if(mBaseEntity instanceof ActivityDetailRes){
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener(){

                    @Override
                    public void onClick(View v){
                        loadMoreDatas();
                    }
                });
            }
        }

        @Override
        public void notNetwork(){
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity mBaseEntity){
            super.notNetwork(mBaseEntity);
            onNetError();
            if(mBaseEntity instanceof ActivityDetailRes){
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener(){

                    @Override
                    public void onClick(View v){
                        loadMoreDatas();
                    }
                });
            }else if(mBaseEntity instanceof NetError){
                showToast(mBaseEntity.msg);
            }else{
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity mBaseEntity){
            onNetError();
            if(mBaseEntity instanceof ActivityDetailRes){
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener(){

                    @Override
                    public void onClick(View v){
                        loadMoreDatas();
                    }
                });
            }else{
                showToast(getString(com.lorvavo.electroniccommerce.R.string.net_error));
            }
        }

    }

    private void buildUI(ActivityDetailRes result){
        // Clears the current list first, so a reply without goods leaves the grid empty instead of
        // showing old items.
        mDataAdapter.getmDataList().clear();
        // Resets the footer so a TheEnd state left from an earlier load does not carry over to the
        // new first page.
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);

        if(result != null && result.getData() != null && result.getData().getGoodsList() != null){
            mDataAdapter.setmDataList(result.getData().getGoodsList());
            notifyDataSetChanged();
            // A page shorter than Constants.pageSize marks the end: with a page size of 10, 7
            // goods set isHasMore false while exactly 10 set it true, so a full last page costs
            // one more request, which comes back empty and is handled by buildLoadmoreUI's empty
            // branch.
            if(result.getData().getGoodsList().size() < Constants.pageSize){
                isHasMore = false;
            }else{
                isHasMore = true;
            }
        }else{
            isHasMore = false;
            notifyDataSetChanged();
        }

        // The header changes only when the reply carries an activity; otherwise the banner and
        // description keep whatever they showed before.
        if(result != null && result.getData() != null && result.getData().getActivity() != null){
            ActivityDetailRes.ActivityBean activityBean = result.getData().getActivity();
            if (!TextUtils.isEmpty(activityBean.getImage())){
                iv_banner.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(activityBean.getImage(), iv_banner, defaultOptions);
            } else {
                iv_banner.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(activityBean.getDescription())){
                tv_activity_desc.setVisibility(View.VISIBLE);
                tv_activity_desc.setText(activityBean.getDescription());
            } else {
                tv_activity_desc.setVisibility(View.GONE);
            }
        }

        // Resumes image loading 100 ms later, so images for the new rows load even if an earlier
        // scroll left loading paused.
        lrv_data.postDelayed(new Runnable(){
            @Override
            public void run(){
                ImageLoader.getInstance().resume();
            }
        }, 100);
        // Both branches call onDataArrived; only a non-empty list is scrolled back to the top.
        if(mDataAdapter.getmDataList().size() > 0){
            lrv_data.scrollToPosition(0);
            onDataArrived();
        }else{
            onDataArrived();
        }
        // After every first-page reload the button is hidden, whatever the scroll position.
        go_top.hide();
    }

    private void buildLoadmoreUI(ActivityDetailRes result){
        // A missing or empty page ends paging: isHasMore becomes false and the footer shows the
        // end.
        if(result == null || result.getData() == null || result.getData().getGoodsList() == null || result.getData().getGoodsList().size() == 0){
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        }else{
            mDataAdapter.getmDataList().addAll(result.getData().getGoodsList());
            notifyDataSetChanged();
            // Same short-page rule as in buildUI; a full page sets the footer back to Normal so
            // the next onLoadMore can start another request.
            if(result.getData().getGoodsList().size() < Constants.pageSize){
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            }else{
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }
        lrv_data.postDelayed(new Runnable(){
            @Override
            public void run(){
                ImageLoader.getInstance().resume();
            }
        }, 100);
    }


    private void initImageLoadingOption(){
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, and
        // ImageScaleType.NONE leaves images at their decoded size without scaling them.
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(com.lorvavo.electroniccommerce.R.mipmap.icon_image_default)        // 设置图片下载期间显示的图片
                .showImageForEmptyUri(com.lorvavo.electroniccommerce.R.mipmap.icon_image_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(com.lorvavo.electroniccommerce.R.mipmap.icon_image_default)      // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                               // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                                 // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)                           //滚动停止100毫秒后再加载图片
                .build();
    }
}
