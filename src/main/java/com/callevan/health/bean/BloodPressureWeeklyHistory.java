/*
 * Element of the getBloodPressureWeeklyHistory answer: a month label with its report entries, each
 * entry carrying an id and its content text.
 */
package com.callevan.health.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One month of weekly reports.
 */
public class BloodPressureWeeklyHistory implements Serializable {

    private String month;
    private ArrayList<Detail> list;

    public String getMonth() {
        return month;
    }

    public ArrayList<Detail> getList() {
        return list;
    }

    /**
     * One report in a month's list.
     */
    public static class Detail implements Serializable {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
