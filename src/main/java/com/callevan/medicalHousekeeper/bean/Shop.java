/*
 * Extends UserInfo with a shop id, name and image and a list of Tag objects, so a shop can be
 * passed wherever a UserInfo is expected.
 */
package com.callevan.medicalHousekeeper.bean;

import com.callevan.common.bean.UserInfo;

import java.util.List;

/**
 * A shop in a user list (role_id 3).
 */
public class Shop extends UserInfo {

    private int shop_id;
    private String shop_name;
    private String shop_image;
    private List<Tag> tags;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_image() {
        return shop_image;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
