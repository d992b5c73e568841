/*
 * Lists the kinds of health measurement, each with a numeric code, a display label and a unit
 * string. getType(int) turns a stored code back into its constant by scanning values(), and
 * returns null when no constant has that code.
 */
package com.callevan.health.enums;

import java.io.Serializable;

public enum HealthType implements Serializable {

    /**
     * hr,sleep,blood-system/blood-oxygen
     */
    HEART_RATE(0, "心率", "bpm"),
    SLEEP(1, "睡眠", "小时"),
    STEP(2, "步数", "步"),
    BLOOD_PRESSURE(3, "血压", "mmHg"),
    BLOOD_OXYGEN(4, "血氧", "%"),
    TEMPERATUR(5, "体温", "℃"),
    /**
     * The codes are not contiguous. Code 6 belongs to no constant, so getType(6) returns null,
     * just as any other unknown code does.
     */
    WEIGHT(7, "体重", "kg");

    private int type;
    private String name;
    private String unit;

    HealthType(int type, String name, String unit) {
        this.type = type;
        this.name = name;
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * 根据type获取枚举
     */
    public static HealthType getType(int type) {
        for (HealthType healthType : values()) {
            if (healthType.getType() == type) {
                return healthType;
            }
        }
        return null;
    }


}
