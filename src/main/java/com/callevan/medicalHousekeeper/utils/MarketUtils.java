package com.callevan.medicalHousekeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in an installed app market.
 */
public class MarketUtils {

    private static MarketUtils tools;

    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    public void startMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
