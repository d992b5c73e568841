package com.callevan.gbp;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    /**
     * Dims the window behind a popup: 0.5f darkens, 1f restores.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
