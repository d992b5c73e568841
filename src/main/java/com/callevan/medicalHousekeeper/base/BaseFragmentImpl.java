/*
 * Base fragment that takes the UserInfoManager singleton in onCreate, keeps getLayoutId abstract
 * for subclasses, and turns EventBus registration off by default.
 */
package com.callevan.medicalHousekeeper.base;

import android.os.Bundle;

import com.callevan.medicalHousekeeper.UserInfoManager;

public abstract class BaseFragmentImpl extends BaseFragment {
    public UserInfoManager userInfoManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoManager = UserInfoManager.getInstance();
    }

    @Override
    public abstract int getLayoutId();

    @Override
    public boolean registerEventBus() {
        return false;
    }
}
