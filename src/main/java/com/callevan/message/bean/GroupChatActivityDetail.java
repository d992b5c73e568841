/*
 * A read-only activity detail whose joined users sit in a nested list. It and its nested UserInfo
 * both implement Serializable, and ArrayList is itself serializable, so the whole object graph,
 * list included, can go through Java serialisation; a plain List field type would not promise
 * that.
 */
package com.callevan.message.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group chat activity with the users who joined it. datetime is "yyyy-MM-dd HH:mm:ss".
 */
public class GroupChatActivityDetail implements Serializable {
    private String subject;
    private String user_img;
    private String username;
    private String datetime;
    /**
     * number is a separate int from userInfos, and nothing here keeps it equal to the list's size.
     */
    private int number;
    private boolean joined;
    private ArrayList<UserInfo> userInfos;

    public String getSubject() {
        return subject;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUsername() {
        return username;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getNumber() {
        return number;
    }

    public boolean isJoined() {
        return joined;
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * This nested UserInfo shadows any other UserInfo type inside this file, so code here that
     * means another class of that name must use its full name.
     */
    public static class UserInfo implements Serializable {
        private int user_id;
        private int roleId;
        private String user_img;
        private String username;

        public int getUser_id() {
            return user_id;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getUsername() {
            return username;
        }
    }
}
