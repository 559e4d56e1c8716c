/*
 * Base for the Robolectric tests. Before each test it makes sure the office server is running and
 * points the app's saved server address at it. It also nulls the Api and BaseRequest static
 * instances so they are rebuilt for that address, empties both asset cache lists, and clears the
 * update agent's registered version and listener. The helpers start screens, type, click, and wait
 * on the main looper for asynchronous answers, and loginAs chains them into a full login.
 */
package com.selrorel.oa.lfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.lfoa.activity.SplashActivity;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.baseRequest.BaseRequest;
import com.selrorel.oa.server.OaServer;
import com.igexin.sdk.PushManager;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the app's tests: one office server stand-in on a loopback port for the whole
 * run, the app's server setting pointed at it, and the app's singletons made anew for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static OaServer server;
    protected Application app;

    @Before
    public void startServerAndResetApp() throws Exception {
        // The server is created once and kept in a static field, so every test in the run shares
        // it and its data. Tests that change that data must undo the change.
        if (server == null) {
            server = OaServer.start(0);
        }
        app = RuntimeEnvironment.getApplication();
        // setWebBaseUrl commits at once, so screens and objects built afterwards read this
        // address.
        Tools.setWebBaseUrl(app, server.baseUrl());
        // Nulling the static instances forces the next getInstance to build new objects with this
        // test's application and address instead of reusing those from an earlier test.
        clearStatic(Api.class, "ourInstance");
        clearStatic(Api.class, "apiResponse");
        clearStatic(BaseRequest.class, "ourInstance");
        // Both cache lists are emptied so that no asset interception carries over from one test to
        // the next.
        SplashActivity.cacheList = new ArrayList<>();
        Tools.setCacheList(new ArrayList<String>());
        // With null values no newer version is on offer, so no update dialog opens unless a test
        // registers one. Automatic popup is switched back on and any listener is removed.
        UmengUpdateAgent.registerNewVersion(null, null);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, and set(null, null)
        // needs a static field that isn't final. A misspelled name throws NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (HTTP answers and AsyncTasks land there). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds. Each pass idles the main looper so posted callbacks run,
        // checks the condition, then sleeps 20 ms to give background threads time to deliver more.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the deadline passes without the condition ever holding.
        fail("timed out waiting for " + what);
    }

    protected static String toast() {
        // Text of the latest toast, or null if none has been shown since the last
        // ShadowToast.reset.
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String text) {
        // Compares with equals, so the whole text must match, and text must not be null.
        waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** The next activity the app started, checked to be of the given class. */
    protected Intent nextStarted(Class<? extends Activity> expected) {
        // Pops the next recorded start, so each started activity is seen only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started, expected " + expected.getSimpleName());
        }
        // Compares the fully qualified class name of the intent's component, so an intent with no
        // component throws here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup takes the screen through create, start and resume and makes it visible before
        // returning it.
        return controller.setup().get();
    }

    /**
     * Only sets the text and doesn't idle the looper. Text watchers fire at once, but posted work
     * waits for the next click or wait.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling after the click runs anything the click posted, but not answers still on
        // background threads; waitUntil covers those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user would, and returns the intent it opens Main with. */
    protected Intent loginAs(String account, String password) {
        PushManager.getInstance().initialize(app); // as SplashActivity does before Login
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Forgets starts recorded earlier, so the final nextStarted sees only what the login
        // opens.
        shadowOf(app).clearNextStartedActivities();
        type(login, R.id.edit_login_name, account);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        // Login is asynchronous, and the screen finishing marks success.
        waitUntil("login", login::isFinishing);
        return nextStarted(MainActivity.class);
    }
}
