/*
 * Sets up the process-wide libraries once at startup and keeps static session state that the rest
 * of the app reads through static getters. onCreate initialises logging, networking, storage,
 * crash reporting and toast helpers. It then registers lifecycle callbacks that track open
 * BaseActivity instances and the last resumed activity. setUser fills the login id, role id and
 * cached user JSON from a User. loginInvalid resets that state and opens LoginActivity, while
 * restart opens SplashActivity; both first finish the tracked activities, so they close only
 * BaseActivity subclasses.
 */
package com.callevan.medicalHousekeeper.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.callevan.common.bean.GlobalParams;
import com.callevan.common.bean.UserInfo;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.activity.LoginActivity;
import com.callevan.medicalHousekeeper.activity.SplashActivity;
import com.callevan.medicalHousekeeper.bean.User;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.CustomToastUtils;
import com.callevan.medicalHousekeeper.utils.MVUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import org.xutils.x;

public class App extends MultiDexApplication {

    private static Context context;
    /**
     * Holds only BaseActivity instances, added on create and removed on destroy, in creation
     * order.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Updated on every resume and not cleared elsewhere in this class, so it names the most
     * recently resumed activity of any type.
     */
    public static Activity currentActivity;

    /**
     * Zero until setUser runs, and -1 after loginInvalid.
     */
    private static int currentLoginUserId;

    /**
     * -1 means no role; setUser replaces it only when the user has at least one role.
     */
    private static int roleId = -1;

    private static GlobalParams globalParams;

    public static Context getInstance() {
        return context;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        MultiDex.install(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);
        UserInfoManager.getInstance().init(this);
        PermissionHelper.init(this);
        MMKV.initialize(this);
        // Until this line getInstance and getContext return null, including during the init calls
        // above.
        context = this;
        RequestManager.getInstance().init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Utils.init(this);
        CustomToastUtils.init(this);
        // Only BaseActivity subclasses enter the activities list, so restart and stopAllActivity
        // leave other activities running.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BaseActivity) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static int getRoleId() {
        return roleId;
    }

    public static void setRoleId(int roleId) {
        App.roleId = roleId;
    }

    /**
     * 获取当前的Activity
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static ArrayList<Activity> getActivities() {
        return activities;
    }

    public static int getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    private static User user;

    /**
     * Caches the user in UserInfoManager, in this class and as JSON under the USER key, then
     * derives the id and role. user and its UserInfo must be non-null because both are
     * dereferenced; with an empty role list roleId keeps its previous value, e.g. -1 after
     * loginInvalid.
     */
    public static void setUser(User user) {
        Log.e("setUser", new Gson().toJson(user));
        UserInfoManager.getInstance().setUser(user);
        App.user = user;
        MVUtils.getInstance();
        MVUtils.put("USER", new Gson().toJson(user));

        UserInfo userInfo = user.getUserInfo();
        currentLoginUserId = userInfo.getId();
        if (userInfo.getRoles().size() > 0) {
            // Only the first role is used: for roles with ids 3 and 7, roleId becomes 3.
            roleId = userInfo.getRoles().get(0).getId();
        }
    }

    public static User getUser_2() {
        return user;
    }

    public static void restart() {
        for (Activity activity : activities) {
            activity.finish();
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // The start comes from the application context, not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the ids, the request token, the in-memory user and the stored USER entry (set to an
     * empty string), finishes tracked activities, then opens LoginActivity as a new task.
     */
    public static void loginInvalid() {
        currentLoginUserId = -1;
        roleId = -1;
        RequestManager.setToken("");
        stopAllActivity();
        user = null;
        MVUtils.getInstance();
        MVUtils.put("USER", "");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Context getContext() {
        return context;
    }

    public static void stopAllActivity() {
        // Walks from the newest entry back to the oldest, so the most recent activity is finished
        // first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
    public static GlobalParams getGlobalParams() {
        return globalParams;
    }

    public static void setGlobalParams(GlobalParams globalParams) {
        App.globalParams = globalParams;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Applied each time a header is created, so every refresh layout gets these two
                // colour resources.
                layout.setPrimaryColorsId(R.color.gray_background, R.color.gray_text);
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);

            }


        });
    }

}
