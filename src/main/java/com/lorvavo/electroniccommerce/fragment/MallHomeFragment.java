/*
 * Runs the mall home screen: a two-column staggered goods grid whose header holds an auto-playing
 * banner, a group-buy entry image, three tabs that switch the listing between "new", "hot" and
 * "best", and a block of up to two promotional activity images. initViews builds the list, header
 * and banner, and initEvents wires the clicks and fires the first goods, activity and banner
 * requests. Each request is wrapped in a ResponseHandler around PageResponseHandler or
 * LoadMoreResponseHandler, whose callbacks dispatch on the response type to buildUI,
 * buildLoadmoreUI, initBanner or initActivityHome. The shared field action carries the selected
 * tab into every goods and activity request, and requestHandle holds the current goods request so
 * that a newer one can cancel it.
 */
package com.lorvavo.electroniccommerce.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvavo.baselibrary.ui.BaseListFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.Constants;
import com.lorvavo.commonui.usermoduleui.AppWebViewActivity;
import com.lorvavo.electroniccommerce.R;
import com.lorvavo.electroniccommerce.Utils.GlideImageLoader;
import com.lorvavo.electroniccommerce.activity.ActivityDetailActivity;
import com.lorvavo.electroniccommerce.activity.GoodsDetailActivity;
import com.lorvavo.electroniccommerce.activity.GoodsSearchActivity;
import com.lorvavo.electroniccommerce.activity.PintuanActivity;
import com.lorvavo.electroniccommerce.adapter.GoodsListAdapter;
import com.lorvavo.electroniccommerce.bean.ActivityHomeRes;
import com.lorvavo.electroniccommerce.bean.BannerRes;
import com.lorvavo.electroniccommerce.bean.Goods;
import com.lorvavo.electroniccommerce.bean.GoodsListRes;
import com.lorvavo.electroniccommerce.modle.IndexModel;
import com.lorvavo.electroniccommerce.modle.MallModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.transformer.AccordionTransformer;
import com.youth.banner.transformer.BackgroundToForegroundTransformer;
import com.youth.banner.transformer.CubeInTransformer;
import com.youth.banner.transformer.CubeOutTransformer;
import com.youth.banner.transformer.DefaultTransformer;
import com.youth.banner.transformer.DepthPageTransformer;
import com.youth.banner.transformer.FlipHorizontalTransformer;
import com.youth.banner.transformer.FlipVerticalTransformer;
import com.youth.banner.transformer.ForegroundToBackgroundTransformer;
import com.youth.banner.transformer.RotateDownTransformer;
import com.youth.banner.transformer.RotateUpTransformer;
import com.youth.banner.transformer.ScaleInOutTransformer;
import com.youth.banner.transformer.StackTransformer;
import com.youth.banner.transformer.TabletTransformer;
import com.youth.banner.transformer.ZoomInTransformer;
import com.youth.banner.transformer.ZoomOutSlideTransformer;
import com.youth.banner.transformer.ZoomOutTranformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：商城首页界面
 */
public class MallHomeFragment extends BaseListFragment implements View.OnClickListener, OnBannerClickListener {
    /**
     * Inflated in initListView and added as the list header; every header widget below is looked
     * up from this view rather than from mView, so those fields stay null until initListView has
     * run.
     */
    View headerView;
    ImageView iv_group;
    /**
     * The selected state marks the current tab; onClick reloads only when the tapped tab is not
     * already selected.
     */
    TextView tv_today_new, tv_hot, tv_jingxuan;
    /**
     * Underline indicators under the three tabs; the code keeps exactly one of them VISIBLE,
     * matching the selected tab.
     */
    View view_today_new, view_hot, view_jingxuan;
    /**
     * Filled only when the activity response has exactly two entries; each view's tag holds the
     * DataBean that onClick opens.
     */
    ImageView iv_twoThumb_big, iv_twoThumb_small;//活动专场图片（2个）
    /**
     * Used only when the activity response has exactly one entry.
     */
    ImageView iv_oneThumb;
    /**
     * Container for the activity images, set to GONE when the activity response is null or has no
     * entries.
     */
    RelativeLayout rl_activity_home;

    Banner banner;
    /**
     * Filled by initTransformer; initBanner reads only index 0, so initTransformer must run before
     * the first initBanner call, as it does in initViews.
     */
    List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();

    String[] actionsArray = {"new", "hot", "best"};//最新 热销 精选
    /**
     * Starts at "new" to match the first tab, which initListView marks as selected.
     */
    String action = actionsArray[0];

    ActivityHomeRes activityHomeRes;
    /**
     * Kept so OnBannerClick can map a clicked page back to its entry; initBanner stores it even
     * when its data is null.
     */
    BannerRes bannerRes;

    /**
     * Built by initImageLoadingOption, which initViews calls first, so the options exist before
     * any header image is loaded.
     */
    DisplayImageOptions defaultOptions;

    /**
     * Only the activity handle is cancelled on a tab switch; the banner request is never cancelled
     * here.
     */
    RequestHandle requestHandle_banner, requestHandle_activityhome;

    /**
     * These three views are bound by ButterKnife against mView in initViews, not found in
     * headerView.
     */
    @BindView(R.id.go_top) FloatingActionButton go_top;
    @BindView(R.id.ll_search) LinearLayout ll_search;
    @BindView(R.id.view_title_header) View view_title_header;
    /**
     * Scroll distance over which the title background fades in; set in initListView.
     */
    int ll_title_header_height;

    /**
     * Last alpha applied to the title background, kept between 0 and 200 for non-negative scroll
     * distances.
     */
    int alpha = 0;

    @Override protected int getContentViewResId() {
        return R.layout.fragment_mall_home;
    }

    @Override public int getTopBarBgColorID() {
        return R.color.white;
    }

    @Override public String getLeftString() {
        return "   ";
    }

    @Override public int getLeftResID() {
        return R.mipmap.icon_back;
    }

    @Override public int getTitleColorID() {
        return R.color.color_333333;
    }

    @Override public String getTitleString() {
        return "";
    }

    @Override public String getRightString() {
        return "";
    }

    @Override public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }

    @Override public boolean isHasLeftButton() {
        return true;
    }

    @Override public boolean isHasRightButton() {
        return false;
    }

    @Override public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        };
    }

    @Override public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        };
    }

    @Override protected void initViews() {
        // The order of the steps below matters: image options come before any image load, binding
        // comes before initListView because it uses view_title_header, and initTransformer comes
        // before initBanner because initBanner reads transformers.get(0).
        super.initViews();
        initImageLoadingOption();
        ButterKnife.bind(this, mView);
        AutoUtils.auto(mView);

        initListView();
        initTransformer();
        // Gives bannerRes a non-null value before the network banner arrives and sets the banner
        // up through the same path the response later takes.
        initBanner(new BannerRes());
        // The back-to-top button stays hidden until onLrvScrolled sees a scroll distance beyond
        // one screen height.
        go_top.hide();
        // A white fill with a 1-pixel white stroke and a corner radius of 30 design units scaled
        // to the display height, so the search bar is drawn as a rounded white pill.
        ll_search.setBackground(getShapeDrawable(1, AutoUtils.getDisplayHeightValue(30), Color.parseColor
                ("#ffffff"), Color.parseColor("#ffffff")));
    }

    /**
     * 绘画一个图形
     *
     */
    private GradientDrawable getShapeDrawable(int strokeWidth, int roundRadius, int strokeColor, int
            fillColor) {
        // A new GradientDrawable is a rectangle by default, so the radius set below rounds all
        // four corners equally and the stroke is drawn along its rounded outline.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    @Override protected void initEvents() {
        // The click listeners attached here rely on the fields that initListView and ButterKnife
        // set; a null field would throw a NullPointerException at this point.
        super.initEvents();
        iv_group.setOnClickListener(this);
        tv_today_new.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        tv_jingxuan.setOnClickListener(this);

        ll_search.setOnClickListener(this);
        go_top.setOnClickListener(this);
        // Requests the first goods page and, through loadDatas, the activity block for the current
        // tab; the banner is requested separately right after.
        loadDatas(true);
        requestBanner();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again with an empty list, it reloads the first page and the
        // activity block; the banner is not re-requested on this path.
        if (!hidden) {
            if (mDataAdapter.getmDataList() == null || mDataAdapter.getmDataList().size() == 0) {
                loadDatas(false);
            }
        }
    }

    protected void initListView() {
        // Starts the adapter with an empty list so that onHiddenChanged, buildUI and
        // onListItemClick can read getmDataList without a null check.
        GoodsListAdapter adapter = new GoodsListAdapter(mContext);
        adapter.setHomePage(true);
        adapter.setmDataList(new ArrayList());
        // Two columns laid out vertically in a staggered grid, so goods cards of different heights
        // pack without gaps.
        setAdapter(adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setPullRefreshEnabled(true);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_mall_home, null);
        AutoUtils.auto(headerView);
        // The header scrolls with the grid, which is why its widgets are found in headerView and
        // not in the fragment layout.
        addHeaderView(headerView);

        banner = (Banner) headerView.findViewById(R.id.banner);

        iv_group = (ImageView) headerView.findViewById(R.id.iv_group);
        tv_today_new = (TextView) headerView.findViewById(R.id.tv_today_new);
        tv_hot = (TextView) headerView.findViewById(R.id.tv_hot);
        tv_jingxuan = (TextView) headerView.findViewById(R.id.tv_jingxuan);
        // The first tab starts selected with its underline shown, consistent with action starting
        // at actionsArray[0].
        tv_today_new.setSelected(true);
        view_today_new = headerView.findViewById(R.id.view_today_new);
        view_hot = headerView.findViewById(R.id.view_hot);
        view_jingxuan = headerView.findViewById(R.id.view_jingxuan);
        view_today_new.setVisibility(View.VISIBLE);
        view_hot.setVisibility(View.INVISIBLE);
        view_jingxuan.setVisibility(View.INVISIBLE);

        rl_activity_home = (RelativeLayout) headerView.findViewById(R.id.rl_activity_home);
        iv_twoThumb_big = (ImageView) headerView.findViewById(R.id.iv_twoThumb_big);
        iv_twoThumb_small = (ImageView) headerView.findViewById(R.id.iv_twoThumb_small);
        iv_oneThumb = (ImageView) headerView.findViewById(R.id.iv_oneThumb);
        iv_twoThumb_big.setOnClickListener(this);
        iv_twoThumb_small.setOnClickListener(this);
        iv_oneThumb.setOnClickListener(this);

        view_title_header.measure(0, 0);
        // The fade distance is 100 design units scaled to the display height by AutoUtils;
        // onLrvScrolled skips the fade while this value is 0 or less.
        ll_title_header_height = AutoUtils.getDisplayHeightValue(100);
    }

    private void initBanner(final BannerRes bannerRes) {
        // Stored before the null check, so a response without data still replaces the previous
        // bannerRes.
        this.bannerRes = bannerRes;
        if (bannerRes != null&&bannerRes.getData()!=null) {
            List<String> list = new ArrayList<>();
            // Collects only entries whose image URL is non-empty; the try block means an entry
            // whose content throws only drops that image instead of aborting the loop.
            for (BannerRes.Data dataBean : bannerRes.getData().getBanner()) {
                try {
                    if (!TextUtils.isEmpty(dataBean.getContent().getImage()))
                        list.add(dataBean.getContent().getImage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Pages are loaded through GlideImageLoader, clicks come back to this fragment's
            // OnBannerClick, pages change every 3000 ms, and start begins autoplay.
            banner.setImages(list).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this)
                    .setDelayTime(3000).start();
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // Always the first registered transformer, DefaultTransformer; the other registered
            // transformers are not chosen in the shown code.
            banner.setBannerAnimation(transformers.get(0));

            // The first group entry supplies the image of the group-buy entry under the banner;
            // without group entries a built-in icon is shown.
            if (bannerRes.getData().getGroup() != null && bannerRes.getData().getGroup().size() > 0) {//大图下方团长标准入口

                BannerRes.Data data = bannerRes.getData().getGroup().get(0);
                ImageLoader.getInstance().displayImage(data.getContent().getImage(), iv_group,
                        defaultOptions);
            } else {
                iv_group.setImageResource(R.mipmap.icon_pintuan);
            }
        }
    }

    /**
     * 动画集合
     */
    public void initTransformer() {
        // Registers page transformer classes in a fixed order; index 0 is the one initBanner
        // applies.
        transformers.add(DefaultTransformer.class);
        transformers.add(AccordionTransformer.class);
        transformers.add(BackgroundToForegroundTransformer.class);
        transformers.add(ForegroundToBackgroundTransformer.class);
        transformers.add(CubeInTransformer.class);
        transformers.add(CubeOutTransformer.class);
        transformers.add(DepthPageTransformer.class);
        transformers.add(FlipHorizontalTransformer.class);
        transformers.add(FlipVerticalTransformer.class);
        transformers.add(RotateDownTransformer.class);
        transformers.add(RotateUpTransformer.class);
        transformers.add(ScaleInOutTransformer.class);
        transformers.add(StackTransformer.class);
        transformers.add(TabletTransformer.class);
        transformers.add(ZoomInTransformer.class);
        transformers.add(ZoomOutTranformer.class);
        transformers.add(ZoomOutSlideTransformer.class);
    }

    @Override public void OnBannerClick(int position) {
        if (bannerRes != null) {
            // The position is treated as one-based: a click on position 1 reads entry 0 of the
            // banner list.
            BannerRes.Data dataBean = bannerRes.getData().getBanner().get(position - 1);
            // A "GOODS" entry opens goods detail with the content URL field passed as the goods
            // id; an "H5" entry opens a web view with that URL and the content name as title; any
            // other type is ignored.
            if (TextUtils.equals("GOODS", dataBean.getType())) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("goodsid", dataBean.getContent().getUrl());
                startActivity(intent);
            } else if (TextUtils.equals("H5", dataBean.getType())) {
                Intent intent = new Intent(mContext, AppWebViewActivity.class);
                intent.putExtra("url", dataBean.getContent().getUrl());
                intent.putExtra("title", dataBean.getContent().getName());
                startActivity(intent);
            }
        }

    }

    @Override public void onClick(View v) {
        // Dispatches on the id of the clicked view; the three tab branches differ only in the
        // action value and in which tab and underline end up selected.
        int i = v.getId();
        if (i == R.id.ll_search) {
            Intent intent_search = new Intent(mContext, GoodsSearchActivity.class);
            startActivity(intent_search);

        } else if (i == R.id.iv_group) {
            Intent intent_group = new Intent(mContext, PintuanActivity.class);
            intent_group.putExtra("url", "http://m.mall.example/#/groups");
            intent_group.putExtra("title", "拼团");
            startActivity(intent_group);

        } else if (i == R.id.tv_today_new) {
            // Tapping the tab that is already selected does nothing, so no duplicate request is
            // sent.
            if (!tv_today_new.isSelected()) {
                // The dialog is dismissed in the handlers' onSuccess and onFail for whichever
                // response arrives.
                dialog.show();
                action = actionsArray[0];
                // Both pending activity and goods requests are cancelled so that only requests for
                // the newly chosen action stay in flight.
                if (requestHandle_activityhome != null) {
                    requestHandle_activityhome.cancel(true);
                }
                if (requestHandle != null) {
                    requestHandle.cancel(true);
                }
                // Reloads page 1 with the new action, which also re-requests the activity block
                // through requestActivityHome.
                loadDatas(false);
                tv_today_new.setSelected(true);
                tv_hot.setSelected(false);
                tv_jingxuan.setSelected(false);

                view_today_new.setVisibility(View.VISIBLE);
                view_hot.setVisibility(View.INVISIBLE);
                view_jingxuan.setVisibility(View.INVISIBLE);
            }

        } else if (i == R.id.tv_hot) {
            if (!tv_hot.isSelected()) {
                dialog.show();
                action = actionsArray[1];
                if (requestHandle_activityhome != null) {
                    requestHandle_activityhome.cancel(true);
                }
                if (requestHandle != null) {
                    requestHandle.cancel(true);
                }
                loadDatas(false);
                tv_today_new.setSelected(false);
                tv_hot.setSelected(true);
                tv_jingxuan.setSelected(false);

                view_today_new.setVisibility(View.INVISIBLE);
                view_hot.setVisibility(View.VISIBLE);
                view_jingxuan.setVisibility(View.INVISIBLE);
            }

        } else if (i == R.id.tv_jingxuan) {
            if (!tv_jingxuan.isSelected()) {
                dialog.show();
                action = actionsArray[2];
                if (requestHandle_activityhome != null) {
                    requestHandle_activityhome.cancel(true);
                }
                if (requestHandle != null) {
                    requestHandle.cancel(true);
                }
                loadDatas(false);
                tv_today_new.setSelected(false);
                tv_hot.setSelected(false);
                tv_jingxuan.setSelected(true);

                view_today_new.setVisibility(View.INVISIBLE);
                view_hot.setVisibility(View.INVISIBLE);
                view_jingxuan.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.go_top) {
            // Hides the button and jumps the list back to its first row, the header, without
            // animation.
            go_top.hide();
            lrv_data.scrollToPosition(0);

        } else if (i == R.id.iv_twoThumb_big) {
            // The tag is set by initActivityHome only when an image was shown for this slot; a
            // null tag means the slot is empty and the tap is ignored.
            if (iv_twoThumb_big.getTag() != null) {
                ActivityHomeRes.DataBean dataBean = (ActivityHomeRes.DataBean) iv_twoThumb_big.getTag();
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                intent.putExtra("title", dataBean.getActivityName());
                intent.putExtra("activity_id", dataBean.getId());
                startActivity(intent);
            }

        } else if (i == R.id.iv_twoThumb_small) {
            // Same handling as the big image, using the DataBean that initActivityHome stored on
            // the small image.
            if (iv_twoThumb_small.getTag() != null) {
                ActivityHomeRes.DataBean dataBean = (ActivityHomeRes.DataBean) iv_twoThumb_small
                        .getTag();
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                intent.putExtra("title", dataBean.getActivityName());
                intent.putExtra("activity_id", dataBean.getId());
                startActivity(intent);
            }

        } else if (i == R.id.iv_oneThumb) {
            // Same handling for the single-activity image, which is tagged only when the response
            // had exactly one entry with a non-empty oneThumb.
            if (iv_oneThumb.getTag() != null) {
                ActivityHomeRes.DataBean dataBean = (ActivityHomeRes.DataBean) iv_oneThumb.getTag();
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                intent.putExtra("title", dataBean.getActivityName());
                intent.putExtra("activity_id", dataBean.getId());
                startActivity(intent);
            }

        }

    }

    @Override protected void onListItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onListItemClick(vh, position);
        // The position indexes the adapter's goods list directly, and the goods id is converted to
        // a String because the detail screen reads "goodsid" as text, as the banner path does.
        Goods goods = (Goods) mDataAdapter.getmDataList().get(position);
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsid", String.valueOf(goods.getGoodsId()));
        startActivity(intent);
    }

    protected void requestBanner() {
        // Asks for banners with position "APP"; the response reaches
        // PageResponseHandler.onSuccess, which passes a BannerRes to initBanner.
        IndexModel model = new IndexModel(mContext);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("position", "APP");
        requestHandle_banner = model.advertisement(paramsMap,
                new ResponseHandler(new PageResponseHandler(mContext), BannerRes.class));
    }

    protected void requestActivityHome() {
        MallModel model = new MallModel(mContext);
        // Uses the current tab's action, so the activity block changes with the tab; the response
        // goes to initActivityHome.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("action", action);
        requestHandle_activityhome = model.activityHome(paramMap,
                new ResponseHandler(new PageResponseHandler(mContext), ActivityHomeRes
                        .class));
    }

    @Override protected void onLoadMore() {
        super.onLoadMore();
        // While the footer already shows Loading, a request is in flight, so further scroll
        // triggers return early instead of sending duplicate page requests.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lrv_data);
        if (state == LoadingFooter.State.Loading) {
            return;
        }
        // isHasMore is set by buildUI and buildLoadmoreUI from whether the last page came back
        // full.
        if (isHasMore) {
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                    LoadingFooter.State.Loading, null);
            loadMoreDatas();
        } else {
            RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                    LoadingFooter.State.TheEnd, null);
        }
    }

    @Override protected void onPulldownRefresh() {
        super.onPulldownRefresh();
        loadDatas(false);
        requestBanner();
    }

    /**
     * Image loading is paused on each scroll callback and resumed in onLrvStoped and 100 ms after
     * buildUI or buildLoadmoreUI, so decoding does not compete with scrolling.
     */
    @Override protected void onLrvScrolled(int distanceX, int distanceY) {
        super.onLrvScrolled(distanceX, distanceY);
        ImageLoader.getInstance().pause();
        // The back-to-top button appears once distanceY exceeds one screen height and hides again
        // below it; the isShown checks avoid repeating the show or hide animation.
        if (distanceY > screenHeight) {
            if (!go_top.isShown()) {
                go_top.show();
            }
        } else {
            if (go_top.isShown()) {
                go_top.hide();
            }
        }
        Log.d("distanceY===", distanceY + "");
        if (ll_title_header_height > 0) {
            if (distanceY < ll_title_header_height) {
                // Alpha grows linearly with the scroll distance up to 200: for example, with a
                // fade distance of 150 and distanceY 75, alpha is 75 / 150 * 200 = 100.
                alpha = (int) (distanceY * 1.0f / new Float(ll_title_header_height) * 200);
                view_title_header.getBackground().setAlpha(alpha);
            } else {
                // Past the fade distance the alpha is held at 200, below the full 255, so the
                // title background stays slightly translucent.
                alpha = 200;
                view_title_header.getBackground().setAlpha(alpha);
            }
        }
    }

    @Override protected void onLrvStoped() {
        super.onLrvStoped();
        ImageLoader.getInstance().resume();
    }

    @Override protected void onLrvScrollUp() {
        super.onLrvScrollUp();
        ImageLoader.getInstance().pause();
    }

    @Override protected void onLrvScrollDown() {
        super.onLrvScrollDown();
        ImageLoader.getInstance().pause();
    }

    @Override protected void onLrvScrollStateChanged(int newState) {
        super.onLrvScrollStateChanged(newState);
    }

    @Override protected void loadDatas(boolean flag) {
        // flag is only passed to the base class; this method always requests page 1 for the
        // current action.
        super.loadDatas(flag);
        // Cancels any pending goods request, whether a first page or a load-more, so that only one
        // goods request is in flight at a time.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        MallModel model = new MallModel(mContext);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("action", action);
        paramMap.put("page", "1");
        paramMap.put("pageSize", String.valueOf(Constants.pageSize));
        // The first-page response goes through PageResponseHandler to buildUI, which replaces the
        // list instead of appending.
        requestHandle = model.home(paramMap,
                new ResponseHandler(new PageResponseHandler(mContext), GoodsListRes
                        .class));
        // Each first-page load also refreshes the activity block, on initial load,
        // pull-to-refresh, tab switch and re-show.
        requestActivityHome();
    }

    protected void loadMoreDatas() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        MallModel model = new MallModel(mContext);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("action", action);
        // The next page number comes from the items already loaded, using integer division: with a
        // page size of 10, 20 items give page 3, and 25 items also give page 3.
        paramMap.put("page", (mDataAdapter.getmDataList().size() / Constants.pageSize + 1) + "");
        paramMap.put("pageSize", String.valueOf(Constants.pageSize));
        // Uses LoadMoreResponseHandler, so the result is appended by buildLoadmoreUI, and a
        // failure puts a retry footer on the list rather than an empty-state screen.
        requestHandle = model.home(paramMap,
                new ResponseHandler(new LoadMoreResponseHandler(mContext), GoodsListRes
                        .class));
    }

    private void initActivityHome(ActivityHomeRes activityHomeRes) {
        this.activityHomeRes = activityHomeRes;
        // A null response, null data or an empty list hides the whole activity block.
        if (activityHomeRes==null||activityHomeRes.getData() == null || activityHomeRes.getData().size() == 0) {
            rl_activity_home.setVisibility(View.GONE);
        } else {
            rl_activity_home.setVisibility(View.VISIBLE);
            // One entry uses the single wide image, two entries use the big and small pair; with
            // more than two entries neither branch runs and the three image views keep their
            // previous visibility and tags.
            if (activityHomeRes.getData().size() == 1) {
                ActivityHomeRes.DataBean dataBean = activityHomeRes.getData().get(0);
                // An empty oneThumb URL hides all three images while the block stays visible, and
                // clears the tag so taps are ignored.
                if (!TextUtils.isEmpty(dataBean.getOneThumb())) {
                    iv_oneThumb.setVisibility(View.VISIBLE);
                    iv_twoThumb_big.setVisibility(View.GONE);
                    iv_twoThumb_small.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(dataBean.getOneThumb(), iv_oneThumb,
                            defaultOptions, new ImageLoadingListener() {
                                @Override public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap
                                        loadedImage) {
                                    // Once the bitmap loads, it is replaced by an anti-aliased
                                    // drawable with a 10-pixel corner radius; until then the stub
                                    // image from defaultOptions is shown.
                                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory
                                            .create(view.getResources(), loadedImage);
                                    roundedDrawable.getPaint().setAntiAlias(true);
                                    roundedDrawable.setCornerRadius(10);
                                    iv_oneThumb.setImageDrawable(roundedDrawable);

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            }
                    );
                    // The tag is the DataBean that onClick reads for the activity title and id.
                    iv_oneThumb.setTag(dataBean);
                } else {
                    iv_oneThumb.setVisibility(View.GONE);
                    iv_twoThumb_big.setVisibility(View.GONE);
                    iv_twoThumb_small.setVisibility(View.GONE);

                    iv_oneThumb.setTag(null);
                }
            } else if (activityHomeRes.getData().size() == 2) {
                // The first entry supplies the big left image through twoThumb_big and the second
                // entry supplies the small right image through twoThumb_small; each slot is hidden
                // on its own when its URL is empty.
                iv_oneThumb.setVisibility(View.GONE);
                //左大右小   左：1（big）、右：2（small）
                ActivityHomeRes.DataBean dataBeanBig = activityHomeRes.getData().get(0);
                ActivityHomeRes.DataBean dataBeanSmall = activityHomeRes.getData().get(1);
                if (!TextUtils.isEmpty(dataBeanBig.getTwoThumb_big())) {
                    iv_twoThumb_big.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(dataBeanBig.getTwoThumb_big(),
                            iv_twoThumb_big, defaultOptions, new ImageLoadingListener() {
                                @Override public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap
                                        loadedImage) {
                                    // Same rounding as the single image: a 10-pixel corner radius
                                    // applied after loading.
                                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory
                                            .create(view.getResources(), loadedImage);
                                    roundedDrawable.getPaint().setAntiAlias(true);
                                    roundedDrawable.setCornerRadius(10);
                                    iv_twoThumb_big.setImageDrawable(roundedDrawable);

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            }
                    );
                    iv_twoThumb_big.setTag(dataBeanBig);
                } else {
                    iv_twoThumb_big.setVisibility(View.GONE);
                    iv_twoThumb_big.setTag(null);
                }

                // Checked independently of the big image, so one slot can show while the other is
                // hidden.
                if (!TextUtils.isEmpty(dataBeanSmall.getTwoThumb_small())) {
                    iv_twoThumb_small.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(dataBeanSmall.getTwoThumb_small(),
                            iv_twoThumb_small, defaultOptions, new ImageLoadingListener() {
                                @Override public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap
                                        loadedImage) {
                                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory
                                            .create(view.getResources(), loadedImage);
                                    roundedDrawable.getPaint().setAntiAlias(true);
                                    roundedDrawable.setCornerRadius(10);
                                    iv_twoThumb_small.setImageDrawable(roundedDrawable);

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            }
                    );
                    iv_twoThumb_small.setTag(dataBeanSmall);
                } else {
                    iv_twoThumb_small.setVisibility(View.GONE);
                    iv_twoThumb_small.setTag(null);
                }
            }
        }
    }

    private void buildUI(GoodsListRes result) {
        // Clears the old rows first, so an empty or failed first page leaves the list empty
        // instead of showing stale goods from another tab.
        mDataAdapter.getmDataList().clear();
        RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            isHasMore = false;
            notifyDataSetChanged();
        } else {
            mDataAdapter.setmDataList(result.getData());
            notifyDataSetChanged();
            // More pages are assumed only when a full page came back: with a page size of 10, 10
            // items set isHasMore to true and 7 set it to false.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
            } else {
                isHasMore = true;
            }
        }
        // Resumes image loading after 100 ms, since scroll callbacks may have left the loader
        // paused when the new rows bind.
        lrv_data.postDelayed(new Runnable() {
            @Override public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

        // Switches the base screen state to content or to the blank-list message based on the
        // adapter's list after the rebuild.
        if (mDataAdapter.getmDataList().size() > 0) {
            onDataArrived();
        } else {
            onDataArrivedEmpty(getString(R.string.alert_blank));
        }
    }

    private void buildLoadmoreUI(GoodsListRes result) {
        // An empty or null page means the end was reached, so the footer shows TheEnd and no
        // further load-more requests are sent.
        if (result == null || result.getData() == null || result.getData().size() == 0) {
            isHasMore = false;
            RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            notifyDataSetChanged();
        } else {
            // Appends to the adapter's existing list, which loadMoreDatas then counts to compute
            // the following page number.
            mDataAdapter.getmDataList().addAll(result.getData());
            notifyDataSetChanged();
            // A short page marks the end; a full page restores the Normal footer so that the next
            // scroll to the bottom can trigger onLoadMore again.
            if (result.getData().size() < Constants.pageSize) {
                isHasMore = false;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.TheEnd);
            } else {
                isHasMore = true;
                RecyclerViewStateUtils.setFooterViewState(lrv_data, LoadingFooter.State.Normal);
            }
        }
        lrv_data.postDelayed(new Runnable() {
            @Override public void run() {
                ImageLoader.getInstance().resume();
            }
        }, 100);

    }

    /**
     * 加载图片配置
     */
    private void initImageLoadingOption() {
        // The default icon is shown while loading, for an empty URI and on failure; images are
        // cached in memory and on disc, left unscaled, decoded as RGB_565 (2 bytes per pixel
        // instead of 4 for ARGB_8888), and loaded after a 100 ms delay.
        defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_image_default)
                .showImageForEmptyUri(R.mipmap.icon_image_default)
                .showImageOnFail(R.mipmap.icon_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();
    }

    /**
     * Handles load-more responses only; every callback except the no-argument notNetwork returns
     * early when the fragment is no longer added, so no views of a detached fragment are touched.
     */
    class LoadMoreResponseHandler extends ANetworkResult {

        public LoadMoreResponseHandler(Context context) {
            super(context);
        }

        @Override public void onSuccess(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            dialog.dismiss();
            if (entity instanceof GoodsListRes) {
                buildLoadmoreUI((GoodsListRes) entity);
            }
        }

        @Override public void onFail(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            // The NetWorkError footer's click handler calls loadMoreDatas again, which recomputes
            // the same page number from the unchanged list size.
            if (entity instanceof GoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State
                                .NetWorkError, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                loadMoreDatas();
                            }
                        });
            }
        }

        @Override public void notNetwork() {
            onNetError();
        }

        @Override public void notNetwork(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            // Runs the base handling and onNetError, then shows a retry footer for a goods
            // response, the NetError's own message, or a generic network-error toast.
            super.notNetwork(entity);
            onNetError();
            if (entity instanceof GoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State
                                .NetWorkError, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                loadMoreDatas();
                            }
                        });
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override public void connectionTimeOut(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            onNetError();
            // On timeout a goods response gets the same retry footer; any other type gets the
            // generic network-error toast.
            if (entity instanceof GoodsListRes) {
                RecyclerViewStateUtils.setFooterViewState(mContext, lrv_data, Constants.pageSize,
                        LoadingFooter.State
                                .NetWorkError, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                loadMoreDatas();
                            }
                        });
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Shared by the first-page goods, banner and activity requests; onSuccess dispatches on the
     * concrete response type to buildUI, initBanner or initActivityHome.
     */
    class PageResponseHandler extends ANetworkResult {

        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override public void onSuccess(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            dialog.dismiss();
            if (entity instanceof GoodsListRes) {
                // Ends the pull-to-refresh indicator before rebuilding, so it stops whether the
                // page has data or is empty.
                lrv_data.refreshComplete();
                buildUI((GoodsListRes) entity);
            } else if (entity instanceof BannerRes) {
                initBanner((BannerRes) entity);
            } else if (entity instanceof ActivityHomeRes) {
                initActivityHome((ActivityHomeRes) entity);
            }
        }

        @Override public void onFail(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            dialog.dismiss();
            // A failed goods request ends the refresh and shows the base failure state; a failed
            // banner or activity request reports the entity's message through the dialog instead.
            if (entity instanceof GoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedFailed();
            } else {
                dialog.onDealFailed(entity.msg);
            }
        }

        @Override public void notNetwork() {
            onNetError();

        }

        @Override public void notNetwork(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            super.notNetwork(entity);
            onNetError();
            // A goods response without network shows the base no-network state; other types only
            // get a toast, the NetError's message or a generic network-error text.
            if (entity instanceof GoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else if (entity instanceof NetError) {
                showToast(entity.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override public void connectionTimeOut(BaseEntity entity) {
            if (!isAdded()) {
                return;
            }
            onNetError();
            // A timeout on the goods request is shown like a missing network; banner and activity
            // timeouts only show a toast.
            if (entity instanceof GoodsListRes) {
                lrv_data.refreshComplete();
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }
}
