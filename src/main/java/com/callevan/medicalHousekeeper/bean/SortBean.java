package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

/**
 * A sort or classify choice of the goods menus, built by the app.
 */
public class SortBean implements Serializable {

    private int sortId;
    private String sortName;

    public SortBean(int sortId, String sortName) {
        this.sortId = sortId;
        this.sortName = sortName;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }
}
