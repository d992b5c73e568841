/*
 * Pairs the session token with the account's UserInfo. The class has no setters, so both values
 * come from outside it.
 */
package com.callevan.medicalHousekeeper.bean;

import com.callevan.common.bean.UserInfo;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Session token; it becomes the token cookie.
     */
    private String sid;
    private UserInfo userInfo;

    public String getSid() {
        return sid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
