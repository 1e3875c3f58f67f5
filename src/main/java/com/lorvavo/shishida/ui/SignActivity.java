/*
 * Shows the user's check-in progress screen and performs the check-in. Loading starts in
 * initEvents, which asks the server for sign info. The reply goes through PageResponseHandler to
 * buildUI, which fills in the level texts and the description. It then goes to reSize, which sizes
 * the blue progress bar and the orange gain bar against the white full-width track. Tapping the
 * sign icon sends the sign request with a handler marked "Y"; that reply swaps the icon,
 * broadcasts "signed", refetches sign info and plays the floating animation. The animation reads
 * firstWidth and secondWidth, so it depends on an earlier reSize having set them.
 */
package com.lorvavo.shishida.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestHandle;
import com.lorvavo.baselibrary.entity.User;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.SignInfoRes;
import com.lorvavo.shishida.model.UserModel;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/*
 * 签到页面
 * */
public class SignActivity extends BaseActivity {

    /**
     * Full-width white track; its laid-out width is the 100% reference for both coloured bars in
     * reSize.
     */
    @BindView(R.id.view_sign_third)
    View viewSignThird;
    /**
     * Orange bar showing how far the progress would reach after the check-in gain.
     */
    @BindView(R.id.view_sign_second)
    View viewSignSecond;
    /**
     * Blue bar whose width is the current share of the experience needed for the next level.
     */
    @BindView(R.id.view_sign_first)
    View viewSignFirst;
    @BindView(R.id.iv_cur_level)
    ImageView ivCurLevel;
    @BindView(R.id.iv_next_level)
    ImageView ivNextLevel;
    @BindView(R.id.tv_update_exp)
    TextView tvUpdateExp;
    @BindView(R.id.tv_cur_level)
    TextView tvCurLevel;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.tv_shuoming_title)
    TextView tvShuomingTitle;
    @BindView(R.id.tv_shuoming_detail)
    TextView tvShuomingDetail;
    //签到图标
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    /*
    * 签到获得的经验值
    * */
    int extra = 10;

    // 如果第二条 显示的太短 强制显示的最小宽度
    int minExtraWidth = 50;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_sign;
    }

    /*
    *沉浸式状态栏
    * */
    @Override
    public int getSystemStatusColor() {
        return R.color.white;
    }

    /*
    *白色状态栏
    * */
    @Override
    public boolean isSysytemStatusLight() {
        return true;
    }


    /*
    * topbar的背景颜色
    * */
    @Override
    public int getTopBarBgColorID() {
        return R.color.white;
    }

    /*
    * 返回按钮文字
    * */
    @Override
    public String getLeftString() {
        return "   ";
    }

    /*
   * 左侧返回按钮的资源
   * */
    @Override
    public int getLeftResID() {
        return R.mipmap.icon_back_whitebg;
    }

    /*
* title的颜色资源ID
* */
    @Override
    public int getTitleColorID() {
        return R.color.color_333333;
    }

    /*
    * title的文字对象
    * */
    @Override
    public String getTitleString() {
        return "签到";
    }

    /*
    * Right文字对象
    * */
    @Override
    public String getRightString() {
        return "";
    }

    /*
    *right文字的颜色
    * */
    @Override
    public int getRightTitleColorID() {
        return super.getRightTitleColorID();
    }

    /*
    * 是否有返回按钮
    * */
    @Override
    public boolean isHasLeftButton() {
        return true;
    }

    /*
    * 是否有右侧按钮
    * */
    @Override
    public boolean isHasRightButton() {
        return false;
    }

    /*
    * 点击左侧按钮
    * */
    @Override
    public View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /*
    * 点击右侧按钮
    * */
    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * 页面第一次创建时的初始化操作；如果savedInstanceState为null，则读取启动Intent中传递的参数
     *
     * @param savedInstanceState
     */
    @Override
    protected void initConfigs(Bundle savedInstanceState) {
        super.initConfigs(savedInstanceState);
        Bundle extras;
        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
        } else {
            extras = savedInstanceState;
        }
        if (extras != null && extras.containsKey("data")){
        }
    }

    /**
     * 页面销毁前系统会回调此来保存页面数据
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * 初始化View的代码写在这个方法中
     */
    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        AutoUtils.auto(this);
        // The three bars are pill-shaped drawables built in code, so they are set here rather than
        // taken from the layout.
        viewSignFirst.setBackground(getFirstCoverDrawable());
        viewSignSecond.setBackground(getSecondCoverDrawable());
        viewSignThird.setBackground(getThirdCoverDrawable());
    }

    /**
     * 初始化事件，并加载页面数据
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        loadDatas(true);
    }

    /*
    * 签到的网络请求
    * */
    RequestHandle requestHandle_sign;

    /**
     * 从服务器更新页面数据
     */
    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
        // requestHandle is the inherited handle for the sign-info fetch, so a newer fetch replaces
        // an older one still running; the sign request has its own handle and is not cancelled
        // here.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Without a stored token, the request is still sent, with an empty uid.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User u = UserUtils.getLoginInfo(mContext).getData();
            uid = u.getUid();
        }
        UserModel userModel = new UserModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid",uid);
        // ResponseHandler parses the reply as SignInfoRes, and the handler's data stays null, so
        // onSuccess takes the plain reSize branch.
        requestHandle = userModel.signinfo(params,new ResponseHandler(new PageResponseHandler(mContext), SignInfoRes.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again once the base onCreate has returned.
        ButterKnife.bind(this);
    }
    @OnClick(R.id.iv_sign)
    public void onViewClicked() {
        requestSign();
    }

    /*
    * 签到
    * */
    protected void requestSign() {
        // Only the previous sign request is cancelled, so a sign-info refresh still in flight
        // keeps running.
        if (requestHandle_sign != null) {
            requestHandle_sign.cancel(true);
        }
        // The dialog is dismissed in onSuccess, or handed the failure message in onFail.
        dialog.show();
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            User u = UserUtils.getLoginInfo(mContext).getData();
            uid = u.getUid();
        }
        UserModel userModel = new UserModel(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("uid",uid);
        PageResponseHandler pageResponseHandler = new PageResponseHandler(mContext);
        // Both requests share the same handler class; this marker is the only thing that tells
        // onSuccess the reply came from a check-in.
        pageResponseHandler.data = "Y";
        requestHandle_sign = userModel.sign(params,new ResponseHandler(pageResponseHandler, SignInfoRes.class));
    }


    /**
     * 网络请求回调
     */
    class PageResponseHandler extends ANetworkResult {
        /**
         * Set to "Y" only for sign requests; null for sign-info fetches.
         */
        public Object data;

        /**
         * @param context
         */
        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity data) {
            dialog.dismiss();
            if (data instanceof SignInfoRes) {
                buildUI((SignInfoRes) data);
                // 此时如果data的值是Y 说明是点击了签到按钮
                // 此时应当在小球上方浮动出获得经验值的样式
                if(this.data != null&&this.data.equals("Y")){

                    // 通知更新我的的签到UI
                    EventBus.getDefault().post("signed");

                    // 将小球换成已签到
                    ivSign.setVisibility(View.GONE);
                    // ivSigned is bound from R.id.iv_signed by the view binding, like the other
                    // fields.
                    ivSigned.setVisibility(View.VISIBLE);

                    // 再次请求接口 更新UI
                    loadDatas(false);

                    // 开启浮动动画
                    startAnimation();
                }else{ // 否则 是刚刚进页面 则不需要上浮的动画
                    reSize((SignInfoRes) data);
                }
            }
        }

        @Override
        public void onFail(BaseEntity data) {
            // The message shown comes from the failed entity's msg.
            dialog.onDealFailed(data.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity data) {
            super.notNetwork(data);
            onNetError();
            // A SignInfoRes entity delivered without a network goes to onDataArrivedWithNoNet. A
            // NetError shows its own message, and anything else shows the generic network error
            // string.
            if (data instanceof SignInfoRes) {
                onDataArrivedWithNoNet();
            } else if (data instanceof NetError) {
                showToast(data.msg);
            } else {
                showToast(getString(R.string.net_error));
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity data) {
            onNetError();
            if (data instanceof SignInfoRes) {
                onDataArrivedWithNoNet();
            } else {
                showToast(getString(R.string.net_error));
            }
        }
    }

    @BindView(R.id.iv_signed)
    ImageView ivSigned;

    /*
    * 签到成功的动画
    * */
    private void startAnimation() {
        tvAlert.setVisibility(View.VISIBLE);
        tvAlert.setText("+"+extra);
        // 以当前等级文字的位置为基准计算浮动的坐标
        int[] xy = new int[2];
        // The window coordinates of the current-level text give the vertical point where the
        // "+extra" label starts.
        tvCurLevel.getLocationInWindow(xy);
        // measure(0,0) passes an unspecified spec with size 0, so the measured width is the text's
        // natural width even before layout.
        tvCurLevel.measure(0,0);
        tvAlert.measure(0,0);
        // 开始坐标
        int startX = screenWidth/2  -  tvAlert.getMeasuredWidth() /2;
        int startY = xy[1];
        int endX  = screenWidth/2  - tvAlert.getMeasuredWidth() /2;
        // The label travels 200 design units upward, scaled to screen pixels by AutoUtils.
        int endY = xy[1] - AutoUtils.getDisplayHeightValue(200);

        // 浮动的角标闪动动画
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f,0f);
        // These are passed to TranslateAnimation as pixel deltas.
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(1200);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);
        animationSet.setRepeatMode(AnimationSet.REVERSE);
        animationSet.setRepeatCount(AnimationSet.INFINITE);
        animationSet.setStartOffset(0);
        tvAlert.startAnimation(animationSet);

        // 经验点背景extra的动画

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1200);
        // Runs over the same 1200 ms as the label animation, so the blue bar grows while the label
        // rises and fades.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                // Grows viewSignFirst from firstWidth to secondWidth; e.g. 300 to 400 at cVal 0.5
                // gives 350. Both are set by reSize.
                int width = (int) (firstWidth + (secondWidth - firstWidth) * cVal);
                // The height of 28 design units matches the drawables' height, so the corner
                // radius of half the height keeps the ends round.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, AutoUtils.getDisplayHeightValue(28));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                viewSignFirst.setLayoutParams(params);
            }
        });
        valueAnimator.start();

    }

    int firstWidth;
    int secondWidth;

    /*
    * 根据签到信息动态更新UI
    * */
    private void buildUI(SignInfoRes data) {
        // 显示数据
        onDataArrived();
        // 更新三个view的分层背景
        viewSignFirst.setBackground(getFirstCoverDrawable());
        viewSignSecond.setBackground(getSecondCoverDrawable());
        viewSignThird.setBackground(getThirdCoverDrawable());

        // Hidden on every rebuild, and nothing in this class shows it again, so only its size is
        // updated by reSize.
        viewSignSecond.setVisibility(View.GONE);

        if(data.getData() != null){
            // extra replaces the default of 10 and is what the floating label and reSize use.
            // Integer.parseInt throws if the experience text is not an integer.
            extra = Integer.parseInt(data.getData().getExperience());
            // Shows current over next-level experience, for example "120/200".
            tvUpdateExp.setText(data.getData().getVipExperience() + "/" + data.getData().getNextVipExperience());
            tvCurLevel.setText(data.getData().getVipName());
            tvNextLevel.setText(data.getData().getNextVipName());

            tvShuomingTitle.setText("升级成为" + data.getData().getNextVipName() + "可获得奖励及权益");
            StringBuilder builder = new StringBuilder();
            // A null list is skipped and an empty one leaves the detail text empty.
            if(data.getData().getNextVipDescription() != null){
                for(int i = 0; i< data.getData().getNextVipDescription().size(); i++){
                    String item = data.getData().getNextVipDescription().get(i);
                    // Each item becomes an indented numbered line, for example "    1.item"
                    // followed by a newline.
                    builder.append("    " + (i+1) + ".");
                    builder.append(item);
                    builder.append("\n");
                }
            }
            tvShuomingDetail.setText(builder.toString());



        }

    }

    /*
    * 二次切换尺寸
    * */
    private void reSize(SignInfoRes data) {
        // With no data buildUI shows no experience, and there is nothing to size.
        if (data.getData() == null) {
            return;
        }
        int total = data.getData().getNextVipExperience();
        int cur = data.getData().getVipExperience();
        // The float factor keeps the division fractional; for example, track 600, cur 30 and total
        // 100 give 180. The width comes from the track's laid-out width, so the track must already
        // be measured.
        firstWidth = (int)(viewSignThird.getWidth() * cur * 1f/ total);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(firstWidth, AutoUtils.getDisplayHeightValue(28));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        viewSignFirst.setLayoutParams(params);
        // In pixels: when the gain would end within minExtraWidth of the track's end, the gain bar
        // spans the whole track; e.g. width 600, total 100, cur 85, extra 10 gives 570 > 550.
        if((int)(viewSignThird.getWidth() * (extra + cur) * 1f/ total) > viewSignThird.getWidth() - minExtraWidth){
            secondWidth = viewSignThird.getWidth();
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(secondWidth, AutoUtils.getDisplayHeightValue(28));
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            viewSignSecond.setLayoutParams(params1);

        }else{
            // Example: track 600, total 100, cur 30, extra 5 gives 30, which is raised to 50, so
            // secondWidth is 180 + 50 = 230.
            int minExtra = (int)(viewSignThird.getWidth() * extra * 1f/ total);

            // minExtraWidth is compared with raw pixel widths, not with scaled design units.
            if(minExtra < minExtraWidth){
                minExtra = minExtraWidth;
            }
            secondWidth = (int)(viewSignThird.getWidth() * cur * 1f/ total) + minExtra;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(secondWidth, AutoUtils.getDisplayHeightValue(28));
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            viewSignSecond.setLayoutParams(params1);
        }
    }

    /*
    * 已完成签到的背景
    * */
    private GradientDrawable getFirstCoverDrawable(){
        int borderWidth = AutoUtils.getDisplayHeightValue(2);
        int height = AutoUtils.getDisplayHeightValue(28);
        // A radius of half the height makes each bar a pill shape.
        int radiu = (int)(height / 2f);
        int borderColor = Color.parseColor("#bbbbbb");
        int innerColor = Color.parseColor("#006aff");
        return getShapeDrawable(borderWidth, radiu, borderColor, innerColor);
    }


    /*
    * 扩展空间的背景
    * */
    private GradientDrawable getSecondCoverDrawable(){
        int borderWidth = AutoUtils.getDisplayHeightValue(2);
        int height = AutoUtils.getDisplayHeightValue(28);
        int radiu = (int)(height / 2f);
        int borderColor = Color.parseColor("#bbbbbb");
        int innerColor = Color.parseColor("#fa983d");
        return getShapeDrawable(borderWidth, radiu, borderColor, innerColor);
    }

    /*
    * 未完成签到的背景
    * */
    private GradientDrawable getThirdCoverDrawable(){
        int borderWidth = AutoUtils.getDisplayHeightValue(2);
        int height = AutoUtils.getDisplayHeightValue(28);
        int radiu = (int)(height / 2f);
        int borderColor = Color.parseColor("#bbbbbb");
        int innerColor = Color.parseColor("#ffffff");
        return getShapeDrawable(borderWidth, radiu, borderColor, innerColor);
    }


    /*
    *根据背景颜色，边框颜色,边框的宽度来动态生产背景呢
    * */
    private GradientDrawable getShapeDrawable(int borderWidth, int radiu, int borderColor,int innerColor) {
        // Each call builds a new drawable, so the bars never share one drawable's state.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(innerColor);
        gd.setCornerRadius(radiu);
        gd.setStroke(borderWidth, borderColor);
        return gd;
    }
}
