/*
 * A goods entry with its shop, price, type code and display tags. Only goods_id and shop_id can be
 * set, through the constructor. Every other field stays at 0, 0.0 or null unless something outside
 * the class fills it.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * type 1 is normal goods, 2 and 3 are service goods.
 */
public class Goods implements Serializable {

    /**
     * This is separate from goods_id, and the constructor never sets it, so on an object built
     * with new it stays 0.
     */
    private int id;
    private int goods_id;
    private int shop_id;
    private String goods_name;
    private String goods_image;
    private double price;
    private String shop_name;
    private int type;
    private String type_desc;
    private List<Tag> tags;

    /**
     * Builds a reference that carries only the two ids: new Goods(12, 3) has goods_id 12, shop_id
     * 3, price 0.0, and a null name, image and tags.
     */
    public Goods(int goods_id, int shop_id) {
        this.goods_id = goods_id;
        this.shop_id = shop_id;
    }

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public double getPrice() {
        return price;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getType() {
        return type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
