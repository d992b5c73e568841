/*
 * Serializable holder of a content string and an enter_group flag, set and read through plain
 * accessors; a new instance has null content and a false flag.
 */
package com.callevan.message.bean;

import java.io.Serializable;

public class RequestEnterChatGroupResult implements Serializable {

    private String content;
    private boolean enter_group;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnter_group() {
        return enter_group;
    }

    public void setEnter_group(boolean enter_group) {
        this.enter_group = enter_group;
    }
}
