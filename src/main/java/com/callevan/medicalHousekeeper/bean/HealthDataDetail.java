/*
 * A series of health readings, one entry per dt string, each with an int average, maximum and
 * minimum. The types nest three deep and each one implements Serializable, so the whole graph can
 * go through Java serialization.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthDataDetail implements Serializable {

    private ArrayList<HealthData> datas;

    public ArrayList<HealthData> getDatas() {
        return datas;
    }

    public static class HealthData implements Serializable {

        /**
         * dt is kept as a raw string; nothing here parses it or sorts the entries by it.
         */
        private String dt;
        private Item item;

        public String getDt() {
            return dt;
        }

        public Item getItem() {
            return item;
        }

        public static class Item implements Serializable {

            private int avg;
            private int max;
            private int min;

            public int getAvg() {
                return avg;
            }

            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }
        }
    }
}
