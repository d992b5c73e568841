/*
 * Hosts the system permission prompt for the singleton PermissionHelper. show starts the activity
 * with the permission names, onCreate requests them, and the answer goes to
 * PermissionHelper.finish before the activity closes.
 */
package com.callevan.gbp.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class RequestPermissionActivity extends AppCompatActivity {

    public static void show(Context context, String[] permissions) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        // Needed to start an activity from a non-activity context, such as the one
        // PermissionHelper stores.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout decorView = new RelativeLayout(this);
        setContentView(decorView);

        Window window = getWindow();
        if (window != null) {
            window.getAttributes();
        }

        String[] permissions = getIntent().getStringArrayExtra("permissions");
        PermissionHelper.getInstance().requestPermissions(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded before finish() so that the pending target gets the result even though this
        // activity then closes.
        PermissionHelper.getInstance().finish(requestCode, permissions, grantResults);
        finish();
    }

}
