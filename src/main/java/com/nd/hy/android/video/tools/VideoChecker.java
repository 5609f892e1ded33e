/*
 * Checks whether an http or https URL serves playable media by opening a connection, logging the
 * response code and content type, and reading a few bytes. It returns true only when every step
 * passes. Failures become ErrorLogException subclasses that carry the connection's headers and
 * body, picked by where the request failed. The stream and connection are closed on every path.
 */
package com.nd.hy.android.video.tools;

import android.text.TextUtils;

import com.nd.hy.android.video.exception.ContentTypeException;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.hy.android.video.exception.FileNotFoundException;
import com.nd.hy.android.video.exception.ReadDataFailException;
import com.nd.hy.android.video.exception.ResponseCodeException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VideoChecker {
    // http请求的链接超时，10s
    private static final int CONNECT_TIME_OUT = 1000 * 10;
    // http请求的读取超时，10s
    private static final int READ_TIME_OUT = 1000 * 10;
    // http请求读取文本长度，10字节
    private static final int READ_BYTE_NUMBER = 10;
    // 视频content type的数据截取的字段
    private static final String CORRECT_AUDIO_CONNECTION_TYPE = "audio";
    /**
     * Substring markers tested against the trimmed Content-Type; for example "video/mp4" and
     * "audio/mpeg" pass, while "text/html" does not.
     */
    private static final String CORRECT_VIDEO_CONNECTION_TYPE = "video";
    private static final String CORRECT_STREAM_CONNECTION_TYPE = "application/octet-stream";

    /**
     * 方法流程：
     * 1. 生成URL
     * 2. 打开连接
     * 3. 设置连接超时和读取时间
     * 4. 获取返回结果状态码
     * 5. 校验content type
     * 6. 读取二进制字节流
     */
    public static boolean check(String videoUrl) throws ErrorLogException {
        // An empty URL is rejected before any network work; callers catch this
        // NullPointerException separately.
        if (TextUtils.isEmpty(videoUrl)) {
            throw new NullPointerException();
        }
        URL url;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // 打开视频连接
            url = new URL(videoUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_TIME_OUT);
            // Disabling caches makes each check reach the server instead of a stored response.
            connection.setUseCaches(false);
            // 打开响应输入流
            connection.setDoInput(true);
            // 获取响应返回码
            int responseCode = connection.getResponseCode();
            LogUtil.responseCode(responseCode);
            // 获取InputStream
            in = connection.getInputStream();
            // 响应码大于等于400时，请求错误
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                // A status of 400 or more counts as failure even when a stream was returned.
                throw new ResponseCodeException().getResponseHeaderValue(connection).getResponseBodyValue(in);
            }
            // 校验content type是否正确
            String contentType = connection.getContentType();
            LogUtil.contentType(contentType);
            if (contentType.trim().contains(CORRECT_STREAM_CONNECTION_TYPE)
                    || contentType.trim().contains(CORRECT_VIDEO_CONNECTION_TYPE)
                    || contentType.trim().contains(CORRECT_AUDIO_CONNECTION_TYPE)) {
                // 读取字节流
                try {
                    byte[] buffer = new byte[READ_BYTE_NUMBER];
                    // A single read of up to 10 bytes; the byte count is not checked, so success
                    // means only that the read did not throw.
                    in.read(buffer);
                } catch (IOException e) {
                    throw new ReadDataFailException().getResponseHeaderValue(connection)
                            .getResponseBodyValue(in).getException(e);
                }
            } else {
                throw new ContentTypeException().getResponseHeaderValue(connection).getResponseBodyValue(in);
            }
        } catch (MalformedURLException e) {
            // This catch must precede the IOException one because java.net.MalformedURLException
            // is a subclass of IOException.
            throw new com.nd.hy.android.video.exception.MalformedURLException().
                    getResponseHeaderValue(connection).getResponseBodyValue(in).getException(e);
        } catch (IOException e) {
            // Any other I/O failure, including connect or read timeouts after 10 s, is reported as
            // this module's FileNotFoundException.
            throw new FileNotFoundException().getResponseHeaderValue(connection)
                    .getResponseBodyValue(in).getException(e);
        } finally {
            // Cleanup runs after success and after every thrown error; close failures are printed
            // so they do not replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return true;
    }
}
