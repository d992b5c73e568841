/*
 * Holds one collected entry for a multi-type list; getItemType is what the list uses to choose the
 * row type. Only the fields of the entry's kind are expected to be filled, goods fields for goods
 * and article fields for articles, and every field has a getter only.
 */
package com.callevan.medicalHousekeeper.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A collected goods (itemType 1) or article (itemType 2).
 */
public class Collects implements MultiItemEntity, Serializable {

    /**
     * This value, not type, is what getItemType returns, so it decides the row layout.
     */
    private int itemType;
    private int type;
    private String type_desc;
    private int goods_id;
    private int shop_id;
    private String goods_name;
    private String goods_image;
    /**
     * The price is a double, so any money formatting is the caller's job.
     */
    private double price;
    private String shop_name;
    private int article_id;
    private String article_title;
    private String article_image;
    private String author_name;
    private String create_time;
    private String read_count;
    /**
     * Set for article entries that open as a web page.
     */
    private String share_url;

    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public String getType_desc() {
        return type_desc;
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

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getShare_url() {
        return share_url;
    }
}
