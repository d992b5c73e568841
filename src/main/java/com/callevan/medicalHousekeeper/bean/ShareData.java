/*
 * Pairs a url string with an edt string; this class neither parses nor checks either one.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class ShareData implements Serializable {

    private String url;
    private String edt;

    public String getUrl() {
        return url;
    }

    public String getEdt() {
        return edt;
    }
}
