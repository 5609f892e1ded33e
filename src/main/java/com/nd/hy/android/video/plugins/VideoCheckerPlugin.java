/*
 * Checks which of the loaded videos can actually be played, and fills the player's video list with
 * them. When content loading completes, the videos are grouped by quality for the current engine
 * type. A background task then probes them in the map's key order until one quality yields a
 * playable video, and that video is published first. What happens to the remaining qualities
 * depends on the player's check type: either a second task checks them, or they are appended
 * unchecked. Both tasks share the grouped map, and the first task removes the winning quality from
 * it.
 */
package com.nd.hy.android.video.plugins;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.NotificationService;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.hy.android.video.tools.LogUtil;
import com.nd.hy.android.video.tools.RecordTimeUtil;
import com.nd.hy.android.video.tools.VideoChecker;
import com.nd.hy.android.video.tools.VideoFilterFactory;
import com.nd.hy.android.video.tools.VideoFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoCheckerPlugin extends VideoPlugin {

    /**
     * Quality-to-candidates map shared by this plugin and every VideoCheckTask; findFirstAvailable
     * mutates it, so after the first pass it holds only the qualities that were not chosen.
     */
    private Map<Quality, List<Video>> mQualityVideos;

    public VideoCheckerPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
        super.onContentLoadingComplete(videoList);
        if (videoList != null) {
            try {
                VideoFilterFactory factory = new VideoFilterFactory();
                // If filtering throws, the field keeps its earlier value, which is null on the
                // first load, so the check below reports failure.
                mQualityVideos = factory.filterVideos(getVideoPlayer().getVideoEngine().getEngineType(), videoList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mQualityVideos != null && mQualityVideos.size() > 0) {
                // Clears recorded time before the VideoCheckTask constructor calls
                // recordTimeStart.
                RecordTimeUtil.cleanRecordTime();
                LogUtil.checkVideosInfo(getContext() ,mQualityVideos);
                // The pool executor lets this probe run concurrently with other AsyncTasks instead
                // of queuing behind them.
                new VideoCheckTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mQualityVideos);
            } else {
                NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
            }

        }

    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
    }


    /**
     * The map goes in, the list of playable videos comes out, and results are applied to the
     * player on the main thread in onPostExecute.
     */
    class VideoCheckTask extends AsyncTask<Map<Quality, List<Video>>, Integer, List<Video>> {

        /**
         * True means stop at the first playable video across all qualities; false means pick one
         * playable video per quality.
         */
        private boolean findFirst = false;

        public VideoCheckTask(boolean findFirst) {
            super();
            this.findFirst = findFirst;
            RecordTimeUtil.recordTimeStart();
        }

        @Override
        protected List<Video> doInBackground(Map<Quality, List<Video>>... maps) {
            return checkVideos(maps);
        }

        @Override
        protected void onPostExecute(List<Video> videos) {
            handleResult(videos);
        }


        /**
         * Only params[0] is examined. Null is returned only when params itself is null; an empty
         * list means nothing playable was found.
         */
        protected List<Video> checkVideos(Map<Quality, List<Video>>... params) {
            List<Video> availableVideos = new ArrayList<>();

            if (params == null) {
                return null;
            } else {
                if (findFirst) {
                    Video video = findFirstAvailable(params[0]);
                    if (video != null) {
                        availableVideos.add(video);
                    }
                } else {
                    availableVideos = findAllAvailable(params[0]);
                }
            }

            return availableVideos;
        }

        @SuppressWarnings("ConstantConditions")
        protected void handleResult(List<Video> videos) {
            try {
                if (findFirst) {
                    if (videos != null && videos.size() > 0) {
                        // Replaces whatever the player held with the single video found by the
                        // first pass.
                        getVideoPlayer().getVideoList().clear();
                        getVideoPlayer().getVideoList().addAll(videos);

                        NotificationService.get(getAppId()).onCheckEnd(videos);

                        // Counts only qualities left after removal. For example, {HD, SD} with HD
                        // playable leaves one entry, so the remaining-quality handling runs; a
                        // single-quality map leaves zero and finishes here.
                        if (mQualityVideos.size() > 0) {
                            // check type 1: check the remaining qualities in the background
                            if (getVideoPlayer().getVideoUrlCheckType() == 1) {
                                // The follow-up task runs with findFirst false, so it appends at
                                // most one verified video per remaining quality.
                                new VideoCheckTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mQualityVideos);
                            } else {
                                // Otherwise every remaining video is appended without passing
                                // through isVideoValid.
                                List<Video> allVideos = VideoFormat.mapToList(mQualityVideos);
                                getVideoPlayer().getVideoList().addAll(allVideos);
                            }
                        } else {
                            LogUtil.checkVideoFinish();
                        }

                    } else {
                        NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                    }
                } else {
                    // If no remaining quality yields a playable video, nothing is appended and
                    // checkVideoFinish is not logged.
                    if (videos != null && videos.size() > 0) {
                        getVideoPlayer().getVideoList().addAll(videos);
                        LogUtil.checkVideoFinish();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Qualities are tried in the map's key order. The winning key is removed and the loop
         * breaks immediately, so the key-set iterator is never advanced after the map changes.
         */
        private Video findFirstAvailable(Map<Quality, List<Video>> videoMap) {
            Video availableVideo = null;
            for (Object o : videoMap.keySet()) {
                Quality quality = (Quality) o;
                availableVideo = findAvailableVideo(videoMap.get(quality));

                if (availableVideo != null) {
                    // Removing the quality is what keeps the second pass and the unchecked append
                    // from repeating it.
                    videoMap.remove(quality);
                    break;
                }
            }

            return availableVideo;
        }

        /**
         * Every quality is probed, and each contributes at most one video, added in key order.
         */
        private List<Video> findAllAvailable(Map<Quality, List<Video>> videoMap) {
            List<Video> availableVideos = new ArrayList<>();

            for (Object o : videoMap.keySet()) {
                Quality quality = (Quality) o;
                Video availableVideo = findAvailableVideo(videoMap.get(quality));

                if (availableVideo != null) {
                    availableVideos.add(availableVideo);
                }
            }

            return availableVideos;
        }

        /**
         * Returns the first playable video in list order, or null when none qualifies or the list
         * is empty.
         */
        private Video findAvailableVideo(List<Video> videos) {
            Video availableVideo = null;

            for (Video video : videos) {
                String path = video.getVideoUrl();
                // The empty-URL test comes first, so start and end logging in isVideoValid happens
                // only for videos that have a URL.
                if (!TextUtils.isEmpty(path) && isVideoValid(video)) {
                    availableVideo = video;
                    break;
                }
            }

            return availableVideo;
        }

        private boolean isVideoValid(Video video) {
            boolean result = false;
            // Start and end logging bracket every check, including those that fail.
            LogUtil.checkVideoStart(getContext(), video);
            String path = video.getVideoUrl();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.showDebugLog(this, "video checking : " + path);
                // The scheme decides the probe: http or https URLs are checked remotely, and
                // anything else is treated as a file path that is valid if the file exists.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    result = checkRemoteVideo(video);
                } else {
                    File file = new File(path);
                    result = isLocalFileValid(file);
                }
            }
            LogUtil.checkVideoEnd(getContext(), video, result);
            return result;
        }

        /**
         * An ErrorLogException is reported and a NullPointerException is printed; both count as
         * unplayable. Other exceptions are not caught here.
         */
        private boolean checkRemoteVideo(Video video) {
            try {
                return VideoChecker.check(video.getVideoUrl());
            } catch (ErrorLogException ex) {
                reportError(video, ex);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            return false;
        }

        private boolean isLocalFileValid(File file) {
            return file.exists();
        }

        /**
         * Failures while building or sending the report are swallowed, so the check loop carries
         * on.
         */
        private void reportError(Video video, ErrorLogException ex) {
            try {
                UploadErrorMessage errorMessage = ex.getErrorMessage(getContext(), video);
                if (errorMessage != null) {
                    NotificationService.get(getAppId()).onVideoError(errorMessage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

}
