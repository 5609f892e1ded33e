/*
 * PermissionUtil.request calls exactly one of these, passing on the activity it was given.
 */
package permissioncheck;

import android.app.Activity;

/** Hears whether the permissions asked for are granted. */
public interface OnPermissionResultListener {

    void onSuccess(Activity activity);

    void onFailure(Activity activity);
}
