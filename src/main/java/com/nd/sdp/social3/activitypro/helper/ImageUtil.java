/*
 * Static picture helpers. They load avatars and pictures through Glide with default images for
 * placeholder and error. They check a file's size. They download a content-service file into the
 * download folder on a new thread and report through a toast on the main thread. They upload a
 * file through CSHelper with tokens fetched per service name.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Pictures of the activity screens: showing, saving and uploading them (to the content service,
 * with tokens of the activity service).
 */
public final class ImageUtil {

    /** The CS service that the activity screens keep their files in. */
    private static final String CS_SERVICE = "social_activity";

    private ImageUtil() {
    }

    public static void displayAvatar(ImageView imageView, long uid) {
        // 80 is the size asked of the avatar address.
        Glide.with(imageView.getContext()).load(CsManager.getRealAvatar(uid, null, 80))
                .placeholder(R.drawable.act_default_avatar).error(R.drawable.act_default_avatar).into(imageView);
    }

    /** Shows a picture by its address, or by its dentry id at the size given. */
    public static void displayImageByUrl(String urlOrDentryId, ImageView imageView, CSHelper.CS_IMAGE_SIZE size) {
        String url = urlOrDentryId;
        // Anything starting with "http", including https, is used as is. Otherwise it is treated
        // as a dentry id, for example "abc" becomes the CS download address plus "?size=" and the
        // size. A null goes to Glide unchanged and shows the error image.
        if (url != null && !url.startsWith("http")) {
            url = CsManager.getDownCsUrlByRangeDen(url) + "?size=" + size.getSize();
        }
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.act_image_default)
                .error(R.drawable.act_image_default).into(imageView);
    }

    /** Whether the file is no larger than the bytes given. */
    public static boolean isUploadImageSizeValid(String path, int maxBytes) {
        // A missing file has length 0 and so passes.
        return new File(path).length() <= maxBytes;
    }

    /** Saves the picture into the app's download folder, and tells where. */
    public static void saveImage(final FragmentActivity activity, String bizContextId, final String dentryId) {
        // Created here on the caller's thread but tied to the main looper, so the toast runs on
        // the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The file name is the dentry id, so saving the same picture again overwrites it.
            File file = new File(DownloadWrapper.INSTANCE.getDownLoadDirPath(), dentryId + ".jpg");
            String message;
            try (InputStream in = new URL(CsManager.getDownCsUrlByRangeDen(dentryId)).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                message = activity.getString(R.string.act_image_saved, file.getAbsolutePath());
            } catch (Exception e) {
                // Any failure, whether network, file or bad address, gives the same failure
                // message.
                message = activity.getString(R.string.act_image_save_fail);
            }
            final String toast = message;
            // The message is copied into a final local so the lambda can capture it.
            main.post(() -> ToastUtil.show(activity, toast));
        }, "act-save-image").start();
    }

    /** Uploads the file; the listener hears the dentry that the CS keeps it as. */
    public static void getUploadCSTaskId(String bizContextId, String path, IUploadProcessListener listener) {
        getUploadCSTaskId(bizContextId, path, new File(path).getName(), listener);
    }

    /**
     * Uploads the file; the listener hears the dentry. The CS keeps a file by its dentry id alone,
     * so the name it is to go by there is not sent.
     */
    public static void getUploadCSTaskId(final String bizContextId, String path, String remoteFileName,
                                         IUploadProcessListener listener) {
        // The token source is asked with a service name, and the second lambda always names
        // CS_SERVICE.
        CSHelper.uploadFileByToken(path, listener,
                serviceName -> RepositoryManager.getRepository().getActivityBizRepository().getCsToken(bizContextId, serviceName),
                () -> CS_SERVICE);
    }
}
