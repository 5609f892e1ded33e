/*
 * Forwards video error reports to an error handler and gathers loading statistics for manual
 * uploads. The handler is initialised and started when the plugin is constructed, and stopped
 * before the app is destroyed. Loading events accumulate a count, the elapsed time between them
 * and a running load rate. All of these reset when playback starts, so they describe only the
 * period since the last start. manualUpload packages these figures with the active video's details
 * and hands them to the handler.
 */
package com.nd.hy.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.handler.ErrorHandler;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import rx.Observer;
import rx.Subscription;

public class VideoErrorLogPlugin extends VideoPlugin implements OnVideoErrorLogListener {

    private ErrorHandler mErrorHandler = new ErrorHandler();

    public static final String TAG = "VideoErrorPlugin";

    /**
     * Counts onVideoLoading events since the last playback start.
     */
    private long loadTimeCount = 0;

    /**
     * A value of -1 means no loading event has happened yet, so the first event only records a
     * timestamp.
     */
    private long lastLoadingTime = -1;

    /**
     * Sum of the gaps between consecutive loading events, in milliseconds.
     */
    private long totalLoadTime;

    /**
     * A value of 0 means no rate has been seen yet. Each new sample then carries half the weight
     * of the result.
     */
    private float averageLoadRate = 0f;

    public VideoErrorLogPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        mErrorHandler.init(getActivity());
        mErrorHandler.start(getActivity());
    }

    @Override
    public void onVideoError(UploadErrorMessage errorMessage) {
        mErrorHandler.handlerError(getActivity(), errorMessage);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        mErrorHandler.stop(getActivity());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoFinish(VideoState finishState) {
        super.onVideoFinish(finishState);
    }


    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        // For example, rates 100, then 50, then 25 give 100, then 75, then 50.
        if(averageLoadRate == 0f){
            averageLoadRate = rate;
        }else {
            averageLoadRate = (averageLoadRate + rate)/2;
        }

    }

    /*
    * 加载
    * */
    @Override
    public void onVideoLoading(float percent) {
        super.onVideoLoading(percent);
        // Events at 0, 400 and 1000 ms give a total of 1000 over a count of 3, since the first
        // event adds no gap.
        if(lastLoadingTime != -1){
            totalLoadTime += System.currentTimeMillis()-lastLoadingTime;
        }
        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount++;
    }

    /*
    * 完成起播
    * */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Resets every statistic so a manual report covers only loading after the most recent
        // start.
        totalLoadTime = 0l;
        loadTimeCount = 0l;
        lastLoadingTime = -1;
        averageLoadRate = 0f;
    }

    /**
     * On any exception the observer gets onError and null is returned instead of a subscription.
     */
    protected Subscription manualUpload(Observer<String> observer) {

        Subscription subscription;
        try {
            UploadErrorMessage error = new UploadErrorMessage();
            error.errorMessage = new ErrorMessage();
            error.errorMessage.message = getRunInfo();
            Video video = getVideoPlayer().getActiveVideo();
            error.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO,
                    video.getTitle(), video.getVideoId(), video.getVideoUrl());
            // Only the video URL goes into the request message; the other three fields are empty
            // strings.
            error.requestMessage = MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", "");

            subscription = mErrorHandler.manualUpload(getActivity(), observer, error);
        }catch (Exception e){
            e.printStackTrace();
            observer.onError(e);
            subscription = null;
        }

        return subscription;
    }

    private String getRunInfo(){
        StringBuilder builder = new StringBuilder();
        // Guards against division by zero. Using the example above, 1000/3 gives 333 by long
        // division.
        long averageLoadTime = loadTimeCount==0?0:totalLoadTime/loadTimeCount;

        builder.append("手动上报");builder.append("\n");
        builder.append("播放时长：");builder.append(getTime()); builder.append("/");builder.append(getLength());builder.append("\n");
        builder.append("总花费加载时间：");builder.append(totalLoadTime);builder.append("\n");
        builder.append("加载次数: "); builder.append(loadTimeCount);builder.append("\n");
        builder.append("加载次数: "); builder.append(averageLoadTime);builder.append("\n");
        builder.append("平均加载速率: "); builder.append(averageLoadRate);builder.append("KB/S\n");

        Log.d(TAG, builder.toString());
        return builder.toString();
    }
}
