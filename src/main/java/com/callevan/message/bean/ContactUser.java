/*
 * Adds four boolean flags and an int status to the Contact fields. Each field has a plain getter
 * and setter and nothing more, so changing a flag here changes only this object in memory; nothing
 * in this class saves the change or sends it anywhere.
 */
package com.callevan.message.bean;

/**
 * A user as a chat contact, with the private chat settings and the follow state.
 */
public class ContactUser extends Contact {
    private boolean followed;
    private boolean no_disturb;
    private boolean topping;
    private boolean shield;
    /**
     * status is a bare int with no named values or checks in this class, so any meaning comes from
     * the code that reads it.
     */
    private int status;

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isNo_disturb() {
        return no_disturb;
    }

    public void setNo_disturb(boolean no_disturb) {
        this.no_disturb = no_disturb;
    }

    public boolean isTopping() {
        return topping;
    }

    public void setTopping(boolean topping) {
        this.topping = topping;
    }

    public boolean isShield() {
        return shield;
    }

    public void setShield(boolean shield) {
        this.shield = shield;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
