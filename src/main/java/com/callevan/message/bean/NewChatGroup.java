/*
 * A joinable group row whose status and status_name are both settable. The row can therefore move
 * from one state to the other in place, for example from 1 to 3 after an application, without
 * reloading the list.
 */
package com.callevan.message.bean;

import java.util.ArrayList;

/**
 * A group chat the user may apply to join. status: 1 may apply, 3 applied.
 */
public class NewChatGroup {
    private int id;
    private String group_name;
    private int member_number;
    private ArrayList<String> imgs;
    private int status;
    private String status_name;

    public int getId() {
        return id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getMember_number() {
        return member_number;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getStatus() {
        return status;
    }

    /**
     * setStatus leaves status_name unchanged, so a caller must set both or the row's text keeps
     * showing the old state.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
