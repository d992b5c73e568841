/*
 * Groups one kind of home-page health data: an int type and a title, plus a list of Data entries.
 * Each entry pairs a measurement (string and int forms, and a high/low pair) with its device and
 * bound-wearable details. Values pass through setters and getters unchanged, except wear_name,
 * whose getter replaces a null or empty name with a placeholder.
 */
package com.callevan.health.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 首页健康数据
 */
public class HomePaegHealthData implements Serializable {

    /**
     * The category code for the whole group. Each Data entry also has its own type field, and
     * nothing here keeps the two equal.
     */
    private int type; //数据类型
    private String type_name; //标题信息
    private ArrayList<Data> devices; //数据及设备信息

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public ArrayList<Data> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<Data> devices) {
        this.devices = devices;
    }

    public static class Data implements Serializable {
        /**
         * The text form and the int form of the reading are stored independently, so setting value
         * does not update numerical, and setting numerical does not update value.
         */
        private String numerical; //数据，不带单位
        private String desc; //已测数据描述
        private String lastest_datetime; //最近测试时间
        private int value; //数值
        private int high_value; //当日收缩压
        private int low_value; //当日舒张压

        private String device_name; //设备名称
        private int device_type; //设备类型
        private int type;

        /**
         * An int, so it defaults to 0 if never set instead of being null.
         */
        private int wear_id; //绑定设备id
        private String wear_uuid; //绑定设备序列号
        private String wear_name; //绑定设备名称

        public int getHigh_value() {
            return high_value;
        }

        public void setHigh_value(int high_value) {
            this.high_value = high_value;
        }

        public int getLow_value() {
            return low_value;
        }

        public void setLow_value(int low_value) {
            this.low_value = low_value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getNumerical() {
            return numerical;
        }

        public void setNumerical(String numerical) {
            this.numerical = numerical;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLastest_datetime() {
            return lastest_datetime;
        }

        public void setLastest_datetime(String lastest_datetime) {
            this.lastest_datetime = lastest_datetime;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWear_id() {
            return wear_id;
        }

        public void setWear_id(int wear_id) {
            this.wear_id = wear_id;
        }

        public String getWear_uuid() {
            return wear_uuid;
        }

        public void setWear_uuid(String wear_uuid) {
            this.wear_uuid = wear_uuid;
        }

        public String getWear_name() {
            // TextUtils.isEmpty is true for null or a zero-length string, so null and "" both
            // return "--" while " " comes back unchanged. The field itself keeps the raw value, so
            // setWear_name(null) followed by getWear_name() yields "--", not null.
            return TextUtils.isEmpty(wear_name) ? "--" : wear_name;
        }

        public void setWear_name(String wear_name) {
            this.wear_name = wear_name;
        }
    }
}
