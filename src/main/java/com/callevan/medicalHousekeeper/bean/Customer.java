/*
 * Extends ContactUser with one boolean that Gson reads from and writes to the key is_housekeeper
 * instead of the field name.
 */
package com.callevan.medicalHousekeeper.bean;

import com.callevan.message.bean.ContactUser;
import com.google.gson.annotations.SerializedName;

public class Customer extends ContactUser {
    @SerializedName("is_housekeeper")
    private boolean housekeeper;

    public boolean isHousekeeper() {
        return housekeeper;
    }

    public void setHousekeeper(boolean housekeeper) {
        this.housekeeper = housekeeper;
    }
}
