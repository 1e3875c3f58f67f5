/*
 * onRequestStarted reads "value" and the stored uid, shows the activity's progress dialog, and
 * starts one modify request, keeping its handle in activity.requestHandle. SaveResult receives the
 * outcome. On success it saves the response as the new login info, posts ModifyEvent, hands the
 * same Bundle back as the result and closes the page. On failure it reports the error and leaves
 * the page open.
 */
package com.lorvavo.commonui.controler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baselibrary.entity.LoginRes;
import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.model.UserModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.NetError;
import com.lorvavo.httplibrary.model.ResponseHandler;

import org.simple.eventbus.EventBus;

/**
 * Saves one field of the user (username, introduce or gender) through UserModel.modify, stores
 * the returned login info, tells the pages that show the user (ModifyEvent) and returns "type" and
 * "value" to the page's starter.
 */
public class UserInfoPageControler implements PageControler {
    private final BaseActivity activity;
    /**
     * Compared with "name", "gender" and "introduce"; any other value sends no field at all.
     */
    private final String controlerType;

    public UserInfoPageControler(BaseActivity activity, String controlerType) {
        this.activity = activity;
        this.controlerType = controlerType;
    }

    @Override
    public void onRequestStarted(final Bundle bundle) {
        String value = bundle.getString("value");
        String uid = UserUtils.getLoginInfo(activity).getData().getUid();
        activity.showDialog();
        // Only the parameter matching the type carries the value; the others are null. For
        // "gender" the call is modify(uid, null, value, null).
        activity.requestHandle = new UserModel(activity).modify(uid,
                TextUtils.equals(controlerType, "name") ? value : null,
                TextUtils.equals(controlerType, "gender") ? value : null,
                TextUtils.equals(controlerType, "introduce") ? value : null,
                new ResponseHandler(new SaveResult(bundle), LoginRes.class));
    }

    /**
     * Keeps the request's Bundle so the starter receives the same "type" and "value" it sent.
     */
    class SaveResult extends ANetworkResult {
        private final Bundle bundle;

        SaveResult(Bundle bundle) {
            super(activity);
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(BaseEntity result) {
            activity.dismissDialog();
            // The response, parsed as LoginRes, is written back to JSON and replaces the stored
            // login info.
            UserUtils.saveLoginInfo(activity, JSONObject.toJSON(result).toString());
            EventBus.getDefault().post(new ModifyEvent());
            activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            activity.finish();
        }

        @Override
        public void onFail(BaseEntity result) {
            // The server's message is shown through the activity's dialog; the page stays open for
            // another try.
            activity.dialog.onDealFailed(result.msg);
        }

        @Override
        public void notNetwork() {
            activity.onNetError();
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            activity.onNetError();
            // A NetError carries its own message; any other result gets the generic network error
            // text.
            activity.showToast(result instanceof NetError ? result.msg : activity.getString(R.string.net_error));
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            activity.onNetError();
            // A timeout always gets the generic network error text.
            activity.showToast(activity.getString(R.string.net_error));
        }
    }
}
