/*
 * Carries one weekly blood-pressure summary for display. Top-level fields hold the id, user,
 * sharing flags, dates, status codes and page assets, while the nested Detail object holds the
 * chart and statistics data. Detail in turn owns lists of per-day Trend and Range entries, a
 * week-wide BloodPressureMaxAndMin, day/night WarnDetail counts, a Stats block and a DoctorInfo;
 * Tips holds two phrase strings. Every type is a Serializable holder whose setters store, and
 * whose getters return, the given value or reference unchanged, so no rule between fields is
 * enforced.
 */
package com.callevan.health.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 血压周报
 */
public class BloodPressureWeekly implements Serializable {
    /**
     * A primitive int that defaults to 0. It is separate from Detail.id, and nothing here keeps
     * the two equal.
     */
    private int id; //周报id
    private String username; //姓名
    private String user_img; //头像图片地址
    private Tips hwr_phrase; //首页底部话术
    /**
     * Both flags default to false, so a report built without calling setReadOnly or setShare reads
     * as neither read-only nor shareable.
     */
    private boolean readOnly; //是否只读
    private boolean share; //是否允许分享
    /**
     * Start and end are free-form strings whose order and format are not checked, so an end before
     * the start is stored without complaint.
     */
    private String start_datetime; //开始日期
    private String end_datetime; //结束日期
    /**
     * status and hq_status are two separate int codes, both defaulting to 0, and neither has
     * values defined in this class.
     */
    private int status; //状态
    private String official_qrcode; //公众号二维码
    private String official_title; //公众号标题

    private String warm_prompt; //友情提示

    private String hwr_bg_img; //顶部背景图片
    /**
     * Null until setHwr_detail is called. Every chart and statistic for the week sits under this
     * one object, so readers must check it for null first.
     */
    private Detail hwr_detail; //周报详情

    private int hq_status; //生成状态

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public Tips getHwr_phrase() {
        return hwr_phrase;
    }

    public void setHwr_phrase(Tips hwr_phrase) {
        this.hwr_phrase = hwr_phrase;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOfficial_qrcode() {
        return official_qrcode;
    }

    public void setOfficial_qrcode(String official_qrcode) {
        this.official_qrcode = official_qrcode;
    }

    public String getOfficial_title() {
        return official_title;
    }

    public void setOfficial_title(String official_title) {
        this.official_title = official_title;
    }

    public String getWarm_prompt() {
        return warm_prompt;
    }

    public void setWarm_prompt(String warm_prompt) {
        this.warm_prompt = warm_prompt;
    }

    public String getHwr_bg_img() {
        return hwr_bg_img;
    }

    public void setHwr_bg_img(String hwr_bg_img) {
        this.hwr_bg_img = hwr_bg_img;
    }

    public Detail getHwr_detail() {
        return hwr_detail;
    }

    public void setHwr_detail(Detail hwr_detail) {
        this.hwr_detail = hwr_detail;
    }

    public int getHq_status() {
        return hq_status;
    }

    public void setHq_status(int hq_status) {
        this.hq_status = hq_status;
    }

    /**
     * The two ArrayLists are held by reference. A list passed to setDay_trend or setDay_scope and
     * later changed by the caller also changes what the matching getter returns.
     */
    public static class Detail implements Serializable {

        /**
         * Entries keep whatever order the list was filled in. Nothing sorts them by
         * create_datetime, so chronological order depends on whoever supplies the list.
         */
        private ArrayList<Trend> day_trend; //每日血压走势
        private ArrayList<Range> day_scope; //日血压范围
        private BloodPressureMaxAndMin blood_press_range; //血压区间范围
        private WarnDetail blood_press_warn; //血压异常
        /**
         * Separate from the outer BloodPressureWeekly.id. A Detail moved under a different report
         * keeps its own value.
         */
        private int id;
        private DoctorInfo doctor_info; //医生建议
        private Stats general_info; //总体情况

        public BloodPressureMaxAndMin getBlood_press_range() {
            return blood_press_range;
        }

        public void setBlood_press_range(BloodPressureMaxAndMin blood_press_range) {
            this.blood_press_range = blood_press_range;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public WarnDetail getBlood_press_warn() {
            return blood_press_warn;
        }

        public void setBlood_press_warn(WarnDetail blood_press_warn) {
            this.blood_press_warn = blood_press_warn;
        }

        public DoctorInfo getDoctor_info() {
            return doctor_info;
        }

        public void setDoctor_info(DoctorInfo doctor_info) {
            this.doctor_info = doctor_info;
        }

        public Stats getGeneral_info() {
            return general_info;
        }

        public void setGeneral_info(Stats general_info) {
            this.general_info = general_info;
        }

        public ArrayList<Trend> getDay_trend() {
            return day_trend;
        }

        public void setDay_trend(ArrayList<Trend> day_trend) {
            this.day_trend = day_trend;
        }

        public ArrayList<Range> getDay_scope() {
            return day_scope;
        }

        public void setDay_scope(ArrayList<Range> day_scope) {
            this.day_scope = day_scope;
        }

        /**
         * Splits abnormal readings by time of day and then by high and low pressure, giving four
         * Element leaves: daytime.high, daytime.low, night.high and night.low. Either When object,
         * or any Element in it, stays null if never set.
         */
        public static class WarnDetail implements Serializable {
            private When daytime; //日间数据
            private When night; //夜间数据

            public When getDaytime() {
                return daytime;
            }

            public void setDaytime(When daytime) {
                this.daytime = daytime;
            }

            public When getNight() {
                return night;
            }

            public void setNight(When night) {
                this.night = night;
            }

            public static class When implements Serializable {
                private Element high; //异常高压
                private Element low; //异常低压

                public static class Element implements Serializable {
                    private String desc; //异常描述
                    /**
                     * Defaults to 0, so an Element that exists but was never given a count reads
                     * as zero abnormal readings.
                     */
                    private int count; //次数

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }
                }

                public Element getHigh() {
                    return high;
                }

                public void setHigh(Element high) {
                    this.high = high;
                }

                public Element getLow() {
                    return low;
                }

                public void setLow(Element low) {
                    this.low = low;
                }
            }
        }

        /**
         * One entry of the day_scope list. Unlike BloodPressReport.Range and
         * BloodPressureMaxAndMin, it also carries its own create_datetime, which ties the two
         * ranges to one day.
         */
        public static class Range implements Serializable {
            private BloodPressureRange high; //日收缩压范围
            private BloodPressureRange low;  //日舒张压范围
            private String create_datetime; //日期

            public BloodPressureRange getHigh() {
                return high;
            }

            public void setHigh(BloodPressureRange high) {
                this.high = high;
            }

            public BloodPressureRange getLow() {
                return low;
            }

            public void setLow(BloodPressureRange low) {
                this.low = low;
            }

            public String getCreate_datetime() {
                return create_datetime;
            }

            public void setCreate_datetime(String create_datetime) {
                this.create_datetime = create_datetime;
            }
        }

        /**
         * Week-wide counterpart of Range without a date. It has the same fields as
         * BloodPressReport.Range but is a different class, so values cannot be assigned between
         * them.
         */
        public static class BloodPressureMaxAndMin implements Serializable {
            private BloodPressureRange high; //高压范围
            private BloodPressureRange low; //低压范围

            public BloodPressureRange getHigh() {
                return high;
            }

            public void setHigh(BloodPressureRange high) {
                this.high = high;
            }

            public BloodPressureRange getLow() {
                return low;
            }

            public void setLow(BloodPressureRange low) {
                this.low = low;
            }
        }

        /**
         * One point of the day_trend list: a date string and two int pressures. Both pressures
         * default to 0, so an unset entry shows up as a real zero.
         */
        public static class Trend implements Serializable {
            private String create_datetime; //天
            private int high_value; //高压
            private int low_value; //低压

            public int getHigh_value() {
                return high_value;
            }

            public void setHigh_value(int high_value) {
                this.high_value = high_value;
            }

            public String getCreate_datetime() {
                return create_datetime;
            }

            public void setCreate_datetime(String create_datetime) {
                this.create_datetime = create_datetime;
            }

            public int getLow_value() {
                return low_value;
            }

            public void setLow_value(int low_value) {
                this.low_value = low_value;
            }
        }

        /**
         * Holds the week's totals: grade and count plus four bucket counts. Nothing makes the
         * buckets add up to count; for example, high_count 2, side_high_count 1, normal_count 4
         * and side_low_count 0 sum to 7, yet count can hold any other number.
         */
        public static class Stats implements Serializable {
            /**
             * An int code whose possible values are not defined in this class; it defaults to 0.
             */
            private int grade; //检测结果
            private int count; //检测次数

            private int high_count; //高压超标
            private int side_high_count; //临界高压
            private int normal_count; //正常血压
            private int side_low_count; //临界低压

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getHigh_count() {
                return high_count;
            }

            public void setHigh_count(int high_count) {
                this.high_count = high_count;
            }

            public int getSide_high_count() {
                return side_high_count;
            }

            public void setSide_high_count(int side_high_count) {
                this.side_high_count = side_high_count;
            }

            public int getNormal_count() {
                return normal_count;
            }

            public void setNormal_count(int normal_count) {
                this.normal_count = normal_count;
            }

            public int getSide_low_count() {
                return side_low_count;
            }

            public void setSide_low_count(int side_low_count) {
                this.side_low_count = side_low_count;
            }
        }

        /**
         * Every field here starts null, including tags, so iterating getTags() on a DoctorInfo
         * that was never filled throws NullPointerException.
         */
        public static class DoctorInfo implements Serializable {
            private String name; //医生姓名
            private String month; //月份
            private String brief; //简介
            private String img; //头像
            private String content; //医生建议
            /**
             * The list is stored and returned by reference, not copied, so edits made through
             * getTags() change this object's tags.
             */
            private ArrayList<String> tags; //标签

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public ArrayList<String> getTags() {
                return tags;
            }

            public void setTags(ArrayList<String> tags) {
                this.tags = tags;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }
    }

    /**
     * Holds two phrase strings and does no processing on them; both start null.
     */
    public static class Tips implements Serializable {
        private String b_phrase;
        private String grey_phrase;

        public String getB_phrase() {
            return b_phrase;
        }

        public void setB_phrase(String b_phrase) {
            this.b_phrase = b_phrase;
        }

        public String getGrey_phrase() {
            return grey_phrase;
        }

        public void setGrey_phrase(String grey_phrase) {
            this.grey_phrase = grey_phrase;
        }
    }
}
