/*
 * A personal profile with credentials, three counts, a service score, three money amounts and
 * three recruit URLs. It also nests two summaries: TodayMsg holds one date's money, percentage and
 * order counts, and MonthMsg holds one month's counts of users, housekeepers and service
 * providers. Every field has only a getter, so values come from outside the class and stay at 0,
 * 0.0 or null when absent. Both nested classes implement Serializable too, which Java
 * serialization requires of every object reachable from a serialized MineInfo.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MineInfo implements Serializable {

    private String user_image;
    private String name;
    private String phone;
    private String organ_name;
    private String address;
    private String introduce;
    /**
     * A list of strings with no fixed length; it is null rather than empty when never filled.
     */
    private ArrayList<String> credentials;
    private int service_person_count;
    private int child_housekeeper_count;
    private int collect_count;
    private double service_score;
    /**
     * These are doubles, so adding them can carry binary rounding error; format them before
     * display.
     */
    private double withdrawal_money;
    private double frozen_money;
    private double total_money;
    /**
     * Three independent URL strings, any of which may be null.
     */
    private String user_recruit_url;
    private String housekeeper_recruit_url;
    private String provider_recruit_url;
    private TodayMsg today_msg;
    private MonthMsg month_msg;

    public String getUser_image() {
        return user_image;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrgan_name() {
        return organ_name;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public ArrayList<String> getCredentials() {
        return credentials;
    }

    public int getService_person_count() {
        return service_person_count;
    }

    public int getChild_housekeeper_count() {
        return child_housekeeper_count;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public double getService_score() {
        return service_score;
    }

    public double getWithdrawal_money() {
        return withdrawal_money;
    }

    public double getFrozen_money() {
        return frozen_money;
    }

    public double getTotal_money() {
        return total_money;
    }

    public String getUser_recruit_url() {
        return user_recruit_url;
    }

    public String getHousekeeper_recruit_url() {
        return housekeeper_recruit_url;
    }

    public String getProvider_recruit_url() {
        return provider_recruit_url;
    }

    public TodayMsg getToday_msg() {
        return today_msg;
    }

    public MonthMsg getMonth_msg() {
        return month_msg;
    }

    public static class MonthMsg implements Serializable {

        /**
         * month here and date in TodayMsg are plain strings that are never parsed.
         */
        private String month;
        private int user_count;
        private int housekeeper_count;
        private int service_provider_count;

        public String getMonth() {
            return month;
        }

        public int getUser_count() {
            return user_count;
        }

        public int getHousekeeper_count() {
            return housekeeper_count;
        }

        public int getService_provider_count() {
            return service_provider_count;
        }
    }

    public static class TodayMsg implements Serializable {

        private String date;
        private double money;
        /**
         * The percentage is a double with no stated scale; this class does not show whether 12.5
         * or 0.125 means twelve and a half percent.
         */
        private double percentage;
        private int orders_count;
        private int orders_user_count;

        public String getDate() {
            return date;
        }

        public double getMoney() {
            return money;
        }

        public double getPercentage() {
            return percentage;
        }

        public int getOrders_count() {
            return orders_count;
        }

        public int getOrders_user_count() {
            return orders_user_count;
        }
    }
}
