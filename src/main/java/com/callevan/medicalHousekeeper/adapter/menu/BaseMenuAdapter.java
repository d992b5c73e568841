/*
 * Adds menu hooks on top of BaseAdapter, plus a single observer slot through which closeMenu()
 * asks the holder of the menu to close it.
 */
package com.callevan.medicalHousekeeper.adapter.menu;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMenuAdapter extends BaseAdapter {

    public abstract View getMenuView(int position, ViewGroup parent);

    public abstract void openMenu(View triggerView);

    public abstract void closeMenu(View triggerView,int nextClickPosition) ;



    /**
     * Holds only one observer, so each registration replaces the one before it.
     */
    private MenuObserver mObserver;

    public final void registerDataSetObserver(MenuObserver observer){
        mObserver = observer;
    }

    public final void unregisterDataSetObserver(MenuObserver observer){
        mObserver = null;
    }

    /**
     * Does nothing when no observer is registered.
     */
    public final void closeMenu(){
        if(mObserver!=null){
            mObserver.closeMenu();
        }
    }

}
