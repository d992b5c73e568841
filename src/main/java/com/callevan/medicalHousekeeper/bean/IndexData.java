/*
 * Three money amounts as doubles (withdrawable, frozen and total) plus a list of Data blocks, each
 * holding typed groups. A Type pairs an int type and a tag name with untyped items, so each item
 * must be cast to the row class its type calls for. Type is the only nested class with setters:
 * its type and tag name can change after creation, but its items list cannot be replaced.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexData implements Serializable {

    /**
     * The amounts are doubles, so sums of them can carry binary rounding error; round them before
     * display.
     */
    private double withdrawal_money;
    private double frozen_money;
    private double total_money;
    private ArrayList<Data> datas;

    public double getWithdrawal_money() {
        return withdrawal_money;
    }

    public double getFrozen_money() {
        return frozen_money;
    }

    public double getTotal_money() {
        return total_money;
    }

    public ArrayList<Data> getDatas() {
        return datas;
    }

    public static class Data implements Serializable {

        private ArrayList<Type> types;

        public ArrayList<Type> getTypes() {
            return types;
        }

        /**
         * type 1 articles, 2/3 goods, 4/7 customers, 5 subordinates, 6 shops; items hold the raw rows.
         */
        public static class Type implements Serializable {

            private int type;
            private String tag_name;
            private ArrayList<Object> items;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public ArrayList<Object> getItems() {
                return items;
            }
        }
    }
}
