/*
 * One order from a shop: an int total, a double total_money, a label, and the list of ordered
 * goods. Each goods entry has an image, a name and a pay time string. The pay time is kept on each
 * goods entry rather than on the order.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {

    private String shop_name;
    private int total;
    private double total_money;
    private String label;
    private ArrayList<OrderGoods> goods_list;

    public String getShop_name() {
        return shop_name;
    }

    public int getTotal() {
        return total;
    }

    public double getTotal_money() {
        return total_money;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<OrderGoods> getGoods_list() {
        return goods_list;
    }

    public static class OrderGoods implements Serializable {

        private String goods_image;
        private String goods_name;
        /**
         * The pay time is kept as text; no time parsing happens here.
         */
        private String pay_time;

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
