/*
 * Declares an activity on the shared base class with only the two required overrides, returning
 * layout id 0 and a null title.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

/**
 * desc   : 消息功能
 */
public class MessageFunctionActivity extends BaseActivityImpl {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
