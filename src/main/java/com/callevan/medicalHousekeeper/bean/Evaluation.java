/*
 * One user's rating: the author's id, name and image, the comment text, a float score and the
 * creation time kept as a string.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class Evaluation implements Serializable {

    private int user_id;
    private String user_name;
    private String user_image;
    private String comment;
    /**
     * The score is a float, while MineInfo keeps its service score as a double; nothing here
     * limits its range.
     */
    private float score;
    private String create_time;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getComment() {
        return comment;
    }

    public float getScore() {
        return score;
    }

    public String getCreate_time() {
        return create_time;
    }
}
