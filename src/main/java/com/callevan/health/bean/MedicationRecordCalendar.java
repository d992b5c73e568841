/*
 * Holds calendar data for medication records as a list of string lists plus a start_year string,
 * both passed through unchanged.
 */
package com.callevan.health.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 服药记录日历
 */
public class MedicationRecordCalendar implements Serializable {
    /**
     * The outer and inner lists are returned by reference, so changes made through getDate_list()
     * alter this object.
     */
    private ArrayList<ArrayList<String>> date_list; //日期集合
    private String start_year; //起始日期


    public String getStart_year() {
        return start_year;
    }

    public void setStart_year(String start_year) {
        this.start_year = start_year;
    }

    public ArrayList<ArrayList<String>> getDate_list() {
        return date_list;
    }

    public void setDate_list(ArrayList<ArrayList<String>> date_list) {
        this.date_list = date_list;
    }
}
