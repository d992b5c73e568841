package com.callevan.medicalHousekeeper.adapter.menu;

/**
 * Listener for receiving events that result in the drop down menu closed.
 */
public abstract class MenuObserver {
    /**
     * Notifies the menu is asked to close.
     */
    public abstract void closeMenu();
}
