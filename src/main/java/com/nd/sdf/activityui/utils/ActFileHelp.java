/*
 * Static helpers that turn an attachment's download address into its dentry id, its file name and
 * its local path, and build the view intent that opens the downloaded file. DownLoadAttachListener
 * chains them in that order when a download completes.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

/**
 * The attachments of activities: where their downloads go, and how they open. An attachment's
 * address names its dentry ("dentryId") and its file ("name", else the address's last part).
 */
public final class ActFileHelp {

    private ActFileHelp() {
    }

    /** The intent that shows the file in an app of its kind (by its extension). */
    public static Intent openFile(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
        // The extension is lower-cased before the lookup, so "Report.PDF" is looked up as "pdf"; a
        // null extension is passed as an empty one.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
        return intent;
    }

    public static String getDownloadAttachDentryIdName(String url) {
        String dentryId = Uri.parse(url).getQueryParameter("dentryId");
        // The result is never null, so it can be used directly as a preference key.
        return dentryId == null ? "" : dentryId;
    }

    public static String getDownloadAttachFileName(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getQueryParameter("name");
        // Example: ".../file/abc?name=a.pdf" gives "a.pdf", while ".../file/abc" with no name
        // parameter, or an empty one, gives "abc".
        return TextUtils.isEmpty(name) ? uri.getLastPathSegment() : name;
    }

    /** Where the attachment's download goes: the app's folder on the SD card; "" without a name. */
    public static String getDownloadAttachFilePath(String fileName, Activity activity) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The result is the app's root SD-card folder joined with the file name, as an absolute
        // path.
        return new File(AppFactory.instance().getAppRootSdCardDir(activity), fileName).getAbsolutePath();
    }
}
