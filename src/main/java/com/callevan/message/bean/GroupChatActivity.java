/*
 * A read-only row: the fields are private and have no setters or constructor, so only
 * reflection-based filling, such as a JSON parser, sets them.
 */
package com.callevan.message.bean;

/**
 * A row of a group chat's activity list.
 */
public class GroupChatActivity {
    private int activity_id;
    private String user_img;
    private String username;
    private String subject;
    private int number;
    private String datetime;
    /**
     * joined cannot be changed on a loaded row, so a new joining state shows only in a freshly
     * loaded list.
     */
    private boolean joined;

    public int getActivity_id() {
        return activity_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUsername() {
        return username;
    }

    public String getSubject() {
        return subject;
    }

    public int getNumber() {
        return number;
    }

    public String getDatetime() {
        return datetime;
    }

    public boolean isJoined() {
        return joined;
    }
}
