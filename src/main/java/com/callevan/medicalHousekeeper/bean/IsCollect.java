/*
 * Wraps a single boolean flag, false until set, behind the accessors isIs_collect and
 * setIs_collect.
 */
package com.callevan.medicalHousekeeper.bean;

public class IsCollect {

    private boolean is_collect;

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }
}
