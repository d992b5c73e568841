package com.callevan.health;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to pixels with the screen density, rounded.
     */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
