/*
 * Routes the video module's diagnostic messages to logcat, standard output and, in two modes, the
 * Logger writer, all gated by a flag set in init. The check and buffer helpers build text from
 * string resources and pair start and end calls through RecordTimeUtil timers keyed "check" and
 * "buffer". Static state links them: the first check time in a cycle is kept until
 * checkVideoFinish, and bufferVideoEnd adds it to the buffer time. The helpers that build messages
 * catch and print their own exceptions, so a logging failure does not reach the caller.
 */
package com.nd.hy.android.video.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.hy.android.logger.core.Logger;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.List;
import java.util.Map;

public class LogUtil {


    /**
     * Values for logOutputType. The two "AND_WRITE" modes also send the message to the Logger root
     * logger as well as printing it.
     */
    public static final int ANDROID_LOG = 0;
    public static final int ANDROID_LOG_AND_WRITE = 1;
    public static final int SYSTEM_OUT_LOG = 2;
    public static final int SYSTEM_OUT_LOG_AND_WRITE = 3;

    public static final String TAG = "VideoLog";
    /**
     * Both settings keep their defaults until init is called, so by default outputLog prints
     * nothing.
     */
    private static int mLogOutputType = ANDROID_LOG;
    private static boolean mEnableOutputLog = false;
    /**
     * First check duration of the current cycle and a 0/1 marker of whether it has been taken;
     * checkVideoFinish resets the marker.
     */
    private static long mFirstCheckTime = 0;
    private static int mCheckCount = 0;


    /**
     * 打开日志输出
     *
     * @param enableOutputLog 是否打开日志输出
     *
     */
    public static void init(Application application, boolean enableOutputLog, int logOutputType) {
        mEnableOutputLog = enableOutputLog;
        mLogOutputType = logOutputType;
        // Logger is initialised only when output is enabled; the AND_WRITE modes reach Logger only
        // after outputLog passes the enabled check, so this order must stay.
        if (enableOutputLog) {
            Logger.init(application);
        }
    }

    public static void showDebugLog(Object obj, String message) {
        // Unlike outputLog, this ignores the enable flag and tags the entry with the caller's
        // simple class name.
        Log.d(obj.getClass().getSimpleName(), message);
    }

    public static void outputLog(String log) {
        if (!mEnableOutputLog) {
            return;
        }
        // A type value outside 0 to 3 matches no case, so the message is dropped without error.
        switch (mLogOutputType) {
            case ANDROID_LOG:
                Log.d(TAG, log);
                break;
            case ANDROID_LOG_AND_WRITE:
                Log.d(TAG, log);
                Logger.getRootLogger().debug(log);
                break;
            case SYSTEM_OUT_LOG:
                System.out.println(log);
                break;
            case SYSTEM_OUT_LOG_AND_WRITE:
                System.out.println(log);
                Logger.getRootLogger().debug(log);
                break;

        }

    }

    public static void checkVideosInfo(Context mContext, Map<Quality, List<Video>> mQualityVideos) {
        try {
            String log = mContext.getString(R.string.plt_vd_log_check_videos_info, formatInfo(mContext, mQualityVideos));
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkVideoStart(Context mContext, Video video) {
        try {
            String log = mContext.getString(R.string.plt_vd_log_check_video_start, video.getVideoUrl());
            // The timer starts only after the message is built; if getString throws, the timer is
            // not started and the matching checkVideoEnd reads an unstarted "check" timer.
            RecordTimeUtil.recordTimeStart("check");
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void responseCode(int responsecode) {
        try {
            String log = "response code" + " --> " + responsecode;
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void contentType(String contentType) {
        try {
            String log = "content type" + " --> " + contentType;
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void readByteSuccess() {
        try {
            String log = "read byte success";
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkFormatError(Context mContext, Video mVideo, String contentType) {
        try {
            String log = mContext.getString(R.string.plt_vd_log_url_format_error, contentType);
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkConnectTimeout(Context mContext, Video mVideo) {
        try {
            String log = mContext.getString(R.string.plt_vd_log_url_connect_timeout);
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkReadTimeout(Context mContext, Video mVideo) {
        try {
            String log = mContext.getString(R.string.plt_vd_log_url_read_timeout);
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkVideoEnd(Context mContext, Video video, boolean isValidity) {
        try {
            long checkTime = RecordTimeUtil.recordTimeEnd("check");
            // Only the first check after a reset is kept. Example: checks taking 300 then 500
            // leave mFirstCheckTime at 300 until checkVideoFinish sets the count back to 0.
            if (mCheckCount == 0) {
                mFirstCheckTime = checkTime;
                mCheckCount++;
            }
            String log = mContext.getString(R.string.plt_vd_log_check_video_end, checkTime);
            if (isValidity) {
                log = log + mContext.getString(R.string.plt_vd_log_check_video_success);
            } else {
                log = log + mContext.getString(R.string.plt_vd_log_check_video_fail);
            }
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bufferVideoStart(Context mContext, Video video) {
        try {
            String log = mContext.getString(R.string.plt_vd_log_buffer_video_start, video.getVideoUrl());
            RecordTimeUtil.recordTimeStart("buffer");
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bufferVideoEnd(Context mContext, Video video) {
        try {
            long bufferTime = RecordTimeUtil.recordTimeEnd("buffer");
            String log = mContext.getString(R.string.plt_vd_log_buffer_video_end, bufferTime);
            outputLog(log);
            // Runs after the buffer message so the combined first-play figure is logged second.
            firstVideoInfo(mContext, bufferTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void firstVideoInfo(Context mContext, long bufferTime) {
        try {
            // Reports the time to first play as buffer time plus the first check time. Example:
            // first check 300 and buffer 1200 give 1500.
            String log = mContext.getString(R.string.plt_vd_log_first_video_info, (bufferTime + mFirstCheckTime));
            outputLog(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置校验计数
     */
    public static void checkVideoFinish() {
        // The next checkVideoEnd then records a fresh first check time.
        mCheckCount = 0;
    }

    public static String formatInfo(Context mContext, Map<Quality, List<Video>> mQualityVideos) {
        // Stays empty unless the whole text is built; any exception, such as a null map or a null
        // list for a key, returns "".
        String result = "";
        try {
            StringBuilder info = new StringBuilder();
            info.append("\n");
            // One quality line followed by one "url: " line per video; qualities appear in the
            // map's key iteration order.
            for (Quality quality : mQualityVideos.keySet()) {
                info.append(mContext.getString(R.string.plt_vd_log_check_video_quality, quality.toString()));
                info.append("\n");
                for (Video video : mQualityVideos.get(quality)) {
                    info.append("url: ");
                    info.append(video.getVideoUrl());
                    info.append("\n");
                }
            }
            result = info.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
