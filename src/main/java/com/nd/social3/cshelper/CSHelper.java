/*
 * Uploads a local file on a background thread. It fetches a token for the service named by
 * IGetProperty, then PUTs the file bytes to CsManager's address for a fresh random dentry id. It
 * reports the resulting Dentry, or the error, to the listener through a main-thread handler.
 * Fetching the token and uploading share one try block, so either failing ends in onNotifyFail.
 */
package com.nd.social3.cshelper;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Uploads files to the content service (CS) with a token that the business's server gives for
 * its CS service. The file is kept under a new dentry id, where CsManager's download address
 * finds it.
 */
public class CSHelper {

    /** Sizes of CS images, in pixels. */
    public enum CS_IMAGE_SIZE {
        /**
         * 320 px is the only size defined, and getSize returns this number.
         */
        SIZE_320(320);

        private final int size;

        CS_IMAGE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /** Gets an upload token of a CS service from the business's server. */
    public interface IGetTokenAuth {
        /**
         * Called on the upload thread, so it may block on the network; any exception it throws is
         * reported as the upload's failure.
         */
        String getToken(String serviceName) throws Exception;
    }

    /** Names the CS service that the business keeps its files in. */
    public interface IGetProperty {
        String getServiceName();
    }

    /**
     * Results are posted to the main looper, so listener callbacks never run on the upload thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Uploads the file on a thread of its own; the listener hears the outcome on the main thread.
     */
    public static void uploadFileByToken(final String localPath, final IUploadProcessListener listener,
                                         final IGetTokenAuth tokenAuth, final IGetProperty property) {
        // Each call starts its own thread, so several uploads run in parallel with no queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = tokenAuth.getToken(property.getServiceName());
                    final Dentry dentry = upload(new File(localPath), token);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotifySuccess(localPath, dentry);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotifyFail(localPath, e);
                        }
                    });
                }
            }
        }, "cs-upload").start();
    }

    private static Dentry upload(File file, String token) throws IOException {
        UUID dentryId = UUID.randomUUID();
        // The target address is derived from the dentry id alone; the token travels in a header.
        HttpURLConnection connection = (HttpURLConnection) new URL(CsManager.getDownCsUrlByRangeDen(dentryId.toString()))
                .openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // The header value is the literal prefix CS, a space, then the token.
            connection.setRequestProperty("Authorization", "CS " + token);
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the file.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                // Closing the output stream ends the request body, which has to happen before
                // getResponseCode reads the reply.
                out.close();
            }
            int status = connection.getResponseCode();
            // Integer division keeps the status class: 200 or 201 give 2 and pass, while 403 gives
            // 4 and throws with the file name and code.
            if (status / 100 != 2) {
                throw new IOException("upload of " + file.getName() + ": " + status);
            }
            return new Dentry(dentryId);
        } finally {
            connection.disconnect();
        }
    }
}
