/*
 * Wraps two notification builders and forwards each setter to whichever one exists. On API 26 and
 * later that is the framework Notification.Builder bound to the download channel; below that it is
 * the support NotificationCompat.Builder. The constructor creates exactly one of the two, so each
 * setter writes to that builder and returns this for chaining, and build returns its notification.
 */
package com.nd.apf.update.download;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * DownloadNotificationBuilder
 *       该类应该受DownloadNotificationMgr私有访问
 */
class DownloadNotificationBuilder {
    // support.v4生成的notification Builder
    private NotificationCompat.Builder mCompatBuilder = null;
    // 8.0版本及以上使用
    private Notification.Builder mBuilder = null;

    /**
     * DownloadNotificationBuilder
     * @param context  上下文
     */
    DownloadNotificationBuilder(Context context) {
        // On API 26+ the channel is created before the builder uses its id, since the platform
        // does not show notifications posted to a channel that does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建 Notification Channel
            DownInstallationPackageServiceHelper.createNotificationChannel(DownloadNotificationMgr.CHANNEL_ID, context);
            mBuilder = new Notification.Builder(context, DownloadNotificationMgr.CHANNEL_ID);
        } else {
            // The compat builder also receives the channel id, though channels do not exist below
            // API 26.
            mCompatBuilder = new NotificationCompat.Builder(context,DownloadNotificationMgr.CHANNEL_ID);
        }
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     *  设置Notification 标题
     * @param title Notification 标题
     * @return DownloadNotificationBuilder
     */
    DownloadNotificationBuilder setContentTitle(CharSequence title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    /**
     * 设置 Notification 内容
     * @param text 内容
     * @return DownloadNotificationBuilder
     */
    DownloadNotificationBuilder setContentText(CharSequence text) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(text);
        }
        if (mBuilder != null) {
            mBuilder.setContentText(text);
        }
        return this;
    }

    /**
     * Notification 是否为操作中的
     * @param ongoing true 代表操作中，不可滑动删除
     *                false 可以滑动删除
     * @return DownloadNotificationBuilder
     */
    DownloadNotificationBuilder setOngoing(boolean ongoing) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setOngoing(ongoing);
        }
        if (mBuilder != null) {
            mBuilder.setOngoing(ongoing);
        }
        return this;
    }

    /**
     *  Notification 通知的Icon图标
     * @param icon 资源文件
     * @return DownloadNotificationBuilder
     */
    DownloadNotificationBuilder setSmallIcon(int icon){
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(icon);
        }
        if (mBuilder != null) {
            mBuilder.setSmallIcon(icon);
        }
        return this;
    }

    /**
     * 设置进度条。
     * @param max 最大值
     * @param progress 当前进度
     * @param indeterminate 是否不确定
     * @return DownloadNotificationBuilder
     */
    DownloadNotificationBuilder setProgress(int max, int progress, boolean indeterminate){
        if (mCompatBuilder != null) {
            mCompatBuilder.setProgress(max, progress, indeterminate);
        }
        if (mBuilder != null) {
            mBuilder.setProgress(max, progress, indeterminate);
        }
        return this;
    }

    /**
     * 获取对象
     * @return Notification
     */
    Notification build() {
        // The compat builder is checked first. The framework path also requires API 16, and null
        // is returned when neither builder applies.
        if (mCompatBuilder != null) {
            return mCompatBuilder.build();
        }
        if (mBuilder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return mBuilder.build();
            }
        }
        return null;
    }
}
