/*
 * Sends the installed version, flavor and build type to the server and turns the answer into
 * either an update dialog or a short toast. Set isBackGroudRunning before checkUpdate to silence
 * the toasts for no-update and error results; the update dialog shows either way. The context must
 * be able to show a dialog, such as an activity.
 */
package com.lorvavo.commonui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.entity.UpgradeRes;
import com.lorvavo.commonui.model.IndexModel;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.lorvavo.shishida.BuildConfig;

/**
 * 检查更新
 * Asks the server for a newer version and offers it. Running in the background
 * (isBackGroudRunning) it says nothing unless there is one.
 */
public class AppUpdateUtils {
    public boolean isBackGroudRunning;
    private final Context context;

    public AppUpdateUtils(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        // The request handle isn't kept, so a started check can't be cancelled from here.
        new IndexModel(context).upgrade("android", BaseUtils.getVersion(context), BuildConfig.FLAVOR, BuildConfig.BUILD_TYPE,
                new ResponseHandler(new UpgradeResult(context), UpgradeRes.class));
    }

    private void tell(String msg) {
        if (!isBackGroudRunning) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdate(final UpgradeRes.Upgrade upgrade) {
        // The offered version code is saved before the dialog appears, whatever the user chooses.
        UserUtils.saveNewVersion(context, upgrade.getVersion_code());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本V" + upgrade.getVersion())
                .setMessage(upgrade.getContent())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download url in whatever app handles it; the url is not
                        // checked here.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getUrl())));
                    }
                });
        if (!"1".equals(upgrade.getIs_force())) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    class UpgradeResult extends ANetworkResult {

        public UpgradeResult(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseEntity result) {
            UpgradeRes.Upgrade upgrade = ((UpgradeRes) result).getData();
            // A null data object or any is_update other than "1" counts as up to date.
            if (upgrade != null && "1".equals(upgrade.getIs_update())) {
                showUpdate(upgrade);
            } else {
                tell("已是最新版本");
            }
        }

        @Override
        public void onFail(BaseEntity result) {
            tell(result.msg);
        }

        @Override
        public void notNetwork() {
            // This variant has no result, so it uses the generic network-error string.
            tell(context.getString(R.string.net_error));
        }

        @Override
        public void notNetwork(BaseEntity result) {
            super.notNetwork(result);
            tell(result.msg);
        }

        @Override
        public void connectionTimeOut(BaseEntity result) {
            tell(result.msg);
        }
    }
}
