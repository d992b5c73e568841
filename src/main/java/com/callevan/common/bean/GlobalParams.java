/*
 * Holds the global parameters from get_global_params: an update time and the list of report
 * options. Each ReportOption pairs the server's option text and type with a tick state that lives
 * only on the client. Every class holding data here implements Serializable, so the whole object
 * can be written out in one piece.
 */
package com.callevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalParams implements Serializable {

    private String update_datetime;
    private ArrayList<ReportOption> pyqReportOptions;

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public ArrayList<ReportOption> getPyqReportOptions() {
        return pyqReportOptions;
    }

    /**
     * Empty request body ({}) of get_global_params.
     */
    public static class EmptyClass {
    }

    public static class ReportOption implements Serializable {
        private String option;
        /**
         * Boxed, so it stays null if no value is set, unlike the primitive checked flag.
         */
        private Integer type;
        /**
         * Set on the client only, when the box is ticked.
         */
        private boolean checked;

        public String getOption() {
            return option;
        }

        public Integer getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Flipped by the client as the box is ticked or unticked.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
