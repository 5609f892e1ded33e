/*
 * Keeps a single download notification for the app: it posts it with a file-name title and the
 * package name as text, updates it with a percentage and progress bar, and removes it. Every post
 * and cancel uses one id derived from the class name, so each call replaces or clears the same
 * notification. All of this relies on the constructor having received a usable context.
 */
package com.nd.apf.update.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.security.SecureRandom;

/**
 * 下载通知栏管理器
 *
 * <p>
 *     功能：
 *          1、创建下载时通知
 *          2、显示下载进度
 *          3、取消下载提示通知
 * <\p>
 *
 */
public class DownloadNotificationMgr {
    /**
     * Also serves as the notification channel id in DownloadNotificationBuilder.
     */
    public static final String CHANNEL_ID =DownloadNotificationMgr.class.getName();

    //最大标题半边长度
    private static final int MAX_TITLE_HALF_LENGTH = 13;

    //上下文
    private Context mContext;

    //通知栏管理
    private NotificationManager mNotificationManager;

    //通知栏参数Builder
    private DownloadNotificationBuilder mBuilder;

    //应用包名
    private String mPackageName;

    private String mTitle;

    public DownloadNotificationMgr(Context context) {
        // With a null context, or one whose application context is null, every field stays null.
        if (context != null && context.getApplicationContext() != null) {
            mContext = context;
            mNotificationManager = (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mPackageName = mContext.getPackageName();

            mBuilder = new DownloadNotificationBuilder(mContext);
        }
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 创建一个新的通知栏
     *
     * @param title 通知栏标题文件名称
     */
    public void createNotification(final String title) {
        mTitle = title;
        String txtTitle = title;

        // Titles longer than 26 characters keep the first 13 and last 13 around an ellipsis, so a
        // 40-character name becomes 13 + 3 + 13 = 29 characters. mTitle still keeps the full
        // title.
        if (!TextUtils.isEmpty(title) && title.length() > MAX_TITLE_HALF_LENGTH * 2) {
            txtTitle = title.substring(0, MAX_TITLE_HALF_LENGTH) + "..." +
                    title.substring(title.length() - MAX_TITLE_HALF_LENGTH, title.length());
        }

        //标题
        mBuilder.setContentTitle(txtTitle);

        //描述：应用包名
        mBuilder.setContentText(mPackageName);

        // Not ongoing, so the user can swipe it away.
        mBuilder.setOngoing(false);//可滑动删除

        //设置小图标
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);

        //通知栏
        mNotificationManager.notify(getNotificationId(), mBuilder.build());
    }

    /**
     * 取消通知栏
     */
    public void cancelNotification() {
        // mBuilder is set only by a successful construction, so it guards the cancel.
        if (mBuilder != null) {
            mNotificationManager.cancel(getNotificationId());
        }
    }

    public int createRandom() {
        SecureRandom rand = new SecureRandom();
        // nextInt(100000) yields 0 to 99999, so the result is 1 to 100000.
        return (rand.nextInt(100000) + 1);
    }

    /**
     * 获取通知栏ID
     *
     * @return
     */
    public int getNotificationId() {
        // Derived from the constant channel id, so every call returns the same value.
        return Math.abs(CHANNEL_ID.hashCode());
    }

    /**
     * 显示进度
     *
     * @param percent 0~100（百分比数字）
     */
    public void setProgress(int percent) {
        if (mBuilder == null) {
            if (TextUtils.isEmpty(mTitle)) {
                return;
            }
            createNotification(mTitle);
        }

        //通知栏显示内容
        mBuilder.setContentText(String.valueOf(percent) + "%");

        //通知进度条
        mBuilder.setProgress(100, percent, false);

        //更新通知景象
        mNotificationManager.notify(getNotificationId(), mBuilder.build());
    }

    /**
     * Builds a notification from the builder's current settings without posting it; this needs a
     * successful construction.
     */
    public Notification getNotification() {
        return mBuilder.build();
    }
}
