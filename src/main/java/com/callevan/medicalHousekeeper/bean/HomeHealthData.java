/*
 * Adds one user's identity, phone, an is_health flag and a list of indicator readings to the
 * inherited home page bean. Each reading has a type, an int index beside a separate index_desc
 * string, a unit, and a Tag. That Tag holds content, a value and three colour strings. The nested
 * Tag is a different type from the package's top-level Tag, which uses text, textColor and
 * backgroundColor.
 */
package com.callevan.medicalHousekeeper.bean;

import com.callevan.health.bean.HomePaegHealthData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Home page health card of one user; joins the home page health bean of the health module.
 */
public class HomeHealthData extends HomePaegHealthData {

    private int user_id;
    private String user_name;
    private String user_image;
    private String phone;
    /**
     * This field is read through isIs_health(), and it is false when never set.
     */
    private boolean is_health;
    private ArrayList<HealthData> health_data;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isIs_health() {
        return is_health;
    }

    public ArrayList<HealthData> getHealth_data() {
        return health_data;
    }

    public static class HealthData implements Serializable {

        private int type;
        /**
         * index is an int and index_desc is a separate string; no code here derives one from the
         * other.
         */
        private int index;
        private String index_desc;
        private String unit;
        private Tag tag;

        public int getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }

        public String getIndex_desc() {
            return index_desc;
        }

        public String getUnit() {
            return unit;
        }

        public Tag getTag() {
            return tag;
        }

        public static class Tag implements Serializable {

            private String content;
            private String value;
            private String value_color;
            private String font_color;
            private String background_color;

            public String getContent() {
                return content;
            }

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
}
