/*
 * Both methods list the children of the users folder and delete each child's tree depth first;
 * clean() spares none, while clean(context) spares the one that getDirectory gives for the
 * signed-in user.
 */
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

/**
 * Removes the files that the app keeps of its users (StorageUtils): all of them when a user
 * signs out, those of other users than the signed-in one at other times.
 */
public final class UserDataCleaner {

    private UserDataCleaner() {
    }

    /** Removes every user's files. */
    public static void clean() {
        // With null as the kept folder no child is spared, since folder.equals(null) is false.
        delete(StorageUtils.getUsersDirectory(AppFactory.instance().getApplicationContext()), null);
    }

    /** Removes the files of the users other than the signed-in one. */
    public static void clean(Context context) {
        // The kept path ends with a separator, which File drops when normalising, so it compares
        // equal to the listed child; getDirectory also creates that folder if it is missing.
        File keep = new File(StorageUtils.getDirectory(context));
        delete(StorageUtils.getUsersDirectory(context), keep);
    }

    private static void delete(File users, File keep) {
        File[] folders = users.listFiles();
        // listFiles gives null when the folder does not exist or cannot be read, and that is
        // treated as empty.
        for (File folder : folders == null ? new File[0] : folders) {
            if (!folder.equals(keep)) {
                deleteTree(folder);
            }
        }
    }

    /**
     * Children go first because File.delete removes only empty folders; a plain file has no
     * children and is deleted directly.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteTree(child);
        }
        file.delete();
    }
}
