/*
 * A titled text made of a title string and a content string, both null until something outside the
 * class fills them.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class Note implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
