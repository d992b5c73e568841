/*
 * Shows a centred custom toast built from a TextView with a minimum size, padding, large white
 * text and a dark rounded background, keeping all state in static fields so only one toast is
 * tracked at a time. init must run first; it stores the application context that each show
 * overload passes on, and showToast returns without showing while that context is null. A repeat
 * of the same message within 400 ms is dropped, a different message cancels the current toast, and
 * the actual show is posted to the main-thread Handler 300 ms later.
 */
package com.callevan.medicalHousekeeper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;

public class CustomToastUtils {
    /**
     * localMessage and beforeTimeMillis hold the last accepted message and its time, which the 400
     * ms repeat check compares against.
     */
    private static String localMessage;
    private static Toast toast;
    private static Context mContext;
    private static long beforeTimeMillis;
    private static Handler mHandler = new android.os.Handler(Looper.getMainLooper()); //主线程handler;

    private CustomToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        //使用ApplicationContext，避免内存泄露
        mContext = context.getApplicationContext();
    }

    static TextView contentView;

    public static void show(int resId) {
        showToast(mContext, mContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(String message) {
        showToast(mContext, message, Toast.LENGTH_SHORT);
    }

    public static void show(Exception e) {
        showToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
    }

    /**
     * 显示居中的自定义Toast；400ms内的重复调用会被忽略，
     * 消息不同时先取消上一条Toast。
     */
    private static void showToast(Context context, String message, int duration) {
        if (context == null) return;
        try {
            // Example: "A" accepted at t=1000 ms, "A" again at 1300 is dropped (300 < 400), and
            // "A" at 1450 is shown; a different message is never dropped.
            if (System.currentTimeMillis() - beforeTimeMillis < 400 && TextUtils.equals(localMessage, message)) {
                return;
            }
            beforeTimeMillis = System.currentTimeMillis();
            if (toast != null && !localMessage.equals(message)) {
                toast.cancel();
            }
            localMessage = message;
            // A new Toast is built for every accepted call; the delayed runnable reads the static
            // field when it runs, so if a newer call replaces it within 300 ms, the pending run
            // shows the newer toast.
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            contentView = new TextView(context);

            contentView.setMinWidth(SizeUtils.dp2px(188));
            contentView.setMinHeight(SizeUtils.dp2px(70));
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(10), SizeUtils.dp2px(20), SizeUtils.dp2px(10));
            contentView.setBackgroundResource(R.drawable.shape_bg_corner_10_black);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            contentView.setText(message);

            toast.setView(contentView);
            // 延迟300ms显示
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After cancel() sets the field to null, any show still waiting in the Handler
                    // is skipped.
                    if (toast != null) {
                        toast.show();
                    }
                }
            }, 300);
        } catch (Exception e) {
            // If building the custom view throws, a standard toast with the same text and duration
            // is shown instead.
            Toast.makeText(context, message, duration).show();
            e.printStackTrace();
        }
    }

    public static void cancel() {
        if (null != toast) {
            toast.cancel();
            toast = null;

        }
    }
}
