/*
 * Holds one customer's profile with a health summary, the goods they bought and other dated
 * records. The lists nest HealthData items, each with a Detail carrying its value and colours, and
 * OtherInfo items. Every field has a getter only and the class is Serializable, so it can travel
 * whole in an intent. Any list may be null when the source omits it.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerDetail implements Serializable {

    private int id;
    private String user_image;
    private String user_name;
    private String sex;
    private int age;
    private String phone;
    private String member_level_desc;
    private int roleId;
    /**
     * The date of the health values below, kept as text.
     */
    private String testDate;
    private ArrayList<HealthData> healthData;
    private ArrayList<Goods> purchaseRecord;
    /**
     * One date for the whole purchase list, not one per item.
     */
    private String purchaseTime;
    private ArrayList<OtherInfo> otherInfo;

    public int getId() {
        return id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getMember_level_desc() {
        return member_level_desc;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getTestDate() {
        return testDate;
    }

    public ArrayList<HealthData> getHealthData() {
        return healthData;
    }

    public ArrayList<Goods> getPurchaseRecord() {
        return purchaseRecord;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public ArrayList<OtherInfo> getOtherInfo() {
        return otherInfo;
    }

    /**
     * One health reading: its kind, the wearable it came from and a styled value.
     */
    public static class HealthData implements Serializable {

        private int type;
        private String type_desc;
        private int wear_id;
        private Detail value;

        public int getType() {
            return type;
        }

        public String getType_desc() {
            return type_desc;
        }

        public int getWear_id() {
            return wear_id;
        }

        public Detail getValue() {
            return value;
        }

        /**
         * The value and its colours are strings; parsing the colours is the caller's job.
         */
        public static class Detail implements Serializable {

            private String value;
            private String value_color;
            private String font_color;
            private String background_color;

            public String getValue() {
                return value;
            }

            public String getValue_color() {
                return value_color;
            }

            public String getFont_color() {
                return font_color;
            }

            public String getBackground_color() {
                return background_color;
            }
        }
    }

    /**
     * A labelled date such as a past visit, with the date kept as text.
     */
    public static class OtherInfo implements Serializable {

        private String type_desc;
        private String date;

        public String getType_desc() {
            return type_desc;
        }

        public String getDate() {
            return date;
        }
    }
}
