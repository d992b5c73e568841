package com.callevan.host;

// Stands in for the Android device (the host) that starts the app: Robolectric creates App through the manifest,
// launches SplashActivity, runs the main looper and starts each activity the app asks for, as the system would; a
// service the app binds is created on its first bind and destroyed on its last unbind (Robolectric's real bound
// services), as the system does for BIND_AUTO_CREATE.
// Run by the README's start command (mvn test -Dtest=AppStart); the normal test run skips it.

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callevan.backend.BackendServer;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.LoginActivity;
import com.callevan.medicalHousekeeper.activity.SplashActivity;
import com.callevan.medicalHousekeeper.request.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Points the app at the backend replacement, as the hidden server switch does (SP BASE_URL + services rebuilt). */
    public static void pointAt(String baseUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.callevan.medicalHousekeeper", 0)
                .edit().putString("BASE_URL", baseUrl).commit();
        RequestManager.getInstance().initBaseUrl(baseUrl);
    }

    /** Launches the launcher activity and follows what the app starts; returns the activity now showing. */
    public static Activity launch() {
        System.setProperty("robolectric.bindRealServices", "true");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(splash);
        return follow(splash.get());
    }

    /** Ends the app as the system would on its end: each activity started is destroyed, newest first (unbinding ends
     *  the services bound), and the main looper runs what that posts. */
    public static void end() {
        List<ActivityController<? extends Activity>> ending = new ArrayList<>(started);
        started.clear();
        for (int i = ending.size() - 1; i >= 0; i--) {
            ending.get(i).close();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network threads run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper, then creates each activity the app started, as the system would; returns the newest. */
    public static Activity follow(Activity current) {
        settle(600);
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName c = next.getComponent();
            if (c == null) {
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
                started.add(controller);
                current = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle(600);
        }
        return current;
    }

    /** The texts a person sees on the activity. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("backend.port", 0));
        server.start();
        try {
            pointAt(server.url());
            Activity now = launch();
            System.out.println("Showing: " + now.getClass().getName());
            System.out.println("Texts: " + texts(now));
            String phone = System.getProperty("phone");
            if (phone != null && now instanceof LoginActivity) {
                // -Dphone=...: a person accepts the agreement, asks for a code, types the one the SMS brings, logs in
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
                ((TextView) now.findViewById(R.id.et_phone)).setText(phone);
                now.findViewById(R.id.tv_get_code).performClick();
                settle(1000);
                System.out.println("SMS code to use: " + server.lastSmsCode(phone));
                ((TextView) now.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
                ((CheckBox) now.findViewById(R.id.cb_login)).setChecked(true);
                now.findViewById(R.id.tv_login).performClick();
                now = follow(now);
                System.out.println("Showing: " + now.getClass().getName());
                System.out.println("Texts: " + texts(now));
            }
        } finally {
            end();
            server.shutdown();
        }
    }
}
