package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callevan.backend.BackendServer;
import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the backend replacement on a free port of 127.0.0.1, the app pointed at it, and the ways a
 * person starts a job (from SplashActivity, with or without a saved session).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "13800000001";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0);
        server.start();
        // RequestManager keeps its first context and token in static fields: start each test as a fresh process would.
        setStatic(RequestManager.class, "context", null);
        setStatic(RequestManager.class, "mCookie", "");
        setStatic(RequestManager.class, "mToken", "");
        RequestManager.getInstance().init(RuntimeEnvironment.getApplication());
        AppStart.pointAt(server.url());
    }

    @After
    public void stopBackend() throws Exception {
        AppStart.end();
        endTimers();
        server.shutdown();
    }

    /**
     * Cancels the timers the app leaves scheduled past its screens (a sent message's 30 s failure check), as the end of
     * the process would: what Timer.cancel() does, for timers no code holds any more.
     */
    private static void endTimers() throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("java.util.TimerThread")) {
                Object queue = field(t, "queue").get(t);
                synchronized (queue) {
                    field(t, "newTasksMayBeScheduled").setBoolean(t, false);
                    Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    private static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Logs in over the API as an earlier run of the app did, saving the token the way the app saves it. */
    protected String saveSession(String phone) throws Exception {
        post("order_s2/app/sms_code", "{\"phone\":\"" + phone + "\"}");
        JsonObject user = post("order_s2/app/login", "{\"phone\":\"" + phone + "\",\"code\":\""
                + server.lastSmsCode(phone) + "\",\"role_id\":4}");
        String sid = user.getAsJsonObject("data").get("sid").getAsString();
        RequestManager.setToken(sid);
        return sid;
    }

    /** Starts the app from SplashActivity with a saved session of the main user; returns the screen now showing. */
    protected Activity launchLoggedIn() throws Exception {
        saveSession(PHONE);
        return AppStart.launch();
    }

    /** The backend replacement's state, to give it rows the seed has not or take some away. */
    protected JsonObject state() throws Exception {
        Object st = field(server, "store").get(server);
        return (JsonObject) field(st, "db").get(st);
    }

    protected JsonObject post(String path, String json) throws Exception {
        return post(path, json, "");
    }

    /** Calls the server as a client holding the given session token. */
    protected JsonObject post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("Cookie", "token=" + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    protected static void click(View view) {
        view.performClick();
        AppStart.settle(400);
    }

    /** A person can only tap what has a size on the screen. */
    protected static void assertTappable(View view) {
        assertTrue("no finger reaches " + view, view.getWidth() > 0 && view.getHeight() > 0);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
