/*
 * Opens this app's system notification settings screen, and posts a single high-importance
 * notification with the given title and text that opens MainActivity when tapped. Every call uses
 * the same fixed ID, so a new notification replaces the previous one rather than stacking. On
 * Android 8.0 and later the method first registers a channel with lights, the vibration pattern
 * and a badge, then ties the builder to that channel.
 */
package com.callevan.medicalHousekeeper.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.MainActivity;

public class NotifyManagerUtils {
    /**
     * Android reads vibration arrays as alternating off and on durations in milliseconds, starting
     * with an initial delay.
     */
    static long[] vibrate = {100, 200, 300, 400, 500, 400, 300, 200, 400};

    public static void openNotificationSettingsForApp(Context context) {
        // Links to this app's notification settings.
        Intent intent = new Intent();
        // Both extra pairs are set because different Android versions read the package from
        // different keys.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(intent);
    }

    public static void oppoNotificationActions(Context context, String message, String title) {
        //获取通知管理者对象
        NotificationManager nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notifyID = 8847664;

        //创建PendingIntent()对象,将intent作为参数传进去
        Intent intent2 = new Intent(context, MainActivity.class);

        // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP brings an
        // existing MainActivity to the front instead of stacking another.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent and
        // refresh its contents.
        PendingIntent pIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        //创建builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.icon_logo_yygj);
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo_yygj));
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);//点击后自动取消
        builder.setContentIntent(pIntent2);
        //>=8.0版本通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID string and the numeric notify ID are separate namespaces; they only
            // share digits.
            String channelId = "8847664";//渠道Id
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, "推送通知", importance);
            // The channel description is set to the message text of whichever call registers the
            // channel.
            channel.setDescription(message);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(vibrate);
            channel.setShowBadge(true);//设置在长按桌面图标时是否显示该渠道通知角标
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);//设置渠道重要性
            nM.createNotificationChannel(channel);
            // On Android 8.0 and later a notification with no valid channel ID is not displayed.
            builder.setChannelId(channelId);
        }

        //获取Notification实例
        Notification n = builder.build();

        nM.notify(notifyID, n);
    }

}
