/*
 * Carries a navigation target position and an optional contact position, both public fields that
 * are also exposed through getters and setters.
 */
package com.callevan.medicalHousekeeper.eventbus;

public class JumpNavigationEvent {

    public int position;
    /**
     * Starts at -1, which the one-argument constructor leaves in place to mark that no contact
     * position was given.
     */
    public int contactPosition = -1;

    public JumpNavigationEvent(int position){
        this.position= position;
    }

    public JumpNavigationEvent(int position, int contactPosition) {
        this.position= position;
        this.contactPosition = contactPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getContactPosition() {
        return contactPosition;
    }

    public void setContactPosition(int contactPosition) {
        this.contactPosition = contactPosition;
    }
}
