/*
 * Picks the first usable video from a list of same-quality candidates.
 * getAvailableVideoInSameQuality wraps the work in an Rx Observable that runs on the io scheduler.
 * Each candidate is checked in list order until one passes: remote URLs through VideoChecker,
 * local paths by file existence. LogUtil timing calls bracket each check, and a remote failure
 * that carries an ErrorLogException is reported through NotificationService under appId.
 */
package com.nd.hy.android.video.tools;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.core.NotificationService;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.exception.ErrorLogException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description 视频校验
 */
public class VideoCheckStrategy {
    private WeakReference<Context> mContext;
    private String appId;

    /**
     * 检查同一清晰度下的视频地址，检查其有效性
     */
    public VideoCheckStrategy(Context mContext, String appId) {
        this.mContext = new WeakReference<Context>(mContext);
        this.appId = appId;
    }

    /**
     * defer reads the list only when a subscriber arrives, and subscribeOn moves the blocking
     * network checks off the caller's thread. It emits one item, which is null when no candidate
     * passes.
     */
    public Observable<Video> getAvailableVideoInSameQuality(final List<Video> originalVideos) {
        return Observable.defer(new Func0<Observable<List<Video>>>() {
            @Override
            public Observable<List<Video>> call() {
                return Observable.just(originalVideos);
            }
        })
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<Video>, Video>() {
                    @Override
                    public Video call(List<Video> videos) {
                        return checkFirstAvailableVideo(videos);
                    }
                });

    }

    /**
     * List order is the priority order. Entries with an empty URL are skipped without logging, and
     * an empty list returns null.
     */
    final Video checkFirstAvailableVideo(List<Video> videos) {
        Video availableVideo = null;
        for (int i = 0; i < videos.size(); i++) {
            Video item = videos.get(i);
            String videoUrl = item.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                if (checkVideoValidity(item)) {
                    availableVideo = item;
                    break;
                }
            }
        }
        return availableVideo;
    }

    private boolean checkVideoValidity(Video video) {
        boolean isValidity = false;
        // Start and end logs bracket every check, including failures, so the "check" timer is
        // always closed. The weakly held Context may be null here, which LogUtil absorbs.
        LogUtil.checkVideoStart(mContext.get(), video);
        String tempVideoUrl = video.getVideoUrl();
        if (!TextUtils.isEmpty(tempVideoUrl)) {
            LogUtil.showDebugLog(this, "video checking : " + tempVideoUrl);
            // Only http and https URLs go to the network check; anything else is
            // treated as a local file path.
            if (tempVideoUrl.startsWith("http://") || tempVideoUrl.startsWith("https://")) {
                isValidity = checkUrlValidity(video);
            } else {
                File videoFile = new File(tempVideoUrl);
                isValidity = checkFileValidity(videoFile);
            }
        }
        LogUtil.checkVideoEnd(mContext.get(), video, isValidity);
        return isValidity;
    }

    /**
     * VideoChecker throws NullPointerException for an empty URL; that and checked failures both
     * end as false, and only ErrorLogException is reported upstream.
     */
    private boolean checkUrlValidity(Video video) {
        try {
            return VideoChecker.check(video.getVideoUrl());
        } catch (ErrorLogException e) {
            uploadErrorMessage(video, e);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }


    private boolean checkFileValidity(File videoFile) {
        // Only existence is tested, not readability or content.
        if (videoFile.exists()) {
            return true;
        } else {
            return false;
        }
    }


    private void uploadErrorMessage(Video video, ErrorLogException e) {
        try {
            // The message is built from the exception and the video; a null message is not sent,
            // and any failure while sending is printed and swallowed.
            UploadErrorMessage message = e.getErrorMessage(mContext.get(), video);
            if (message != null) {
                NotificationService.get(appId).onVideoError(message);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

}
