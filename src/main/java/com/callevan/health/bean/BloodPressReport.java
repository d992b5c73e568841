/*
 * Holds one blood-pressure report as a tree of plain value objects. The outer class groups eight
 * sections, each a nested static type or an external type such as BloodPressDetail.Avg, with a
 * getter/setter pair for each. No method computes or checks anything: every value comes in through
 * a setter and goes out unchanged through the matching getter, so any calculation or validation
 * lives in the code that fills these objects. Every nested type implements Serializable so the
 * whole tree can be written with Java serialization, provided each non-null field's type also
 * supports it.
 */
package com.callevan.health.bean;

import java.io.Serializable;

/**
 * @Description 血压报告
 */
public class BloodPressReport implements Serializable {

    /**
     * Typed by the nested Avg class of BloodPressDetail, not by a type declared here. Like every
     * object field in this class it stays null until its setter is called, so readers must handle
     * a missing section.
     */
    private BloodPressDetail.Avg blood_press_avg; //各时段血压均值
    private Range blood_press_range; //各时段血压范围
    private Load blood_press_load; //各时段血压负荷
    private Rhythm blood_press_rhythm; //血压节律
    private Cov blood_press_cov; //血压变异性
    private MorningBloodPress blood_press_morning;  //清晨高血压
    private HeartRate heart_rate; //心率
    private BaseInfo base_info; //基本信息

    public BloodPressDetail.Avg getBlood_press_avg() {
        return blood_press_avg;
    }

    public void setBlood_press_avg(BloodPressDetail.Avg blood_press_avg) {
        this.blood_press_avg = blood_press_avg;
    }

    public Range getBlood_press_range() {
        return blood_press_range;
    }

    public void setBlood_press_range(Range blood_press_range) {
        this.blood_press_range = blood_press_range;
    }

    public Load getBlood_press_load() {
        return blood_press_load;
    }

    public void setBlood_press_load(Load blood_press_load) {
        this.blood_press_load = blood_press_load;
    }

    public Rhythm getBlood_press_rhythm() {
        return blood_press_rhythm;
    }

    public void setBlood_press_rhythm(Rhythm blood_press_rhythm) {
        this.blood_press_rhythm = blood_press_rhythm;
    }

    public Cov getBlood_press_cov() {
        return blood_press_cov;
    }

    public void setBlood_press_cov(Cov blood_press_cov) {
        this.blood_press_cov = blood_press_cov;
    }

    public MorningBloodPress getBlood_press_morning() {
        return blood_press_morning;
    }

    public void setBlood_press_morning(MorningBloodPress blood_press_morning) {
        this.blood_press_morning = blood_press_morning;
    }

    public HeartRate getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(HeartRate heart_rate) {
        this.heart_rate = heart_rate;
    }

    public BaseInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(BaseInfo base_info) {
        this.base_info = base_info;
    }

    /**
     * Pairs two BloodPressureRange values, one for the high pressure and one for the low. It has
     * the same fields as BloodPressureWeekly.Detail.BloodPressureMaxAndMin but is a separate
     * class, so one cannot be assigned to the other.
     */
    public static class Range implements Serializable {
        private BloodPressureRange high; //高压
        private BloodPressureRange low; //低压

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
     * Holds a daytime slot and a night slot, each a Load.Data with two float rates. Load.Data is a
     * distinct class from Cov.Data even though both declare high_rate and low_rate, so values must
     * be copied field by field between them.
     */
    public static class Load implements Serializable {
        private Data daytime; //日间
        private Data night; //夜间

        public static class Data implements Serializable {
            /**
             * A package-private float that defaults to 0.0f, so a Data created but never set
             * reports a load of 0, which looks the same as a measured zero.
             */
            float high_rate; //高压负荷
            float low_rate; //低压负荷

            public float getHigh_rate() {
                return high_rate;
            }

            public void setHigh_rate(float high_rate) {
                this.high_rate = high_rate;
            }

            public float getLow_rate() {
                return low_rate;
            }

            public void setLow_rate(float low_rate) {
                this.low_rate = low_rate;
            }
        }

        public Data getDaytime() {
            return daytime;
        }

        public void setDaytime(Data daytime) {
            this.daytime = daytime;
        }

        public Data getNight() {
            return night;
        }

        public void setNight(Data night) {
            this.night = night;
        }
    }

    /**
     * Splits rhythm by pressure (high, low) rather than by time of day as Load and Cov do. Each
     * side carries one number plus two display strings.
     */
    public static class Rhythm implements Serializable {
        private Data high; //高压
        private Data low; //低压

        public static class Data implements Serializable {
            /**
             * Stored exactly as given, with no rounding or scaling, so this class does not fix
             * whether the number is a fraction or a percentage.
             */
            float rhythm; //血压各时间段平均值的简单变异率
            String refer; //判断依据表述
            String desc; // 血压节律评价表述

            public float getRhythm() {
                return rhythm;
            }

            public void setRhythm(float rhythm) {
                this.rhythm = rhythm;
            }

            public String getRefer() {
                return refer;
            }

            public void setRefer(String refer) {
                this.refer = refer;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        public Data getHigh() {
            return high;
        }

        public void setHigh(Data high) {
            this.high = high;
        }

        public Data getLow() {
            return low;
        }

        public void setLow(Data low) {
            this.low = low;
        }
    }

    /**
     * Adds a third slot, total, beside daytime and night. All three are independent references,
     * and nothing here derives total from the other two.
     */
    public static class Cov implements Serializable {
        private Data daytime; //日间血压变异率
        private Data night; //夜间血压变异率
        private Data total; //总时间血压变异率

        public static class Data implements Serializable {
            float high_rate; //高压变异率
            float low_rate; //低压变异率

            public float getHigh_rate() {
                return high_rate;
            }

            public void setHigh_rate(float high_rate) {
                this.high_rate = high_rate;
            }

            public float getLow_rate() {
                return low_rate;
            }

            public void setLow_rate(float low_rate) {
                this.low_rate = low_rate;
            }

        }

        public Data getTotal() {
            return total;
        }

        public void setTotal(Data total) {
            this.total = total;
        }

        public Data getDaytime() {
            return daytime;
        }

        public void setDaytime(Data daytime) {
            this.daytime = daytime;
        }

        public Data getNight() {
            return night;
        }

        public void setNight(Data night) {
            this.night = night;
        }
    }

    /**
     * Unlike the other sections, holds its values directly rather than through a nested Data type:
     * two int pressures and a reference string.
     */
    public static class MorningBloodPress implements Serializable {
        /**
         * An int that defaults to 0, so an unset morning reading is 0 rather than null, and a
         * caller cannot tell an absent value from a zero through this class alone.
         */
        private int high_value; //高压
        private int low_value; //低压
        private String refer; //判别依据

        public int getHigh_value() {
            return high_value;
        }

        public void setHigh_value(int high_value) {
            this.high_value = high_value;
        }

        public int getLow_value() {
            return low_value;
        }

        public void setLow_value(int low_value) {
            this.low_value = low_value;
        }

        public String getRefer() {
            return refer;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }
    }

    /**
     * Each period (total, daytime, night) is a HeartRate.Data with int max, min and avg. No check
     * keeps min <= avg <= max, so calling setMin(90) and then setMax(60) stores both values as
     * given.
     */
    public static class HeartRate implements Serializable {
        private Data total; //总时段
        private Data daytime; //日间
        private Data night; //夜间

        public static class Data implements Serializable {
            int max; //最大值
            int min; //最小值
            /**
             * Stored as an int, so the caller must round or truncate any fractional average before
             * calling setAvg.
             */
            int avg; //平均值

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getAvg() {
                return avg;
            }

            public void setAvg(int avg) {
                this.avg = avg;
            }
        }

        public Data getTotal() {
            return total;
        }

        public void setTotal(Data total) {
            this.total = total;
        }

        public Data getDaytime() {
            return daytime;
        }

        public void setDaytime(Data daytime) {
            this.daytime = daytime;
        }

        public Data getNight() {
            return night;
        }

        public void setNight(Data night) {
            this.night = night;
        }
    }

    /**
     * Dates are kept as plain strings and are never parsed or checked here. Comparing sdt and edt
     * as strings only orders them correctly if both use the same zero-padded,
     * most-significant-first layout.
     */
    public static class BaseInfo implements Serializable {
        private String sdt; //开始日期
        private String edt; //结束日期
        private String username; //姓名
        private String user_img; //头像
        /**
         * Defaults to 0 until set, and nothing here keeps it in step with the counts in other
         * sections.
         */
        private int measure_count; //测量次数

        public String getSdt() {
            return sdt;
        }

        public void setSdt(String sdt) {
            this.sdt = sdt;
        }

        public String getEdt() {
            return edt;
        }

        public void setEdt(String edt) {
            this.edt = edt;
        }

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

        public int getMeasure_count() {
            return measure_count;
        }

        public void setMeasure_count(int measure_count) {
            this.measure_count = measure_count;
        }
    }
}
