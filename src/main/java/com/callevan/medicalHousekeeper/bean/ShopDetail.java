/*
 * Pairs a month string with a count. The count is a String, so callers must parse it before doing
 * arithmetic.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class ShopDetail implements Serializable {

    private String month;
    private String count;

    public String getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }
}
