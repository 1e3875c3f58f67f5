/*
 * Message hub screen that shows badges for system and order messages and opens the matching list,
 * or the IM conversation list, when a row is tapped. The counts are fetched in onResume, so the
 * badges are refreshed every time the user comes back from one of those screens. getMsgCount
 * cancels any request still held in requestHandle before starting a new one, and
 * PageResponseHandler applies the returned counts to the two badge views.
 */
package com.lorvavo.shishida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.imlibrary.APPIMUtils;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.MessageCountRes;
import com.lorvavo.shishida.model.MessageModel;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeActivity extends BaseActivity {


    /**
     * Badge shown only when the system message count is above zero.
     */
    @BindView(R.id.tv_count_system)
    TextView tvCountSystem;
    @BindView(R.id.ll_count_zan)
    LinearLayout llCountZan;
    /**
     * Badge shown only when the order message count is above zero.
     */
    @BindView(R.id.tv_count_order)
    TextView tvCountOrder;
    @BindView(R.id.ll_count_reply)
    LinearLayout llCountReply;
    @BindView(R.id.tv_count_service)
    TextView tvCountService;
    @BindView(R.id.ll_count_fensifollow)
    LinearLayout llCountFensifollow;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_message_type;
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
        return "消息";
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
                MessageTypeActivity.this.finish();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must run before any click or response handler touches the view fields, which
        // stay null until then.
        ButterKnife.bind(this);
        AutoUtils.auto(this);
    }


    /**
     * ll_count_zan opens the system notification list, ll_count_reply opens
     * MessageOrderNotifationActivity, and ll_count_fensifollow opens the IM conversation list.
     */
    @OnClick({R.id.ll_count_zan, R.id.ll_count_reply, R.id.ll_count_fensifollow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_count_zan:
                Intent intent1 = new Intent(mContext,MessageSystemNotifationActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_count_reply:
                Intent intent = new Intent(mContext,MessageOrderNotifationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_count_fensifollow:
                // The IM kit is set up with the current uid each time, just before the
                // conversation list is opened.
                APPIMUtils.initIMKitInstance(UserUtils.getLoginInfo(mContext).getData().getUid());
                APPIMUtils.startConversationListActivity(mContext);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting on every resume lets the badges pick up items that were marked read on a screen
        // opened from here.
        getMsgCount();
    }

    private void getMsgCount() {
        // Cancelling the earlier request means that quick repeated resumes apply only the newest
        // counts.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        // Without a stored token an empty uid is sent, and the login info is not read.
        String uid = "";
        if (!TextUtils.isEmpty(UserUtils.getToken(mContext))) {
            uid = UserUtils.getLoginInfo(mContext).getData().getUid();
        }
        MessageModel messageModel = new MessageModel(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        requestHandle = messageModel.count(
                map, new ResponseHandler(
                        new PageResponseHandler(mContext), MessageCountRes.class));
    }

    class PageResponseHandler extends ANetworkResult {
        public Object data;

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            dialog.dismiss();
            // The class check guards the cast; any other response type is ignored.
            if (result instanceof MessageCountRes) {
                MessageCountRes messageCountRes = (MessageCountRes)result;
                // A count of 0 or less hides the badge with GONE, so it takes no layout space.
                if (messageCountRes.getData().getSystemMessageCount() > 0) {
                    tvCountSystem.setVisibility(View.VISIBLE);
                } else {
                    tvCountSystem.setVisibility(View.GONE);
                }
                if (messageCountRes.getData().getOrderMessageCount() > 0) {
                    tvCountOrder.setVisibility(View.VISIBLE);
                } else {
                    tvCountOrder.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(BaseEntity result) {

        }

        @Override
        public void notNetwork() {
            // Network errors only reach the base onNetError; the badges are left unchanged.
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity baseEntity) {
            super.notNetwork(baseEntity);
            onNetError();
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            onNetError();
        }
    }
}
