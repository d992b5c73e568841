package com.callevan.message.bean;

import com.callevan.message.enums.GroupChatIdentity;

import java.util.ArrayList;

/**
 * A group chat as a contact; id is the group id. auth_type is the login user's role in the group.
 */
public class ContactGroup extends Contact {
    private String group_name;
    private ArrayList<String> imgs;
    private int group_type;
    private int auth_type;
    private boolean is_open;

    public String getGroup_name() {
        return group_name;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getGroup_type() {
        return group_type;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public GroupChatIdentity getGroupChatIdentity() {
        return GroupChatIdentity.getGroupAuthority(auth_type);
    }

    /**
     * A member of a group chat; auth_type is this member's role in the group.
     */
    public static class Member extends ContactUser {
        private int auth_type;

        public int getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(int auth_type) {
            this.auth_type = auth_type;
        }

        public GroupChatIdentity getGroupChatIdentity() {
            return GroupChatIdentity.getGroupAuthority(auth_type);
        }
    }
}
