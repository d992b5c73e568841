/*
 * Geometry helpers for canvas charts that measure text height and find the point on a circle at a
 * given angle. The angle is measured clockwise from the positive x-axis because screen y grows
 * downward.
 */
package com.callevan.health;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public class ChartUtils {

    /**
     * Uses the tight bounds of the glyphs in the string, so the result depends on the characters;
     * text with descenders measures taller than text without them.
     */
    public static int getTxtHeight(String test, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(test, 0, test.length(), bounds);
        return bounds.height();
    }

    /**
     * Each quadrant reduces the angle to an acute reference angle and sets the signs, while
     * exactly 90, 180 and 270 skip trigonometry. Example: centre (100,100), radius 50 and angle
     * 120 give reference 60, so x is 75 and y is about 143.3.
     */
    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle) {
        float posX = 0;
        float posY = 0;
        if (cirAngle < 90) {
            float radian = (float) (cirAngle * Math.PI / 180);
            posX = cirX + (float) Math.cos(radian) * radius;
            posY = cirY + (float) Math.sin(radian) * radius;
        } else if (cirAngle == 90) {
            posX = cirX;
            posY = cirY + radius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            float radian = (float) ((180 - cirAngle) * Math.PI / 180);
            posX = cirX - (float) Math.cos(radian) * radius;
            posY = cirY + (float) Math.sin(radian) * radius;
        } else if (cirAngle == 180) {
            posX = cirX - radius;
            posY = cirY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            float radian = (float) ((cirAngle - 180) * Math.PI / 180);
            posX = cirX - (float) Math.cos(radian) * radius;
            posY = cirY - (float) Math.sin(radian) * radius;
        } else if (cirAngle == 270) {
            posX = cirX;
            posY = cirY - radius;
        } else {
            float radian = (float) ((360 - cirAngle) * Math.PI / 180);
            posX = cirX + (float) Math.cos(radian) * radius;
            posY = cirY - (float) Math.sin(radian) * radius;
        }
        return new PointF(posX, posY);
    }

    public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float startAngle, float angle) {
        // Example: start 300 and sweep 90 give 390 % 360 = 30, which the first branch handles.
        float cirAngle = (startAngle + angle) % 360;
        return calcArcEndPointXY(cirX, cirY, radius, cirAngle);
    }

}
