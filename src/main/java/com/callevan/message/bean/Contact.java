package com.callevan.message.bean;

import com.callevan.common.bean.UserInfo;

/**
 * A row of a contact list: a user or a group. For a group, id is the group id. checked is only
 * kept on the client (selection in the lists).
 */
public class Contact extends UserInfo {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
