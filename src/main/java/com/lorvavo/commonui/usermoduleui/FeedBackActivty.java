/*
 * Collects feedback text and an optional contact mobile, and sends them through IndexModel when
 * the title bar's right button is pressed. The shared progress dialog opens before the request.
 * The inner handler then either closes it or turns it into a failure message, and a success closes
 * the page.
 */
package com.lorvavo.commonui.usermoduleui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.model.IndexModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

/**
 * 意见反馈
 * The text and a contact mobile, sent by the right button.
 */
public class FeedBackActivty extends BaseActivity {
    /**
     * Looked up in initViews, before any tap on the right button can reach submit.
     */
    EditText et_feedback, et_mobile;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getTitleString() {
        return "意见反馈";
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
    public String getRightString() {
        return "提交";
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        AutoUtils.auto(this);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
    }

    /**
     * Only the feedback text is checked, and text of spaces alone counts as empty after trim; the
     * mobile may be blank.
     */
    private void submit() {
        String content = et_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写反馈内容");
            return;
        }
        showDialog();
        requestHandle = new IndexModel(mContext).feedback("1", "", content, "", et_mobile.getText().toString().trim(),
                new ResponseHandler(new PageResponseHandler(mContext), BaseEntity.class));
    }

    class PageResponseHandler extends ANetworkResult {

        public PageResponseHandler(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            dismissDialog();
            showToast(result.msg);
            finish();
        }

        @Override
        public void onFail(BaseEntity result) {
            // Hands the server's message to the open progress dialog instead of dismissing it.
            dialog.onDealFailed(result.msg);
        }

        @Override
        public void notNetwork() {
            onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            onNetError();
            // A NetError carries its own message; any other result falls back to the generic
            // network-error string.
            showToast(result instanceof NetError ? result.msg : getString(R.string.net_error));
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            // Timeouts always show the generic message, whatever the result holds.
            onNetError();
            showToast(getString(R.string.net_error));
        }
    }
}
