/*
 * Drives the settings screen and the screens reached from it for user 10001: cache size and
 * clearing, the update check, the about and help pages, password and mobile changes, feedback, and
 * logout. openSettings logs in and opens the screen before each test. Tests either read the
 * screen's text at once or wait on a toast, a dialog, a finishing screen or the token, then
 * compare against the test server's store. Logout is observed through the LogoutEvent subscriber,
 * which counts only while this instance is registered.
 */
package com.lorvavo.commonui.usermoduleui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.shishida.AppTest;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingActivtyTest extends AppTest {
    private SettingActivty settings;
    private boolean loggedOut;

    @Subscriber
    public void onEvent(LogoutEvent event) {
        loggedOut = true;
    }

    @Before
    public void openSettings() {
        login("13800000001", "123456");
        settings = open(SettingActivty.class, new Intent(app, SettingActivty.class));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        // The image loader's own cache directory under the app's name; writing 2048 bytes into it
        // gives a known size.
        File cache = StorageUtils.getOwnCacheDirectory(app, app.getString(R.string.app_name) + "/cache/imageloader");
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image"))) {
            out.write(new byte[2048]);
        }
        // The screen is opened again after the file is written, so the size it shows includes that
        // file.
        settings = open(SettingActivty.class, new Intent(app, SettingActivty.class));
        // 2048 bytes shows as 2.0KB, that is 2048 / 1024 with one decimal; after clearing it shows
        // 0.0KB.
        assertEquals("2.0KB", text(settings, R.id.tv_cache));
        click(settings.findViewById(R.id.ll_clear_cache));
        assertEquals("0.0KB", text(settings, R.id.tv_cache));
        assertFalse(new File(cache, "image").exists());
    }

    @Test
    public void updateCheckTellsUpToDateOrOffersTheNewVersion() {
        click(settings.findViewById(R.id.ll_update));
        // With the store's starting version the check answers with the up-to-date toast.
        waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the store's version to 1.0.2 with code 3 makes the check offer an update in an
        // AlertDialog and save 3 as the new version code.
        server.store().setVersion("1.0.2", 3);
        click(settings.findViewById(R.id.ll_update));
        waitFor("the new version", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog's title is read from the appcompat alertTitle view.
        assertEquals("发现新版本V1.0.2", ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(3, UserUtils.getNewVersion(app));
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsHelpPage() {
        click(settings.findViewById(R.id.ll_about));
        AboutActivty about = openNext(AboutActivty.class);
        assertEquals("当前版本V1.0.1", text(about, R.id.tv_version));
        // ll_right on the about screen opens the help page in AppWebViewActivity, and the URL its
        // webView last loaded is checked.
        click(about.findViewById(R.id.ll_right));
        AppWebViewActivity web = openNext(AppWebViewActivity.class);
        assertEquals("使用帮助", text(web, R.id.tv_title));
        assertEquals("http://www.help-site.example/app/app_instructions.html",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void accountSecurityChangesThePassword() {
        click(settings.findViewById(R.id.ll_account_security));
        AccountSecurityActivty security = openNext(AccountSecurityActivty.class);
        assertEquals("13800000001", text(security, R.id.tv_mobile));
        click(security.findViewById(R.id.ll_modify_pwd));
        ModifyPwdActivty modify = openNext(ModifyPwdActivty.class);
        // The old password must match the current 123456, and the new password and its
        // confirmation are the same.
        type(modify, R.id.et_pwd_old, "123456");
        type(modify, R.id.et_pwd_new, "654321");
        type(modify, R.id.et_pwd_new_confirm, "654321");
        click(modify.findViewById(R.id.btn_confirm));
        waitFor("the screen to close", modify::isFinishing);
        assertEquals("654321", server.store().userByMobile("13800000001").password);
    }

    @Test
    public void accountSecurityChangesTheMobileWithAnSmsCode() {
        click(settings.findViewById(R.id.ll_account_security));
        AccountSecurityActivty security = openNext(AccountSecurityActivty.class);
        click(security.findViewById(R.id.ll_mobile));
        ModifyMobileActivty modify = openNext(ModifyMobileActivty.class);
        type(modify, R.id.et_newmobile, "13900000021");
        click(modify.findViewById(R.id.tv_vertifycode));
        waitFor("the SMS code", () -> text(modify, R.id.tv_vertifycode).endsWith("s)"));
        // The code is the one made for the new mobile with the "modifymobile" action, and the
        // current password is typed as well.
        type(modify, R.id.et_vertifycode, server.smsCode("13900000021", "modifymobile"));
        type(modify, R.id.et_pwd, "123456");
        click(modify.findViewById(R.id.btn_confirm));
        waitFor("the screen to close", modify::isFinishing);
        assertEquals("13900000021", server.store().user("10001").mobile);
        // The new mobile is saved both on the server and in the local login info.
        assertEquals("13900000021", UserUtils.getLoginInfo(app).getData().getMobile());
    }

    @Test
    public void feedbackIsSent() {
        // The feedback screen is opened directly; its ll_right sends the text.
        FeedBackActivty feedback = open(FeedBackActivty.class, new Intent(app, FeedBackActivty.class));
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback.findViewById(R.id.ll_right));
        waitFor("the screen to close", feedback::isFinishing);
        // The store keeps feedbacks as maps, and the first one holds the sent content.
        assertEquals("希望增加夜间模式", server.store().feedbacks().get(0).get("content"));
    }

    @Test
    public void logoutRemovesTheTokenAndShowsTheLoginScreen() {
        EventBus.getDefault().register(this);
        // The token is kept before logout so the server can be asked afterwards whether it still
        // maps to a user.
        String token = token();
        click(settings.findViewById(R.id.ll_logout));
        waitFor("the logout", () -> token().isEmpty());
        assertEquals(null, server.store().uidOf(token));
        // Logout starts the login screen and finishes the settings screen.
        openNext(LoginActivity.class);
        waitFor("the LogoutEvent", () -> loggedOut);
        assertTrue(settings.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
