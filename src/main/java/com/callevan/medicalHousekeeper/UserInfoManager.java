/*
 * Holds the logged-in user and the selected user id for the whole app in one lazily created shared
 * instance. Login data is set from outside and read through getters that return 0 or null when
 * nothing is set. Logout drops that data along with the saved token entries.
 */
package com.callevan.medicalHousekeeper;

import android.app.Application;
import android.content.Context;

import com.callevan.common.bean.UserInfo;
import com.callevan.medicalHousekeeper.bean.User;

public class UserInfoManager {
    private static final String TAG = "UserInfoManager";
    private static UserInfoManager userInfoManager; // 单例对象
    private static final int ORIGINAL_SELECTED_USERID = 0;
    private Context context;
    private User user;
    private boolean bindNewDevice = false;
    private int selectedUserId = ORIGINAL_SELECTED_USERID;
    private boolean noDevice = false;  // 是否没有设备



    private UserInfoManager() {

    }

    /**
     * Keeps the context only when it is an Application. logout uses it, so init must have been
     * given the Application before logout runs.
     */
    public void init(Context context){
        if(context instanceof Application){
            this.context = context;
        }
    }

    public static UserInfoManager getInstance() {
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager();
        }
        return userInfoManager;
    }

    /**
     * 设置登录信息
     *
     * @param user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 退出登录,清除缓存
     */
    public void logout() {
        user = null;
        selectedUserId = ORIGINAL_SELECTED_USERID;
        // Removes TOKEN and LATEST_USER_ID from the app's private preferences; apply writes the
        // change in the background.
        context.getSharedPreferences("com.callevan.medicalHousekeeper", Context.MODE_PRIVATE).edit().remove("TOKEN").remove("LATEST_USER_ID").apply();
    }


    /**
     * 获取选中的用户id
     */
    public int getSelectedUserId() {
        return selectedUserId;
    }

    public User getLoginUser() {
        return user;
    }

    public int getLoginUserId() {
        UserInfo userInfo = getLoginUserInfo();
        // Returns 0 when no user is logged in or the user has no UserInfo.
        return userInfo == null ? 0 : userInfo.getId();
    }

    public int getLoginUserRoleId(){
        UserInfo userInfo = getLoginUserInfo();
        return userInfo == null ? 0 : userInfo.getRole_id();
    }

    public UserInfo getLoginUserInfo() {
        UserInfo userInfo = null;
        if (user != null && user.getUserInfo() != null) {
            userInfo = user.getUserInfo();
        }
        return userInfo;
    }
}
