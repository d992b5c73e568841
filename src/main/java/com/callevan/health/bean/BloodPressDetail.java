/*
 * Serializable holder for a blood pressure detail report, with plain getters and setters and no
 * logic of its own. Nested static classes model the parts: dated readings, averages, a score, a
 * hazard level with items, a suggestion and medication counts. heart_rate and blood_press_range
 * reuse BloodPressReport types, and two fields reuse types of the top-level
 * BloodPressureWeekly.Detail. Reference fields start null and numeric ones zero until set, and
 * setters store the objects passed to them without copying.
 */
package com.callevan.health.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BloodPressDetail implements Serializable {

    /**
     * Uses the nested BloodPressureWeekly declared below. That type adds user_id, img and status
     * to com.callevan.health.bean.BloodPressureWeekly.Detail.
     */
    private BloodPressureWeekly hwr_detail;

    /**
     * Kept as an unparsed string with no format checks here; the same holds for edt.
     */
    private String sdt;

    private String edt;

    /**
     * The setter keeps the list passed in, so later changes by the caller show through here; a
     * null list stays null.
     */
    private ArrayList<BloodPressData> list;

    /**
     * Holds three Avg.Data groups (total, daytime and night), each with a high value, a low value
     * and a refer string.
     */
    private Avg blood_press_avg;

    /**
     * HazardLevel carries only text fields and a list of titled items; it has no numeric value.
     */
    private HazardLevel danger_grade;

    private Score score;

    private Suggestion suggest;

    /**
     * The type comes from BloodPressReport, not from this file, so changes to it alter this report
     * too.
     */
    private BloodPressReport.HeartRate heart_rate;

    /**
     * MedicationMonitor holds both a record list and separate counts that are set on their own.
     */
    private MedicationMonitor medications_info;

    private ArrayList<HealthGuideVideo> guide_video;

    /**
     * Spelled out in full because, inside this class, the simple name BloodPressureWeekly refers
     * to the nested class below, which shadows the top-level one.
     */
    private com.callevan.health.bean.BloodPressureWeekly.Detail.Stats general_info;

    private com.callevan.health.bean.BloodPressureWeekly.Detail.WarnDetail blood_press_warn;

    /**
     * Like heart_rate, this is a BloodPressReport type; this class only stores and returns it.
     */
    private BloodPressReport.Range blood_press_range;

    private String tips;

    public com.callevan.health.bean.BloodPressureWeekly.Detail.WarnDetail getBlood_press_warn() {
        return blood_press_warn;
    }

    public void setBlood_press_warn(com.callevan.health.bean.BloodPressureWeekly.Detail.WarnDetail blood_press_warn) {
        this.blood_press_warn = blood_press_warn;
    }

    public com.callevan.health.bean.BloodPressureWeekly.Detail.Stats getGeneral_info() {
        return general_info;
    }

    public void setGeneral_info(com.callevan.health.bean.BloodPressureWeekly.Detail.Stats general_info) {
        this.general_info = general_info;
    }

    public BloodPressReport.HeartRate getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(BloodPressReport.HeartRate heart_rate) {
        this.heart_rate = heart_rate;
    }

    public BloodPressReport.Range getBlood_press_range() {
        return blood_press_range;
    }

    public void setBlood_press_range(BloodPressReport.Range blood_press_range) {
        this.blood_press_range = blood_press_range;
    }

    /**
     * Returns the nested subclass type, so callers get user_id, img and status without a cast.
     */
    public BloodPressureWeekly getHwr_detail() {
        return hwr_detail;
    }

    public void setHwr_detail(BloodPressureWeekly hwr_detail) {
        this.hwr_detail = hwr_detail;
    }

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

    public ArrayList<BloodPressData> getList() {
        return list;
    }

    public void setList(ArrayList<BloodPressData> list) {
        this.list = list;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public Avg getBlood_press_avg() {
        return blood_press_avg;
    }

    public void setBlood_press_avg(Avg blood_press_avg) {
        this.blood_press_avg = blood_press_avg;
    }

    public HazardLevel getDanger_grade() {
        return danger_grade;
    }

    public void setDanger_grade(HazardLevel danger_grade) {
        this.danger_grade = danger_grade;
    }

    public Suggestion getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggestion suggest) {
        this.suggest = suggest;
    }

    public MedicationMonitor getMedications_info() {
        return medications_info;
    }

    public void setMedications_info(MedicationMonitor medications_info) {
        this.medications_info = medications_info;
    }

    public ArrayList<HealthGuideVideo> getGuide_video() {
        return guide_video;
    }

    public void setGuide_video(ArrayList<HealthGuideVideo> guide_video) {
        this.guide_video = guide_video;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Because it extends Detail, an instance can be passed wherever a Detail is expected.
     */
    public static class BloodPressureWeekly extends com.callevan.health.bean.BloodPressureWeekly.Detail {

        private int user_id;

        private String img;

        private int status;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One dated entry; dt and item are package-private, so code in this package can read them
     * without the getters.
     */
    public static class BloodPressData implements Serializable {

        String dt;

        Item item;

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }

        /**
         * Groups two Data triples, a Mode pair and a medication flag for one entry.
         */
        public static class Item implements Serializable {

            /**
             * high and low each give a max, min and avg for the entry; a side that was never set
             * reads as null rather than zeros.
             */
            Data high;

            Data low;

            /**
             * Holds a single high and low pair, separate from the three-value Data groups.
             */
            Mode mode;

            /**
             * Boolean fields default to false, so an entry with no flag set reads as false; the
             * getter keeps the field's prefix, which gives isIs_medications.
             */
            boolean is_medications;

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

            public Mode getMode() {
                return mode;
            }

            public void setMode(Mode mode) {
                this.mode = mode;
            }

            public boolean isIs_medications() {
                return is_medications;
            }

            public void setIs_medications(boolean is_medications) {
                this.is_medications = is_medications;
            }

            /**
             * Not the same class as Avg.Data below, because this one holds max, min and avg, so
             * any reference to Data must say which outer class it means.
             */
            public static class Data implements Serializable {

                /**
                 * int fields default to zero, so a Data built without setters reads 0 for max, min
                 * and avg.
                 */
                int max;

                int min;

                int avg;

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

            /**
             * Has the same high_value and low_value pair as Avg.Data but no refer string; the two
             * are separate types and do not convert.
             */
            public static class Mode implements Serializable {

                int high_value;

                int low_value;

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
            }
        }
    }

    /**
     * The fields are independent, and nothing here ties high_mode or low_mode to the Mode values
     * in list.
     */
    public static class Score implements Serializable {

        /**
         * A float, unlike the int readings elsewhere in this file, so fractional scores are kept.
         */
        private float value;

        private String evaluate;

        private String warn;

        private String warn_img;

        /**
         * Stored as ints with no range checks; zero is the default when unset.
         */
        private int high_mode;

        private int low_mode;

        /**
         * Kept as a string like sdt and edt, with no parsing here.
         */
        private String dt;

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getWarn() {
            return warn;
        }

        public void setWarn(String warn) {
            this.warn = warn;
        }

        public String getWarn_img() {
            return warn_img;
        }

        public void setWarn_img(String warn_img) {
            this.warn_img = warn_img;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public int getHigh_mode() {
            return high_mode;
        }

        public void setHigh_mode(int high_mode) {
            this.high_mode = high_mode;
        }

        public int getLow_mode() {
            return low_mode;
        }

        public void setLow_mode(int low_mode) {
            this.low_mode = low_mode;
        }
    }

    /**
     * The three groups share one Data type, so a missing group is null rather than zeroed.
     */
    public static class Avg implements Serializable {

        /**
         * total, daytime and night are independent, and nothing recomputes total from the other
         * two.
         */
        private Data total;

        private Data daytime;

        private Data night;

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

        public static class Data implements Serializable {

            int high_value;

            int low_value;

            String refer;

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
    }

    /**
     * items is declared after the accessors of the other fields but is an ordinary field like
     * them; it stays null until setItems.
     */
    public static class HazardLevel implements Serializable {

        String evaluate;

        String evaluate_desc;

        String update_warn;

        String evaluate_desc_value;

        public String getEvaluate_desc_value() {
            return evaluate_desc_value;
        }

        public void setEvaluate_desc_value(String evaluate_desc_value) {
            this.evaluate_desc_value = evaluate_desc_value;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getEvaluate_desc() {
            return evaluate_desc;
        }

        public void setEvaluate_desc(String evaluate_desc) {
            this.evaluate_desc = evaluate_desc;
        }

        public String getUpdate_warn() {
            return update_warn;
        }

        public void setUpdate_warn(String update_warn) {
            this.update_warn = update_warn;
        }

        /**
         * A list, so order is kept and duplicate items are allowed.
         */
        ArrayList<Item> items;

        public ArrayList<Item> getItems() {
            return items;
        }

        public void setItems(ArrayList<Item> items) {
            this.items = items;
        }

        /**
         * A separate class from BloodPressData.Item despite the shared simple name; it holds three
         * strings only.
         */
        public static class Item implements Serializable {

            String title;

            String content;

            String img;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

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
        }
    }

    /**
     * Four string fields with no checks, and any of them may be null.
     */
    public static class Suggestion implements Serializable {

        String name;

        String content;

        String img;

        String desc;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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
    }

    /**
     * The counts are stored as given; nothing here keeps count, effectivity_count or
     * not_effectivity_count in step with the size of list.
     */
    public static class MedicationMonitor implements Serializable {

        private ArrayList<MedicationRecord> list;

        private int count;

        private int effectivity_count;

        private int not_effectivity_count;

        /**
         * The text fields sit beside the counts and are set separately, so they can disagree with
         * the numbers.
         */
        private String not_effectivity_str;

        private String effectivity_str;

        public ArrayList<MedicationRecord> getList() {
            return list;
        }

        public void setList(ArrayList<MedicationRecord> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getEffectivity_count() {
            return effectivity_count;
        }

        public void setEffectivity_count(int effectivity_count) {
            this.effectivity_count = effectivity_count;
        }

        public int getNot_effectivity_count() {
            return not_effectivity_count;
        }

        public void setNot_effectivity_count(int not_effectivity_count) {
            this.not_effectivity_count = not_effectivity_count;
        }

        public String getNot_effectivity_str() {
            return not_effectivity_str;
        }

        public void setNot_effectivity_str(String not_effectivity_str) {
            this.not_effectivity_str = not_effectivity_str;
        }

        public String getEffectivity_str() {
            return effectivity_str;
        }

        public void setEffectivity_str(String effectivity_str) {
            this.effectivity_str = effectivity_str;
        }
    }

}
