/*
 * Holds two lists. StatsSubject entries each pair a value and a content string with colour strings
 * for the value, the font and the background. StatsDetail points pair a date string with a value
 * string.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexStats implements Serializable {

    /**
     * Neither list is created here, so both stay null until they are filled from outside the
     * class.
     */
    private ArrayList<StatsSubject> statsSubjects;
    private ArrayList<StatsDetail> statsDetails;

    public ArrayList<StatsSubject> getStatsSubjects() {
        return statsSubjects;
    }

    public ArrayList<StatsDetail> getStatsDetails() {
        return statsDetails;
    }

    public static class StatsDetail implements Serializable {

        private String date;
        /**
         * The value is kept as a string, so a caller charting it must parse it and handle text
         * that is not a number.
         */
        private String value;

        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }
    }

    public static class StatsSubject implements Serializable {

        private String value;
        private String value_color;
        private String content;
        private String font_color;
        private String background_color;

        public String getValue() {
            return value;
        }

        public String getValue_color() {
            return value_color;
        }

        public String getContent() {
            return content;
        }

        public String getFont_color() {
            return font_color;
        }

        public String getBackground_color() {
            return background_color;
        }
    }
}
