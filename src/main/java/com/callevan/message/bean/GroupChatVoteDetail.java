/*
 * A read-only vote detail. The options sit in a list in the order they were received, and each
 * option has its own id, text, count and selection flag. There are no setters, so a newly cast
 * vote shows only after the detail is loaded again.
 */
package com.callevan.message.bean;

import java.util.ArrayList;

/**
 * A vote with its options; is_select marks the options the login user chose.
 */
public class GroupChatVoteDetail {
    private String subject;
    private String user_img;
    private String username;
    private String datetime;
    /**
     * Nothing in this class checks is_multiple against how many options have is_select set.
     */
    private boolean is_multiple;
    private boolean voted;
    private ArrayList<Option> options;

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

    public boolean isIs_multiple() {
        return is_multiple;
    }

    public boolean isVoted() {
        return voted;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    /**
     * Neither Option nor the outer class implements Serializable, unlike GroupChatActivityDetail,
     * so these objects cannot go through Java serialisation.
     */
    public static class Option {
        private int id;
        private String content;
        private int number;
        private boolean is_select;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getNumber() {
            return number;
        }

        public boolean isIs_select() {
            return is_select;
        }
    }
}
