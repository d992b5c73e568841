/*
 * A display label: its text plus text and background colour strings, used in the tag lists of
 * Goods and Shop.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class Tag implements Serializable {

    private String text;
    private String textColor;
    private String backgroundColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
