/*
 * One normal goods item: its id, name and main image, two lists of image strings, market and
 * selling prices, a sell count, a text list, and a nested ShopInfoRes that holds only shop_id. The
 * shop id sits inside the nested object, so reading it requires getShop_info_res() to be non-null
 * first.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NormalGoodsDetail implements Serializable {

    private int goods_id;
    private String goods_name;
    private String goods_image;
    private ArrayList<String> goods_images;
    private ArrayList<String> goods_detail_images;
    /**
     * The two prices are stored separately, and nothing here relates market_price to
     * selling_price.
     */
    private double market_price;
    private double selling_price;
    private int sell_count;
    private ArrayList<String> text_list;
    private ShopInfoRes shop_info_res;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public ArrayList<String> getGoods_images() {
        return goods_images;
    }

    public ArrayList<String> getGoods_detail_images() {
        return goods_detail_images;
    }

    public double getMarket_price() {
        return market_price;
    }

    public double getSelling_price() {
        return selling_price;
    }

    public int getSell_count() {
        return sell_count;
    }

    public ArrayList<String> getText_list() {
        return text_list;
    }

    public ShopInfoRes getShop_info_res() {
        return shop_info_res;
    }

    public static class ShopInfoRes implements Serializable {

        private int shop_id;

        public int getShop_id() {
            return shop_id;
        }
    }
}
