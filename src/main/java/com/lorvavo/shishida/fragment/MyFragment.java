/*
 * Drives the personal-center screen: it shows the stored user's avatar and name, fetches a page
 * summary from the server whenever the screen becomes visible, and turns the returned counts into
 * badges. initViews binds the views and fills the header from the locally stored login info, and
 * it runs again when a login, profile-change or logout event arrives. onResume and onHiddenChanged
 * call getPageInfo, which sends the stored uid through UserModel only when a token is stored, and
 * routes the reply to PageResponseHandler, whose onSuccess hands it to buildUI. buildUI keeps the
 * reply in result, writes the VIP flag and cart count back into the stored login info, and updates
 * the badges. Each tap in onClick opens the login screen when no token is stored and otherwise
 * opens the matching screen.
 */
package com.lorvavo.shishida.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.ui.BaseFragment;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.PersionalInfoActivty;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.lorvavo.componentlibrary.view.RoundImageView;
import com.lorvavo.electroniccommerce.activity.AddressActivity;
import com.lorvavo.electroniccommerce.activity.OrderListActivity;
import com.lorvavo.electroniccommerce.activity.PintuanActivity;
import com.lorvavo.electroniccommerce.activity.YouhuiquanActivity;
import com.lorvavo.electroniccommerce.event.Add2CarEvent;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.MyInfoRes;
import com.lorvavo.shishida.model.UserModel;
import com.lorvavo.shishida.ui.FollowGoodslistActivity;
import com.lorvavo.shishida.ui.MessageTypeActivity;
import com.lorvavo.shishida.ui.VipApplyActivity;
import com.lorvavo.shishida.ui.VipHomePageActivity;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 个人中心
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Background behind the top area; initEvents sizes it to the screen width and to rl_my_top's
     * measured height.
     */
    @BindView(R.id.bg_my_top)
    ImageView bg_my_top;

    /**
     * Avatar; tapping it opens LoginActivity or PersionalInfoActivty depending on whether a token
     * is stored.
     */
    @BindView(R.id.iv_header)
    RoundImageView iv_header;

    /**
     * Shows the stored username, or the login prompt when logged out; its click follows the same
     * rule as the avatar.
     */
    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.rl_my_top)
    RelativeLayout rl_my_top;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.rl_msg)
    RelativeLayout rl_msg;

    /**
     * Unread-message badge; buildUI hides it for counts of 0 or less and caps its text at "99+".
     */
    @BindView(R.id.tv_newmsg_count)
    TextView tv_newmsg_count;

    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;

    @BindView(R.id.ll_youhuiquan)
    LinearLayout ll_youhuiquan;

    @BindView(R.id.iv_msg_bg)
    ImageView iv_msg_bg;

    /**
     * Coupon count; unlike the message and order badges it stays visible and shows "0" when the
     * count is not positive.
     */
    @BindView(R.id.tv_youhuiquan_count)
    TextView tv_youhuiquan_count;

    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;

    @BindView(R.id.tv_follow_count)
    TextView tv_follow_count;

    @BindView(R.id.ll_wait_pay)
    LinearLayout ll_wait_pay;

    /**
     * The four order badges are hidden by initViews and appear only when buildUI receives an order
     * count above zero.
     */
    @BindView(R.id.tv_wait_pay_count)
    TextView tv_wait_pay_count;

    @BindView(R.id.ll_wait_send)
    LinearLayout ll_wait_send;

    @BindView(R.id.tv_wait_send_count)
    TextView tv_wait_send_count;

    @BindView(R.id.ll_wait_receive)
    LinearLayout ll_wait_receive;

    @BindView(R.id.tv_wait_receive_count)
    TextView tv_wait_receive_count;

    @BindView(R.id.ll_wait_comment)
    LinearLayout ll_wait_comment;

    @BindView(R.id.tv_wait_comment_count)
    TextView tv_wait_comment_count;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    @BindView(R.id.ll_my_group)
    LinearLayout ll_my_group;

    @BindView(R.id.ll_daren_center)
    LinearLayout ll_daren_center;

    @BindView(R.id.ll_address_manager)
    LinearLayout ll_address_manager;

    /**
     * Avatar display settings, rebuilt by initImageLoadingOption on every initViews call before
     * any image is loaded.
     */
    DisplayImageOptions defaultOptions;
    /**
     * Set by each initViews call and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Limits AutoUtils.auto to the first initViews call, since initViews runs again on each login,
     * modify or logout event.
     */
    boolean isfirst = true;//是否是第一次加载界面

    /**
     * Last non-null reply passed to buildUI; onClick reads its VIP flag, and it stays null until
     * the first successful reply.
     */
    MyInfoRes result;//页面信息

    /**
     * Layout for mView, which initViews binds to the fields above.
     */
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my;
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

    /**
     * Both top-bar buttons are turned off, and the listeners returned below have empty bodies, so
     * a click on either does nothing.
     */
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

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to come before any field access below; the Unbinder is kept so onDestroyView
        // can release the views.
        unbinder = ButterKnife.bind(this, mView);
        if (isfirst) {
            isfirst = false;
            AutoUtils.auto(mView);
        }
        // The options must exist before displayImage below uses them.
        initImageLoadingOption();
        // Order badges are reset to hidden on every pass; buildUI shows them again only for counts
        // above zero.
        tv_wait_pay_count.setVisibility(View.GONE);
        tv_wait_send_count.setVisibility(View.GONE);
        tv_wait_receive_count.setVisibility(View.GONE);
        tv_wait_comment_count.setVisibility(View.GONE);
        // An empty or missing token means logged out; getPageInfo and every onClick branch use the
        // same test.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            //已登录
            String url = UserUtils.getLoginInfo(mContext).getData().getProfile_image_url();
            // With an empty stored URL the avatar keeps whatever image it already had.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, iv_header, defaultOptions);
            }
            String username = UserUtils.getLoginInfo(mContext).getData().getUsername();
            // An empty stored username leaves the previous text in place, such as the login prompt
            // from an earlier logged-out pass.
            if (!TextUtils.isEmpty(username)) {
                tv_username.setText(username);
            }
        } else {
            //未登录
            iv_header.setImageResource(R.mipmap.icon_header_default);
            // The prompt also serves as the login entry, because a tap on tv_username opens
            // LoginActivity when no token is stored.
            tv_username.setText("点击登录");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initViews.
        unbinder.unbind();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rl_setting.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        ll_youhuiquan.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        ll_wait_pay.setOnClickListener(this);
        ll_wait_send.setOnClickListener(this);
        ll_wait_receive.setOnClickListener(this);
        ll_wait_comment.setOnClickListener(this);
        ll_my_group.setOnClickListener(this);
        ll_daren_center.setOnClickListener(this);
        ll_address_manager.setOnClickListener(this);
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the measured height is the
        // area's natural content height.
        rl_my_top.measure(0, 0);
        // The background gets the full screen width and the measured height; for example
        // screenWidth 1080 and a measured height of 600 give a 1080×600 image area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, rl_my_top.getMeasuredHeight());
        bg_my_top.setLayoutParams(params);
        bg_my_top.setImageResource(R.mipmap.bg_my_top);
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // Login and profile changes only refresh the header and reset the order badges from stored
        // info.
        if (mEvent instanceof ModifyEvent || mEvent instanceof LoginEvent) {
            //登录或信息修改
            initViews();
        } else if (mEvent instanceof LogoutEvent) {
            // Logout first redraws the logged-out header, then buildUI(null) resets every badge to
            // its default.
            initViews();
            buildUI(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden, a case in which onResume is
        // not called.
        if (!hidden) {
            getPageInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counts each time the host resumes, such as on returning from a screen
        // opened by onClick.
        getPageInfo();
    }

    /**
     * 获取页面信息
     */
    private void getPageInfo() {
        // Logged-out users send no request, so the badges keep what initViews or buildUI(null)
        // left.
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            //已登录
            if (requestHandle != null) {
                // A request still held from an earlier call is cancelled before a new one replaces
                // it.
                requestHandle.cancel(true);
            }
            String uid = "";
            if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                uid = UserUtils.getLoginInfo(mContext).getData().getUid();
            }
            UserModel model = new UserModel(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            // The reply is parsed as MyInfoRes and delivered to PageResponseHandler; the returned
            // handle is stored so the next call can cancel it.
            requestHandle = model.getMyPageInfo(params, new ResponseHandler(new PageResponseHandler(mContext), MyInfoRes.class));
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar check is a separate if, but an avatar tap matches none of the later ids, so
        // it is handled only here.
        if (v.getId() == R.id.iv_header) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PersionalInfoActivty.class);
                startActivity(intent);
            }
        }
        // From here every branch follows one rule: with no token LoginActivity opens, otherwise
        // the target screen opens.
        if (v.getId() == R.id.tv_username) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PersionalInfoActivty.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_setting) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SettingActivty.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_msg) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, MessageTypeActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_youhuiquan) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, YouhuiquanActivity.class);
                // The coupon, group and address screens receive a page url and a title as extras;
                // coupon and address also pass tag 1.
                intent.putExtra("url", "http://m.shop.example/#/coupon");
                intent.putExtra("title", "优惠券");
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_follow) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, FollowGoodslistActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_all) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                // The all-orders tile and the four status tiles open OrderListActivity with tabid
                // 0 to 4, in the order all, wait pay, wait send, wait receive, wait comment.
                intent.putExtra("tabid", 0);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_wait_pay) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("tabid", 1);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_wait_send) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("tabid", 2);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_wait_receive) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("tabid", 3);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_wait_comment) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("tabid", 4);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_my_group) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PintuanActivity.class);
                intent.putExtra("url", "http://m.shop.example/#/groupsUser");
                intent.putExtra("title", "拼团");
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_daren_center) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                // A stored level id above zero counts as VIP even before any page reply; for
                // example, with result null, level_id 2 opens VipHomePageActivity and level_id 0
                // opens VipApplyActivity.
                int level_id = Integer.parseInt(UserUtils.getLoginInfo(mContext).getData().getLevel_id());
                // The server flag from the last reply is checked first; a null result skips to the
                // level test.
                if (result != null && result.getData().isIsVip()) {//说明已经是vip
                    Intent intent = new Intent(mContext, VipHomePageActivity.class);
                    startActivity(intent);
                } else if (level_id > 0) {
                    Intent intent = new Intent(mContext, VipHomePageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, VipApplyActivity.class);
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.ll_address_manager) {
            if (TextUtils.isEmpty(UserUtils.getToken(mContext))) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, AddressActivity.class);
                intent.putExtra("url", "http://m.shop.example/#/address");
                intent.putExtra("title", "地址管理");
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Adds nothing beyond the base class; page data is loaded through getPageInfo.
     */
    @Override
    protected void loadDatas(boolean isNeedDialog) {
        super.loadDatas(isNeedDialog);
    }

    /**
     * 页面信息
     */
    class PageResponseHandler extends ANetworkResult {
        /**
         * A non-static inner class, so it uses the fragment's dialog, showToast and isAdded.
         */
        public PageResponseHandler(Context context) {
            super(context);
        }

        public Object data;

        @Override
        public void onSuccess(BaseEntity o) {
            // The response can arrive after the fragment has been removed, and then it is dropped
            // without touching views or the dialog.
            if (isAdded()) {
                // Dismisses the fragment's dialog before the views are updated.
                dialog.dismiss();
                if (o instanceof MyInfoRes) {
                    buildUI((MyInfoRes) o);
                }
            }
        }

        @Override
        public void onFail(BaseEntity o) {
            if (isAdded()) {
                // Failures of the page request are silent; only other entity types are reported
                // through dialog.onDealFailed.
                if (o instanceof MyInfoRes) {
                    return;
                }
                dialog.onDealFailed(o.msg);
            }
        }

        @Override
        public void notNetwork() {
            // The no-argument variant has no isAdded check and only calls onNetError.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity o) {
            if (isAdded()) {
                // The base handler runs first, then onNetError; page-info failures stop there with
                // no toast.
                super.notNetwork(o);
                onNetError();
                if (o instanceof MyInfoRes) {
                    return;
                }
                // A NetError carries its own message; any other entity gets the generic
                // network-error string.
                if (o instanceof NetError) {
                    showToast(o.msg);
                } else {
                    showToast(getString(R.string.net_error));
                }
            }
        }

        @Override
        public void connectionTimeOut(BaseEntity o) {
            if (isAdded()) {
                // Timeouts follow the same pattern: onNetError runs whenever the fragment is
                // added, and a toast appears only for entities other than MyInfoRes.
                onNetError();
                if (o instanceof MyInfoRes) {
                    return;
                }
                showToast(getString(R.string.net_error));
            }
        }
    }

    /**
     * 构建页面
     *
     * @param o 页面信息，为null时显示未登录状态
     */
    private void buildUI(MyInfoRes o) {
        // Null means no page data, which resets the badges to their logged-out defaults.
        if (o != null) {
            result = o;
            //保存是否是vip到本地
            LoginRes loginRes = UserUtils.getLoginInfo(mContext);
            loginRes.getData().setIsVip(o.getData().isIsVip());
            loginRes.getData().setCarCount(o.getData().getCarCount());
            UserUtils.saveLoginInfo(mContext, JSON.toJSONString(loginRes));

            // Posted after the save, so a subscriber that reads the stored login info gets the
            // updated car count.
            EventBus.getDefault().post(new Add2CarEvent());

            // Message badge: hidden at 0 or below, the plain number up to 99, "99+" above; for
            // example 7 shows "7" and 150 shows "99+".
            int msgCount = o.getData().getMessageCount();
            if (msgCount > 0) {
                tv_newmsg_count.setVisibility(View.VISIBLE);
                if (msgCount > 99) {
                    tv_newmsg_count.setText("99+");
                } else {
                    tv_newmsg_count.setText(String.valueOf(msgCount));
                }
            } else {
                tv_newmsg_count.setVisibility(View.GONE);
            }

            // Coupon and follow counts are always shown, and any value of 0 or less is written as
            // "0", so -1 also shows "0".
            int youhuiquanCount = o.getData().getCouponCount();
            if (youhuiquanCount > 0) {
                tv_youhuiquan_count.setVisibility(View.VISIBLE);
                tv_youhuiquan_count.setText(String.valueOf(youhuiquanCount));
            } else {
                tv_youhuiquan_count.setVisibility(View.VISIBLE);
                tv_youhuiquan_count.setText("0");
            }

            int followCount = o.getData().getFollowCount();
            if (followCount > 0) {
                tv_follow_count.setVisibility(View.VISIBLE);
                tv_follow_count.setText(String.valueOf(followCount));
            } else {
                tv_follow_count.setVisibility(View.VISIBLE);
                tv_follow_count.setText("0");
            }

            // When the reply has no order count, the four order badges keep their previous state,
            // which after initViews is hidden.
            if (o.getData().getOrderCount() != null) {
                int waitpayCount = o.getData().getOrderCount().getWait_pay();
                if (waitpayCount > 0) {
                    tv_wait_pay_count.setVisibility(View.VISIBLE);
                    if (waitpayCount > 99) {
                        tv_wait_pay_count.setText("99+");
                    } else {
                        tv_wait_pay_count.setText(String.valueOf(waitpayCount));
                    }
                } else {
                    tv_wait_pay_count.setVisibility(View.GONE);
                }

                // The paid count feeds the wait-send badge and wait_confirm feeds the wait-receive
                // badge; each uses the same 99+ cap as the message badge.
                int waitsendCount = o.getData().getOrderCount().getPaid();
                if (waitsendCount > 0) {
                    tv_wait_send_count.setVisibility(View.VISIBLE);
                    if (waitsendCount > 99) {
                        tv_wait_send_count.setText("99+");
                    } else {
                        tv_wait_send_count.setText(String.valueOf(waitsendCount));
                    }
                } else {
                    tv_wait_send_count.setVisibility(View.GONE);
                }

                int waitConfirmCount = o.getData().getOrderCount().getWait_confirm();
                if (waitConfirmCount > 0) {
                    tv_wait_receive_count.setVisibility(View.VISIBLE);
                    if (waitConfirmCount > 99) {
                        tv_wait_receive_count.setText("99+");
                    } else {
                        tv_wait_receive_count.setText(String.valueOf(waitConfirmCount));
                    }
                } else {
                    tv_wait_receive_count.setVisibility(View.GONE);
                }

                int waitCommentCount = o.getData().getOrderCount().getWait_comment();
                if (waitCommentCount > 0) {
                    tv_wait_comment_count.setVisibility(View.VISIBLE);
                    if (waitCommentCount > 99) {
                        tv_wait_comment_count.setText("99+");
                    } else {
                        tv_wait_comment_count.setText(String.valueOf(waitCommentCount));
                    }
                } else {
                    tv_wait_comment_count.setVisibility(View.GONE);
                }
            }

        } else {
            //无页面信息，恢复默认显示
            tv_newmsg_count.setVisibility(View.GONE);

            // These defaults match buildUI's zero case: coupon and follow show "0", and every
            // other badge is hidden.
            tv_youhuiquan_count.setVisibility(View.VISIBLE);
            tv_youhuiquan_count.setText("0");

            tv_follow_count.setVisibility(View.VISIBLE);
            tv_follow_count.setText("0");

            tv_wait_pay_count.setVisibility(View.GONE);
            tv_wait_send_count.setVisibility(View.GONE);
            tv_wait_receive_count.setVisibility(View.GONE);
            tv_wait_comment_count.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头像图片加载配置
     */
    private void initImageLoadingOption() {
        // The default avatar is shown while loading, for an empty URL and on failure; images are
        // cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4, so a
        // 200×200 avatar takes 80,000 bytes rather than 160,000.
        defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_header_default)
                .showImageForEmptyUri(R.mipmap.icon_header_default).showImageOnFail(R.mipmap.icon_header_default).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
