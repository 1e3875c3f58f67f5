/*
 * Drives the login screen end to end against the test server: password login, registration,
 * password reset and quick login by SMS code, third-party login with and without a bound mobile,
 * and a server that cannot be reached. Each test opens a fresh LoginActivity, types into its
 * fields by view id and presses its buttons. It then waits on the saved token, the screen's text
 * or a toast, and checks the server's store and the locally saved login info. The SMS flows share
 * typeSmsCode, which reads the code the server made for a mobile and an action.
 */
package com.lorvavo.commonui.usermoduleui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvavo.baselibrary.event.LoginEvent;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends AppTest {
    /**
     * Holds every event posted while this instance is registered on the default EventBus. Only the
     * password test registers, so the list stays empty in the other tests.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * The Object parameter lets the subscriber receive events of any type, so the LoginEvent can
     * be picked out of them afterwards.
     */
    @Subscriber
    public void onEvent(Object event) {
        events.add(event);
    }

    private LoginActivity openLogin() {
        return open(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    @Test
    public void passwordLoginShowsServerMessageThenLogsIn() {
        // Registration happens before the screen opens, so no event posted by the login can be
        // missed.
        EventBus.getDefault().register(this);
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_user_pwd, "wrong1");
        click(login.findViewById(R.id.btn_login));
        // A wrong password must leave the server's error text in a dialog and no token stored.
        waitFor("the server's message", () -> "账号或密码错误".equals(dialogText()));
        assertEquals("", token());

        // Only the password is typed again; the mobile from the first attempt stays in its field.
        type(login, R.id.et_user_pwd, "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor("the token", () -> !token().isEmpty());
        // The store maps the issued token back to uid 10001, the account behind mobile
        // 13800000001.
        assertEquals("10001", server.store().uidOf(token()));
        assertEquals("小明", UserUtils.getLoginInfo(app).getData().getUsername());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e instanceof LoginEvent));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for the SMS code of the shown mode and types the code the server made.
     */
    private void typeSmsCode(LoginActivity login, String mobile, String action) {
        type(login, R.id.et_mobile, mobile);
        // tv_vertifycode is both the button that asks for a code and the label that later shows
        // the countdown.
        click(login.findViewById(R.id.tv_vertifycode));
        // The countdown starts with the code's answer; the server holds the code before that answer is back.
        waitFor("the SMS code", () -> text(login, R.id.tv_vertifycode).endsWith("s)"));
        // The action must match the screen's mode: the tests use "register", "forget" and
        // "quickly".
        type(login, R.id.et_vertifycode, server.smsCode(mobile, action));
    }

    @Test
    public void registerWithSmsCodeLogsTheNewUserIn() {
        LoginActivity login = openLogin();
        // tv_register switches this same activity into register mode, and btn_login then submits
        // the registration.
        click(login.findViewById(R.id.tv_register));
        typeSmsCode(login, "13900000009", "register");
        type(login, R.id.et_user_pwd, "abcdef");
        click(login.findViewById(R.id.btn_login));
        waitFor("the token", () -> !token().isEmpty());
        // The store keeps the password exactly as it was typed.
        assertEquals("abcdef", server.store().userByMobile("13900000009").password);
        assertEquals("13900000009", UserUtils.getLoginInfo(app).getData().getMobile());
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenSetsANewOne() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_forget_pwd));
        // In forgotten-password mode the password row stays hidden until the code has been
        // checked.
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd).getVisibility());
        typeSmsCode(login, "13800000003", "forget");
        // The first press only checks the code; the second press, after the password row appears,
        // saves the new password.
        click(login.findViewById(R.id.btn_login));
        waitFor("the new password's input", () -> login.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);
        type(login, R.id.et_user_pwd, "newpass1");
        click(login.findViewById(R.id.btn_login));
        // The title switching back shows the screen has returned to password login, with the
        // mobile still filled in.
        waitFor("the login again", () -> "登录".equals(text(login, R.id.tv_title)));
        assertEquals("newpass1", server.store().userByMobile("13800000003").password);
        assertEquals("13800000003", text(login, R.id.et_mobile));
    }

    @Test
    public void quickLoginWithSmsCode() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_quick_login));
        typeSmsCode(login, "13800000002", "quickly");
        click(login.findViewById(R.id.btn_login));
        waitFor("the token", () -> !token().isEmpty());
        assertEquals("10002", server.store().uidOf(token()));
    }

    @Test
    public void unboundThirdPartyAccountIsBoundToAMobile() {
        LoginActivity login = openLogin();
        // The weixin identity is bound to no user, so instead of saving a token the login starts
        // the bind screen.
        click(login.findViewById(R.id.iv_weixin));
        waitFor("the bind screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        BindMobileActivity bind = openNext(BindMobileActivity.class);
        type(bind, R.id.et_mobile, "13900000011");
        type(bind, R.id.et_pwd, "abcdef");
        click(bind.findViewById(R.id.tv_vertifycode));
        waitFor("the SMS code", () -> text(bind, R.id.tv_vertifycode).endsWith("s)"));
        // The "bind" action gives the code that belongs to the bind screen.
        type(bind, R.id.et_vertifycode, server.smsCode("13900000011", "bind"));
        click(bind.findViewById(R.id.btn_next));
        waitFor("the token", () -> !token().isEmpty());
        assertTrue(bind.isFinishing());
        // A successful binding finishes both the bind screen and the login screen behind it.
        assertTrue(login.isFinishing());
        assertEquals("13900000011", server.store().userByBinding("weixin", "weixin-stand-in-user").mobile);
    }

    @Test
    public void boundThirdPartyAccountLogsInDirectly() {
        // Binding the qq identity to user 10001 before the screen opens makes the qq click log in
        // at once.
        server.store().bind(server.store().userByMobile("13800000001"), "qq", "qq-stand-in-user");
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.iv_qq));
        waitFor("the token", () -> !token().isEmpty());
        assertEquals("10001", server.store().uidOf(token()));
        // No bind screen is started when the identity is already bound.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerTellsTheNetworkError() {
        // The server is stopped before the screen opens, so the login request fails at the network
        // level.
        server.stop();
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_user_pwd, "123456");
        click(login.findViewById(R.id.btn_login));
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        // The login screen and its button are still present after the failure.
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
