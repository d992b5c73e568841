/*
 * A vote list row that can be changed in place. Only number and voted have setters, so only these
 * two can change on a loaded row, for example after a vote is cast; the other fields keep the
 * values they were built with.
 */
package com.callevan.message.bean;

/**
 * A row of a group chat's vote list; voted tells whether the login user has voted.
 */
public class GroupChatVote {
    private int vote_id;
    private String subject;
    private String user_img;
    private String username;
    private int number;
    private String datetime;
    private boolean voted;

    public int getVote_id() {
        return vote_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUsername() {
        return username;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Takes any int. Nothing ties it to voted, so a caller changing one must change the other
     * itself.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getDatetime() {
        return datetime;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }
}
