/*
 * Checks and requests Android runtime permissions along two paths. The static fragment path passes
 * already granted permissions straight to the fragment's onRequestPermissionsResult and asks the
 * system for the rest. The singleton path holds one pending RequestPermission target, launches
 * RequestPermissionActivity for missing permissions and reports the outcome through finish, which
 * clears the target. init must run before checkPermission or the singleton path is used, since
 * both read the static context.
 */
package com.callevan.gbp.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public class PermissionHelper {

    public static final int REQUEST_PERMISSION = 1;

    private static final String TAG = "PermissionHelper";

    /**
     * Pending callback of the singleton path; while it is set, any new requestPermission call is
     * dropped.
     */
    private RequestPermission target;

    private static PermissionHelper permissionHelper;

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only if every listed permission is granted; the loop returns false at the first one
     * that is not, and an empty list gives true.
     */
    public static boolean checkPermission(String... permission) {
        boolean result = true;
        for (String item : permission) {
            if (ContextCompat.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return result;
    }

    /**
     * Pairs permissions[i] with grantResults[i], and any value other than PERMISSION_GRANTED
     * counts as denied. Example: CAMERA and RECORD_AUDIO with GRANTED and DENIED give granted
     * {CAMERA} and denied {RECORD_AUDIO}.
     */
    public static Result getResult(String permissions[], int[] grantResults) {
        Result result = new Result();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                result.setGranted(permission);
            } else {
                result.setDenied(permission);
            }
        }
        return result;
    }

    /**
     * The target only supplies the names here, and its callbacks are never called. The fragment's
     * onRequestPermissionsResult can run twice for one call: at once for granted permissions, and
     * later from the system for the requested ones.
     */
    public static void requestPermission(Fragment fragment, RequestPermission target) {
        if (target == null) {
            return;
        }
        String[] permissions = target.permissions();
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        final int requestCode = REQUEST_PERMISSION;

        ArrayList<String> toBeRequest = new ArrayList<>();
        ArrayList<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                toBeRequest.add(permission);
            } else {
                granted.add(permission);
            }
        }

        // Report already granted permissions right away
        if (granted.size() > 0) {
            int length = granted.size();
            String[] permissionsGranted = new String[length];
            int[] grantResults = new int[length];
            for (int i = 0; i < length; i++) {
                permissionsGranted[i] = granted.get(i);
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            fragment.onRequestPermissionsResult(REQUEST_PERMISSION, permissionsGranted, grantResults);
        }

        if (toBeRequest.size() > 0) {
            String[] perms = new String[toBeRequest.size()];
            fragment.requestPermissions(toBeRequest.toArray(perms), requestCode);
        }
    }

    public static PermissionHelper getInstance() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        return permissionHelper;
    }

    private PermissionHelper() {

    }

    /**
     * In the mixed case, target.granted gets the already granted set at once and the activity asks
     * for the rest, so finish reports only that rest. Example: A granted and B missing gives
     * granted({A}) now; if B is then allowed, granted({B}) and allPermissionsGranted follow, since
     * one grant matches the one name requested.
     */
    public void requestPermission(RequestPermission target) {
        if (this.target != null || target == null) {
            return;
        }
        String[] permissions = target.permissions();
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        // Stored first because finish, which may run synchronously below, reads it.
        this.target = target;
        final int requestCode = REQUEST_PERMISSION;

        ArrayList<String> toBeRequest = new ArrayList<>();
        ArrayList<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                toBeRequest.add(permission);
            } else {
                granted.add(permission);
            }
        }

        if (toBeRequest.size() > 0) {
            if (granted.size() > 0) {
                HashSet<String> permissionsGranted = new HashSet<>(granted);
                this.target.granted(permissionsGranted);
            }
            // Missing permissions are requested from a helper activity
            RequestPermissionActivity.show(context, toBeRequest.toArray(new String[toBeRequest.size()]));
        } else {
            if (granted.size() > 0) {
                int length = granted.size();
                String[] permissionsGranted = new String[length];
                int[] grantResults = new int[length];
                for (int i = 0; i < length; i++) {
                    permissionsGranted[i] = granted.get(i);
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                // Routing through finish fires allPermissionsGranted and clears the target just as
                // a system result would.
                finish(requestCode, permissionsGranted, grantResults);
            }
        }
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, REQUEST_PERMISSION);
    }

    /**
     * A different request code returns early and leaves the target pending. allPermissionsGranted
     * fires only when the granted set is as large as the permissions array, and granted is
     * reported before denied.
     */
    public void finish(int requestCode, String permissions[], int[] grantResults) {
        if (this.target == null) {
            return;
        }
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        Result result = getResult(permissions, grantResults);
        int size = result.getGranted().size();
        if (size > 0) {
            this.target.granted(result.getGranted());
            if (size == permissions.length) {
                this.target.allPermissionsGranted();
            }
        }
        if (result.getDenied().size() > 0) {
            this.target.denied(result.getDenied());
        }
        this.target = null;
    }

    /**
     * allPermissionsGranted is an optional hook with an empty default; the other three methods
     * must be implemented.
     */
    public static abstract class RequestPermission {

        public void allPermissionsGranted() {

        }

        public abstract String[] permissions();

        public abstract void granted(HashSet<String> permissions);

        public abstract void denied(HashSet<String> permissions);
    }

    /**
     * The getters return the internal sets themselves, so changes made by callers alter this
     * result.
     */
    public static class Result implements Serializable {

        private HashSet<String> granted = new HashSet<>();
        private HashSet<String> denied = new HashSet<>();

        public void setGranted(String permission) {
            granted.add(permission);
        }

        public void setDenied(String permission) {
            denied.add(permission);
        }

        public HashSet<String> getGranted() {
            return granted;
        }

        public HashSet<String> getDenied() {
            return denied;
        }
    }

}
