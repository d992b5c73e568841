/*
 * A shop's name, type name, address, business description, phone and a list of images;
 * ServiceGoods carries one of these for its provider. All fields are strings or a string list,
 * null until filled.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopInfo implements Serializable {

    private String name;
    private String type_name;
    private String addr;
    private String business_desc;
    private String phone;
    private ArrayList<String> imgs;

    public String getName() {
        return name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getBusiness_desc() {
        return business_desc;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }
}
