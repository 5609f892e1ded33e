/*
 * Permissions are checked in the order given, the first missing one ends the loop, and an empty
 * list counts as all granted, so the listener hears success.
 */
package permissioncheck;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions: the listener hears success where all are granted; otherwise the system asks
 * the user for them and the listener hears failure (the action may be tried again once granted).
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static void request(Activity activity, OnPermissionResultListener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the whole list again, granted ones included, under request code 0;
                // failure is reported at once, before the user has answered the system dialog.
                ActivityCompat.requestPermissions(activity, permissions, 0);
                listener.onFailure(activity);
                return;
            }
        }
        listener.onSuccess(activity);
    }
}
