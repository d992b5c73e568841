package com.callevan.health.bean;

import java.io.Serializable;

/**
 * Highest and lowest value of a range, each with the time it was measured ("yyyy-MM-dd HH:mm:ss").
 */
public class BloodPressureRange implements Serializable {

    private int max;
    private int min;
    private String max_dt;
    private String min_dt;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getMax_dt() {
        return max_dt;
    }

    public String getMin_dt() {
        return min_dt;
    }
}
