/*
 * A service goods entry with an id, name, image, price, a goods_type code, plain string tags and
 * the provider's ShopInfo. Its tags are strings, unlike those of Goods, which are Tag objects with
 * colours.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceGoods implements Serializable {

    private int id;
    private String name;
    private String img;
    private double price;
    private int goods_type;
    private ArrayList<String> tags;
    private ShopInfo shop_info;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public double getPrice() {
        return price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }
}
