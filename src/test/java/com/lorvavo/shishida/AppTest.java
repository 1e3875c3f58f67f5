/*
 * Base for the Robolectric tests. Before each test it clears the double-click guard, starts a
 * StubServer and sets NetworkBaseModel.API_PROPERTY to the value start(0) returns. After each test
 * it stops image loading, drains the main looper, takes every screen it opened down through its
 * lifecycle and stops the server. Screens must be opened through open, or through openNext and
 * openForResult, so their controllers are tracked for recreate and teardown. click and waitFor
 * advance the main looper clock and give real time to the server's threads, so asynchronous
 * answers reach the screens.
 */
package com.lorvavo.shishida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavo.baselibrary.ui.ListBaseAdapter;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.stubserver.StubServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in backend in-process with the "shishida.api" setting pointing at it, opens
 * screens as their starters do, and waits for the server's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new server for every test.
     */
    protected StubServer server;
    protected Application app;
    /**
     * Every controller opened through open, torn down in opening order by stopBackend.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The request intent each openForResult screen was started with, keyed by the screen's class.
     * A second screen of the same class replaces the first; returnResult hands the intent back to
     * the starter.
     */
    private final Map<Class<?>, Intent> forResult = new HashMap<>();

    @Before
    public void startBackend() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // The double-click guard keeps the last click's time across tests, while each test's
        // clock starts again.
        Field lastClickTime = BaseUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // lastClickTime is static, so null serves as the instance; 0 treats the previous click as
        // long past.
        lastClickTime.setLong(null, 0);
        server = new StubServer();
        // The property stays set for the whole test, and the app's network models read the server
        // address from it.
        System.setProperty(NetworkBaseModel.API_PROPERTY, server.start(0));
    }

    @After
    public void stopBackend() {
        // Images still loading would call back into screens of the next test: stop them, and let
        // the answers already posted reach their screens while these still stand.
        ImageLoader.getInstance().stop();
        try {
            // A short real-time pause lets answers already in flight post to the looper before
            // idle runs them.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
        for (ActivityController<?> controller : controllers) {
            try {
                // pause, stop and destroy follow the lifecycle order. A screen the test already
                // finished throws here, which is ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the test
            }
        }
        server.stop();
        // Cleared so that no test ever sees the previous test's server address.
        System.clearProperty(NetworkBaseModel.API_PROPERTY);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the screen through create, start and resume until it is visible; idle then
        // runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Recreates the screen as a rotation does: its state saved, a new instance made from it.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // recreate saves state, destroys the screen and builds a new instance, which get
                // then returns. Callers must use the returned instance, not the old one.
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        // Only screens opened through this class can be recreated.
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /**
     * Opens the screen the app started last (explicit, or implicit by its action).
     */
    protected <T extends Activity> T openNext(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        // An implicit start is resolved through the package manager, and its class name is set so
        // open can build it; nothing resolving fails the test.
        if (next.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            assertNotNull("nothing handles " + next.getAction(), info);
            next.setClassName(app, info.activityInfo.name);
        }
        // Compares class names so a wrong screen fails with both names in the message.
        if (!type.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        // The recorded intent itself is reused, so the new screen gets every extra the app put in.
        return open(type, next);
    }

    /**
     * Opens the screen that the starter started for a result.
     */
    protected <T extends Activity> T openForResult(Activity starter, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(starter).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", next);
        // Clears the application's queue of started screens so a later openNext or
        // getNextStartedActivity does not pick up this same start.
        shadowOf(app).clearNextStartedActivities();
        forResult.put(type, next.intent);
        return open(type, next.intent);
    }

    /**
     * Hands the result the screen finished with back to its starter.
     */
    protected void returnResult(Activity starter, Activity child) {
        // The result is delivered only after the child has finished. The starter receives it with
        // the request intent recorded by openForResult and the child's result code and data.
        waitFor("the screen to finish", child::isFinishing);
        shadowOf(starter).receiveResult(forResult.get(child.getClass()), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Clicks the view of the tree that shows the text, or the row holding it that takes the click.
     */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs from the text view to the nearest ancestor with a click listener, or stops at the
        // root when there is none.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Depth first in child order, giving the first view whose whole text equals the given text, or
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper (and lets time pass) until the condition holds, 10 s at most.
     */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. Each round advances the looper clock by 100 ms and
        // sleeps 20 ms so server threads can answer. A condition that never holds fails after
        // about 10 s with the last dialog text and toast text in the message.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + " (dialog: " + dialogText() + ", toast: "
                        + ShadowToast.getTextOfLatestToast() + ")");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Binds row 0 into a holder and, before its picture has loaded, row 1 (whose picture the
     * caller cleared), as a fast scroll recycles a row; once loads end, the placeholder stays.
     */
    protected static void assertPlaceholderStaysOnRecycle(ListBaseAdapter<?> adapter, RecyclerView list, int imageId,
                                                          int placeholder) {
        // An empty memory cache means row 0's picture must really load, so its load is still
        // pending when row 1 is bound into the same holder.
        ImageLoader.getInstance().clearMemoryCache();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Ten rounds of 100 ms of looper time and 100 ms of real sleep give the pending loads
        // about a second to finish and call back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ImageView picture = (ImageView) row.itemView.findViewById(imageId);
        assertEquals(placeholder, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    protected static void idle() {
        // Runs only what is due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A click as a user makes it, after the double-click guard's time.
     */
    protected static void click(View view) {
        // Moving the looper clock a second first keeps successive clicks from counting as a double
        // click. The idle after the click runs what the click posted, but server answers still
        // need waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /**
     * Throws ClassCastException if the id is not an EditText. setText runs the field's text
     * watchers at once, so fields derived from the text update before the next line.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The text of the loading / result dialog shown last.
     */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null when no dialog has been shown yet or the latest one has no tv_desc.
        TextView desc = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_desc);
        return desc == null ? null : desc.getText().toString();
    }

    protected String token() {
        // Empty until a login has succeeded.
        return UserUtils.getToken(app);
    }

    /**
     * Posts to the stand-in backend as the app's models do (for answers that a starter of the
     * screen under test would have fetched), with the stored token.
     */
    protected String post(String path, String request) {
        try {
            // path is appended after a slash to the server's base address.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.base() + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The JSON-like request goes URL-encoded as UTF-8, and the stored token is appended as
            // it stands.
            String form = "request=" + URLEncoder.encode(request, "UTF-8") + "&token=" + token();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole reply body comes back as a string. An error status makes
                // getInputStream throw, rethrown unchecked.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Logs in through the login screen with a seeded user.
     */
    protected void login(String mobile, String password) {
        // Drives the real login screen, then waits until a token has been stored, which shows the
        // server accepted the login.
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_user_pwd, password);
        click(login.findViewById(R.id.btn_login));
        waitFor("login", () -> !TextUtils.isEmpty(token()));
        // Drops any screen started during login, so the test's own openNext and
        // getNextStartedActivity see only later starts.
        shadowOf(app).clearNextStartedActivities();
    }
}
