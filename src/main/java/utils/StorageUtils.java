/*
 * getDirectory picks the signed-in user's folder under getUsersDirectory and creates it on demand;
 * UserDataCleaner deletes the other folders found there.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;

/**
 * Where the app keeps files of its users: a folder per user under the app's external files
 * (its internal files where there is no external storage).
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder of the users' files. */
    static File getUsersDirectory(Context context) {
        // getExternalFilesDir may still return null while storage is mounted, and that case also
        // falls back to internal files.
        File root = isSdCardAvailable() ? context.getExternalFilesDir(null) : null;
        return new File(root != null ? root : context.getFilesDir(), "users");
    }

    /** The signed-in user's folder ("guest" where no one is), ending with a separator. */
    public static String getDirectory(Context context) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // For uid 42 the result ends in "users", then "42", then the platform separator.
        File directory = new File(getUsersDirectory(context), user == null ? "guest" : Long.toString(user.getUser().getUid()));
        // Creates the folder and any missing parents on each call; an existing folder is left as
        // it is.
        directory.mkdirs();
        return directory.getAbsolutePath() + File.separator;
    }
}
