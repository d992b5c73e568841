/*
 * Extends ServiceGoods with the detail data for one goods entry: a service area summary, lists of
 * Note entries and numbered Item entries, two image lists held as strings, and a detail text. The
 * getters hand out the stored list references and the setters keep the lists they are given, so a
 * caller that changes a returned list changes this object. Two nested Serializable classes
 * describe the area summary and the numbered items.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceGoodsDetail extends ServiceGoods {


    private ServiceAreaInfo service_area_info;
    /**
     * Every list field is null until a setter or mapper assigns it, so iterating an unset list
     * throws a NullPointerException.
     */
    private ArrayList<Note> use_items;
    private ArrayList<Item> goods_details;
    /**
     * Image entries are plain strings; nothing here checks their form.
     */
    private ArrayList<String> goods_imgs;
    private ArrayList<String> goods_detail_imgs;
    private String goods_detail_text;


    public String getGoods_detail_text() {
        return goods_detail_text;
    }

    public void setGoods_detail_text(String goods_detail_text) {
        this.goods_detail_text = goods_detail_text;
    }

    public ServiceAreaInfo getService_area_info() {
        return service_area_info;
    }

    public void setService_area_info(ServiceAreaInfo service_area_info) {
        this.service_area_info = service_area_info;
    }

    public ArrayList<Note> getUse_items() {
        return use_items;
    }

    public void setUse_items(ArrayList<Note> use_items) {
        this.use_items = use_items;
    }

    public ArrayList<Item> getGoods_details() {
        return goods_details;
    }

    public void setGoods_details(ArrayList<Item> goods_details) {
        this.goods_details = goods_details;
    }

    public ArrayList<String> getGoods_imgs() {
        return goods_imgs;
    }

    public void setGoods_imgs(ArrayList<String> goods_imgs) {
        this.goods_imgs = goods_imgs;
    }

    public ArrayList<String> getGoods_detail_imgs() {
        return goods_detail_imgs;
    }

    public void setGoods_detail_imgs(ArrayList<String> goods_detail_imgs) {
        this.goods_detail_imgs = goods_detail_imgs;
    }

    /**
     * Pairs a content string with an int state code; what each state value means is decided
     * outside this class.
     */
    public static class ServiceAreaInfo implements Serializable {


        private String content;
        private int service_area_state;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getService_area_state() {
            return service_area_state;
        }

        public void setService_area_state(int service_area_state) {
            this.service_area_state = service_area_state;
        }
    }


    /**
     * One numbered line of goods detail; its number defaults to zero and is not checked for order
     * or uniqueness.
     */
    public static class Item implements Serializable {

        private int number;
        private String content;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
