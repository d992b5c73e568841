/*
 * Relaunches an app: the caller asks this service to start with a package name and then kills its
 * own process, and the service opens that package's launch activity and stops.
 */
package com.callevan.gbp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

public class LaunchAppService extends Service {

    public static void startAndKillSelf(Context context, String packageName) {
        Log.e("LaunchAppService", "startAndKillSelf");
        Intent intent = new Intent(context, LaunchAppService.class);

        intent.putExtra("packageName", packageName);
        context.startService(intent);

        Process.killProcess(Process.myPid());
    }

    public LaunchAppService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; with no package name
        // nothing is launched and stopSelf is not called.
        String packageName = intent != null ? intent.getStringExtra("packageName") : null;
        if (!TextUtils.isEmpty(packageName)) {
            Intent startIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(startIntent);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
