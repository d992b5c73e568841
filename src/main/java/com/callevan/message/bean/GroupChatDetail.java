package com.callevan.message.bean;

/**
 * A group chat as seen before joining it; id is the group id, and the user fields (user_id,
 * role_id, username, user_img) are the group leader's. status: 1 may apply, 2 member, 3 applied,
 * 4 disabled; status_name is the button text.
 */
public class GroupChatDetail extends Contact {
    private String group_name;
    private int memberCount;
    private int status;
    private String status_name;

    public String getGroup_name() {
        return group_name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }
}
