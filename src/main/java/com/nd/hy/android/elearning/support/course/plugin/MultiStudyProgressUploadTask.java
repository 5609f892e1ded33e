/*
 * Uploads a batch of video progress records in one form-encoded POST and deletes the records the
 * server accepts. run saves each record locally, builds one urls= parameter per record with its
 * derived vs value, and posts them. The success callback matches results to records by position,
 * deletes accepted ones, hands any rest to OnProgressEnd and posts a sticky refresh event. The
 * error callback hands over the whole batch. Records stay stored until a success result deletes
 * them.
 */
package com.nd.hy.android.elearning.support.course.plugin;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.ProgressResult;
import com.nd.hy.android.elearning.support.course.model.StudyProgress;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.video.tools.LogUtil;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

import rx.functions.Action1;

/**
 * 上报进度任务
 */
public class MultiStudyProgressUploadTask implements Runnable {
    public ElearningDataLayer mDataLayer;
    /**
     * A private copy of the caller's list, so removals in the success callback don't change the
     * caller's list; OnProgressEnd receives this copy.
     */
    private List<StudyProgress> mStudyProgressInfoList = new ArrayList<StudyProgress>();
    private PlatformResource mResource;
    private OnProgressEnd onProgressEnd;

    /**
     * 进度上传任务
     *
     * @param studyProgressInfoList 上报数据
     * @param resource              上报的资源
     */
    public MultiStudyProgressUploadTask(List<StudyProgress> studyProgressInfoList,
                                        PlatformResource resource, ElearningDataLayer mDataLayer,OnProgressEnd onProgressEnd) {
        for (StudyProgress studyProgress : studyProgressInfoList) {
            this.mStudyProgressInfoList.add(studyProgress);
        }
        this.mResource = resource;
        this.mDataLayer = mDataLayer;
        this.onProgressEnd = onProgressEnd;
    }

    @Override
    public void run() {
        try {
            // The first record supplies targetId and courseId for every entry. An empty list
            // throws here, and the outer catch ends run with nothing posted.
            StudyProgress unitData = this.mStudyProgressInfoList.get(0);
            //给vs加密
            String targetId = unitData.getTargetId();
            String courseId = unitData.getCourseId();
            // unit_id must be a numeric String because encrypt parses it; otherwise the exception
            // is absorbed by the outer catch and nothing is posted.
            String unitId = (String) mResource.getExData().get("unit_id");
            String projectId = ElearningDataModule.PLATFORM.getProjectId();
            String url = "";
            StringBuilder uploadParams = new StringBuilder();
            String postStr = "/course/videostat?videoId=%1$s&vs=%2$s&targetId=%3$s&courseId=%4$s&projectId=%5$s";
            String postStrTask = "/course/videostat?videoId=%1$s&vs=%2$s&targetId=%3$s&courseId=%4$s&projectId=%5$s&taskId=%6$s";

            int i = 0;
            // Index of the last record, so & separates entries with no trailing one: two records
            // give urls=A&urls=B.
            int size = mStudyProgressInfoList.size() - 1;

            for (StudyProgress studyProgress : mStudyProgressInfoList) {

                // Saved before upload, so the record stays in storage unless a success result
                // later deletes it.
                studyProgress.save();
                uploadParams.append("urls=");
                String videoId;
                String taskId = null;
                videoId = "" + studyProgress.getBaseResourceId();
                String startPlayPosition = "" + studyProgress.getStartPlayPosition();
                String curPlayPosition = "" + studyProgress.getCurPlayPosition();

                String vs = encrypt(videoId, unitId, startPlayPosition, curPlayPosition);


                try {
                    if (!StringUtils.isEmpty(taskId)) {
                        url = URLEncoder.encode(String.format(postStrTask, videoId, vs, targetId, courseId, projectId, taskId), "UTF-8");
                    } else {
                        // The whole path and query is URL-encoded as one value, so its own ? and &
                        // don't split the outer form body.
                        url = URLEncoder.encode(String.format(postStr, videoId, vs, targetId, courseId, projectId), "UTF-8");
                    }
                    uploadParams.append(url);
                } catch (UnsupportedEncodingException e) {
                }
                if (i < size) {
                    uploadParams.append("&");
                }
                i++;
            }

            String str = uploadParams.toString();


            // Sent as raw bytes with a form content type, so the string built above is the exact
            // request body.
            TypedInput typedInput = new TypedByteArray("application/x-www-form-urlencoded", str.getBytes("UTF-8"));
            mDataLayer.getCourseService()
                    .postMultiVideoProgress(ElearningDataModule.PLATFORM.getProjectId(), typedInput)
                    .subscribe(new Action1<List<ProgressResult>>() {
                        @Override
                        public void call(List<ProgressResult> progressResults) {
                            handleProgressResults(progressResults);
                        }

                        public void handleProgressResults(List<ProgressResult> progressResults) {
                            // i: index in the shrinking local list, j: index in the server results
                            int i = 0;
                            // Results are matched to records by position. On success the record at
                            // i is removed and i steps back, so the next result lines up with the
                            // record that shifted into slot i. For three records and results ok,
                            // fail, ok, records one and three are deleted and record two remains.
                            for (int j = 0; j < progressResults.size(); j++) {
                                ProgressResult result = progressResults.get(j);


                                if (result.isSuccess()) {
                                    LogUtil.outputLog("上报视频进度成功:" + mStudyProgressInfoList.get(i).getLogStr());
                                    mStudyProgressInfoList.get(i).delete();
                                    mStudyProgressInfoList.remove(i);
                                    --i;
                                }
                                ++i;
                            }
                            // What remains are the rejected records and any that got no result;
                            // the listener is called only when at least one remains.
                            if (onProgressEnd != null && !mStudyProgressInfoList.isEmpty()) {
                                for (StudyProgress studyProgress : mStudyProgressInfoList) {
                                    LogUtil.outputLog("上报视频进度服务端返回失败:" + studyProgress.getLogStr());
                                }
                                onProgressEnd.OnProgressEnd(mStudyProgressInfoList);
                            }
                            // Posted after every successful response, even when every result
                            // failed.
                            EventBus.postEventSticky("eOnRefreshResource");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleUploadError(throwable);
                        }
                        public void handleUploadError(Throwable t){
                            // A failed request deleted nothing, so the listener receives the whole
                            // batch.
                            if (onProgressEnd != null && !mStudyProgressInfoList.isEmpty()) {
                                onProgressEnd.OnProgressEnd(mStudyProgressInfoList);
                                LogUtil.outputLog("上报视频进度失败异常信息:" + t.getMessage());
                                for (StudyProgress studyProgress : mStudyProgressInfoList) {
                                    LogUtil.outputLog("上报视频进度失败:" + studyProgress.getLogStr());
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Builds vs from the tags v, u, i and c, each followed by its value, then appends the last
     * digit of the four values' integer sum. For example, version 12, unit 3, start 0 and current
     * 45 give a sum of 60 and vs v12u3i0c450. All four values must parse as int, or the
     * NumberFormatException reaches the catch in run.
     */
    private String encrypt(String version, String unitId, String
            oldStartPlayPosition, String oldPlayPosition) {

        StringBuilder builder = new StringBuilder();
        builder.append("v").append(version)
                .append("u").append(unitId)
                .append("i").append(oldStartPlayPosition)
                .append("c").append(oldPlayPosition);
        String tail = String.valueOf(Integer.parseInt(version) + Integer.parseInt(unitId) + Integer.parseInt(String.valueOf(oldStartPlayPosition)) + Integer.parseInt(String.valueOf(oldPlayPosition)));


        if (tail.length() > 1) {
            tail = tail.substring(tail.length() - 1, tail.length());
        }
        builder.append(tail);
        return builder.toString();
    }


    public interface OnProgressEnd {

      /**
       * Receives the records not yet accepted, after either a response or a request error; it is
       * never called with an empty list.
       */
      void OnProgressEnd(List<StudyProgress> list);
    }
}
