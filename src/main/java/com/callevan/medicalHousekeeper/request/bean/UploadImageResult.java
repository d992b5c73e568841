/*
 * Image upload result carrying one url, readable only through its getter.
 */
package com.callevan.medicalHousekeeper.request.bean;

import java.io.Serializable;

public class UploadImageResult implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
