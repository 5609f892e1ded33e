/*
 * Records which parts of a video resource a user watches, as segments with start and end positions
 * in whole seconds, and uploads them to the server. Play and seek callbacks open a segment with
 * setVideoStart. Pause, seek, finish, destroy and a 30-second timer close it with setVideoPause,
 * which queues it in studyProgressInfoList. reportVideo then drops segments that are out of range
 * and hands the queue to an upload thread. At startup, segments saved locally for the same user,
 * target, course, catalog and resource are loaded and reported. The video length is cached once in
 * maxSize and bounds every segment's end.
 */
package com.nd.hy.android.elearning.support.course.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.elearning.depend.ElearningComponent;
import com.nd.hy.android.elearning.support.course.model.StudyProgress;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.tools.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 学习进度插件
 */
public class StudyPlugin extends VideoPlugin {
	/**
	 * Set from the component in the constructor and passed to each upload task.
	 */
	@Inject
	public ElearningDataLayer mDataLayer;
	/**
	 * Interval in ms (30 s) between timer reports while the video plays.
	 */
	private static final int delayTime = 30000;
	/**
	 * The open segment: created by setVideoStart and updated by each setVideoPause until a
	 * resetting pause sets it to null. While it is null, pauses record nothing.
	 */
	private StudyProgress studyProgressInfo;
	/**
	 * Queue of segments waiting to upload, filled by setVideoPause and the startup load, and
	 * emptied by postStudyProgressList.
	 */
	private List<StudyProgress> studyProgressInfoList = new ArrayList<>();
	private PlatformResource resource = new PlatformResource();
	private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
	private String targetId;
	private String userId;
	private ProgressReportHandler handler;
	/**
	 * Lets only the play that follows onBeforeVideoPlay open a segment in onAfterVideoPlay. A
	 * resume through onVideoPlayStart opens none.
	 */
	private boolean isFirstPlay = false;

	/** 一次学习总共学了多长的时间 */
	private long allProgressSpace;
	/**
	 * Video length in ms, taken from getLength. It stays 0 until a call returns a positive value.
	 */
	private long maxSize = 0;

	public StudyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
		super(pluginContext, pluginEntry);
		// Fills mDataLayer before any callback can use it.
		ElearningComponent.Instance.get().inject(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		setMaxSize();

	}

	@Override
	public void onLoad() {
		// Starts a fresh total of the spans of uploaded segments, which onUnLoad logs.
		allProgressSpace = 0;
	}


	@Override
	public void onUnLoad() {
		// courseInfo and resource are checked for null because onAppStart sets them to whatever
		// the arguments hold.
		String allLog = "用户id=" + userId + "，targetId=" + targetId + "，课程id=" + (courseInfo == null ? null : courseInfo.getCourseId()) + ",资源id=" + (resource == null ? null : resource.getResourceId())
				+ "，资源长度=" + getLength() + ",总时长=" + allProgressSpace;
		LogUtil.outputLog(allLog);
	}

	@Override
	public void onVideoPrepare(VideoState videoState) {
		Log.d("VideoTest", "onVideoPrepare");

	}

	@Override
	public boolean onBeforeVideoPlay(Video video, long msec) {
		Log.d("VideoTest", "onBeforeVideoPlay");
		isFirstPlay = true;
		return super.onBeforeVideoPlay(video, msec);
	}

	@Override
	public void onAfterVideoPlay(Video video, long msec) {
		Log.d("VideoTest", "onAfterVideoPlay");
		// The flag is cleared after use, so later play calls without onBeforeVideoPlay keep the
		// segment that is already open.
		if (isFirstPlay) {
			setVideoStart(msec);
		}
		isFirstPlay = false;
	}

	@Override
	public boolean onBeforeVideoPlayStart() {
		Log.d("VideoTest", "onBeforeVideoPlayStart");
		return super.onBeforeVideoPlayStart();
	}

	@Override
	public void onVideoPlayStart() {
		Log.d("VideoTest", "onVideoPlayStart");
		// The timer is created only when none exists, so repeated starts do not stack periodic
		// reports.
		setMaxSize();
		super.onVideoPlayStart();
		if (handler == null) {
			handler = new ProgressReportHandler();
			handler.sendEmptyMessageDelayed(0, delayTime);
		}

	}

	@Override
	public void onVideoPause() {
		Log.d("VideoTest", "onVideoPause");
		// Closes without reset, so the same segment stays open and a later pause updates its end
		// again. The timer is then stopped and dropped, and the next play start creates a new one.
		setVideoPause(getVideoPlayer().getTime(), false);
		reportVideo();
		if (null != handler) {
			handler.stop();
			handler = null;
		}
	}

	@Override
	public void onVideoFinish(VideoState videoState) {
		Log.d("VideoTest", "onVideoFinish");
		// Closes with reset, so nothing is recorded until a play or seek opens a new segment.
		setVideoPause(getVideoPlayer().getTime(), true);
		reportVideo();
	}

	@Override
	public boolean onBeforeVideoSeek(long seekTime) {
		Log.d("VideoTest", "onBeforeVideoSeek");
		// Ends the segment at the position before the seek. onVideoSeek then replaces it with a
		// segment that starts at the seek target.
		setVideoPause(getVideoPlayer().getTime(), false);
		return false;
	}

	@Override
	public void onVideoSeek(long msec) {
		Log.d("VideoTest", "onVideoSeek");
		setVideoStart(msec);
	}

	@Override
	public boolean onBeforeVideoPause() {
		setMaxSize();
		return super.onBeforeVideoPause();
	}

	@Override
	public void onAppStart() {
		Log.d("VideoTest", "onAppStart");
		super.onAppStart();
		// The arguments hold the resource and the course as serialized values, keyed by their
		// class simple names.
		Bundle bundle = getVideoPlayer().getArguments();
		userId = BaseEleDataManager.getUserProvider().getUserId();
		if (bundle != null) {
			resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
			courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
			if (courseInfo != null) {
				// targetId is read from the resource's extra data only when course info is
				// present.
				targetId = (String) resource.getExData().get("targetId");
			}

		}
		// Arguments without course info, or no arguments (no resource id), give no progress to
		// record: nothing saved is looked up, and setVideoStart opens no segment.
		if (courseInfo == null || resource.getResourceId() == null) {
			return;
		}

		// The resource id must be a decimal integer string, otherwise Integer.valueOf throws
		// NumberFormatException.
		ProviderCriteria pc = ProviderCriteriaFactory.createStudyProgressCriteria(String.valueOf(userId),
																		String.valueOf(targetId), courseInfo.getCourseId(),
																		resource.getCatalogId(), Integer.valueOf(resource.getResourceId()));
		// Queries progress rows saved locally through ActiveAndroid. Any rows found are queued and
		// reported at once, usually before maxSize is known.
		List<StudyProgress> progressesList = new Select()
				.from(StudyProgress.class)
				.where(pc.getWhereClause(), pc.getWhereParams())
				.execute();
		if (progressesList != null && !progressesList.isEmpty()) {
			studyProgressInfoList.addAll(progressesList);
			reportVideo();
		}
	}

	@Override
	public void onAppDestroy() {
		// Uses the last position stored on the Video rather than the player time, and closes with
		// reset.
		if (getVideo() != null) {
			Log.d("VideoTest", "onAppDestroy " + getVideo().getLastPosition());
			setVideoPause(getVideo().getLastPosition(), true);
			reportVideo();
		}

	}

	private void reportVideo() {
		// Filtering first means segments that are out of range are removed from the queue and are
		// never uploaded.
		filterWatchInfo(studyProgressInfoList);
		postStudyProgressList();
	}

	private void setMaxSize() {
		// Each caller retries the lookup until the length is positive. After that the value is
		// kept for the life of the plugin.
		if (maxSize <= 0) {
			maxSize = getLength();
			Log.d("VideoTest", "maxSize = " + maxSize);

		}
	}



	/**
	 * 片段合并并且上传服务器
	 */
	private void postStudyProgressList() {
		if (studyProgressInfoList == null || studyProgressInfoList.size() == 0) {
			return;
		}
		// The first segment supplies targetId. If it or the resource's unit_id is missing, both
		// come from the download task's extra JSON, and both are written back. If neither source
		// has them, the queue is kept and nothing is posted.
		StudyProgress unitData = studyProgressInfoList.get(0);
		String targetId = unitData.getTargetId();
		String unitId = (String) resource.getExData().get("unit_id");
		if (targetId == null || unitId == null) {
			JSONObject downloadExtraJson = getDownloadExtraJson();
			if (downloadExtraJson != null && !downloadExtraJson.isNull("targetId") && !downloadExtraJson.isNull("unit_id")) {
				targetId = downloadExtraJson.optString("targetId");
				unitData.setTargetId(targetId);
				unitId = downloadExtraJson.optString("unit_id");
				resource.getExData().put("unit_id",unitId);
			} else {
				return;
			}
		}

		// Adds the span of every posted segment to the session total.
		for (StudyProgress studyProgress : studyProgressInfoList) {
			allProgressSpace += studyProgress.getProgressSpace();

			LogUtil.outputLog("准备上报视频进度:" + studyProgress.getLogStr());
		}
		// Each report starts its own upload thread. The task hands back segments through
		// OnProgressEnd.
		new Thread(new MultiStudyProgressUploadTask(studyProgressInfoList, resource, mDataLayer,new MultiStudyProgressUploadTask.OnProgressEnd()
		{
			@Override
			public void OnProgressEnd( List<StudyProgress> returnList)
			{
				// Called on the upload thread; the list is only touched on the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						studyProgressInfoList.addAll(returnList);
					}
				});
			}
		})).start();
		// Clears on this thread right after the upload thread starts. The callback re-adds, on
		// the main thread, whatever the task hands back, so those segments are retried on the
		// next report.
		studyProgressInfoList.clear();
	}

	/**
	 * 保存视频起始点
	 * @param msec
	 */
	private void setVideoStart(long msec) {
		if (courseInfo == null || resource.getResourceId() == null) {
			return;
		}
		String resourceCatalogId = resource.getCatalogId();
		// Builds a VIDEO-level segment for the current resource with the current length. The start
		// is in whole seconds, for example msec 65500 gives 65.
		studyProgressInfo = new StudyProgress(""+userId, ""+targetId, courseInfo.getCourseId(), resourceCatalogId,
													Integer.valueOf(resource.getResourceId()), ResourceType.VIDEO.getResLevel(), getLength());
		studyProgressInfo.setStartPlayPosition((int) (msec/1000));

		Ln.v(StudyPlugin.class.getName(), " >>>>>>>> setVideoStart = " + studyProgressInfo.getStartPlayPosition()  + " max = " + maxSize);
	}

	/**
	 * 保存视频结束点
	 * @param msec
	 */
	private void setVideoPause(long msec, boolean isReset) {
		if (studyProgressInfo != null) {
			// Integer division truncates to whole seconds. The contains check keeps an already
			// queued segment from being added twice.
			studyProgressInfo.setCurPlayPosition((int) (msec / 1000));

			if (!studyProgressInfoList.contains(studyProgressInfo)) {
				studyProgressInfoList.add(studyProgressInfo);
			}
			Ln.v(StudyPlugin.class.getName(), " >>>>>>>> setVideoPause = " + studyProgressInfo.getCurPlayPosition());
			// After a reset, further pauses log an error and record nothing until a new start.
			if (isReset) {
				studyProgressInfo = null;
			}
		} else {
			Ln.e(StudyPlugin.class.getName(), "setVideoPause not start position");
		}
	}


	/**
	 * 过滤非法片段
	 * @param studyProgressInfoList
	 */
	private void filterWatchInfo(List<StudyProgress> studyProgressInfoList) {
		Iterator<StudyProgress> iterator =  studyProgressInfoList.iterator();
		while (iterator.hasNext()) {
			StudyProgress studyProgressInfo = iterator.next();
			// Drops a segment whose end, in ms (seconds * 1000), is past the video length, or that
			// ends before it starts. Example: maxSize 600000 and cur 601 gives 601000 > 600000, so
			// it is removed. While maxSize is still 0 (the length is not known yet, as when the
			// segments saved from an earlier session are sent at startup), only the second check
			// applies.
			if ((maxSize > 0 && studyProgressInfo.getCurPlayPosition() * 1000L > maxSize) || studyProgressInfo.getCurPlayPosition() < studyProgressInfo.getStartPlayPosition()) {
				iterator.remove();
				Ln.e(StudyPlugin.class.getName(), " start = " + studyProgressInfo.getStartPlayPosition()
														+ " pause = " + studyProgressInfo.getCurPlayPosition() + " max = " + maxSize );
			}
		}
	}

	/**
	 * 获取下载任务的附加数据
	 */
	private JSONObject getDownloadExtraJson() {
		JSONObject downloadExtraJson = null;
		String extra;
		// The task id defaults to 0 when absent. The first repository's extra data is parsed, and
		// null is returned when there is no task or the JSON fails to parse.
		long taskId = getVideoPlayer().getArguments().getLong("repoExtraDataDownloadTaskId", 0);
		DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);
		if (downloadTask != null) {
			extra = ((ResourceRepository) downloadTask.getRepositories().get(0)).getExtraData();
			try {
				downloadExtraJson = new JSONObject(extra);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return downloadExtraJson;
	}


	/**
	 * Periodic reporter: each message closes the open segment at the current time, reports, and
	 * schedules the next message. After onVideoPause, the stop flag and the null handler field
	 * keep an already queued message from continuing the loop.
	 */
	private class ProgressReportHandler extends Handler {
		private boolean running = true;

		public ProgressReportHandler() {
		}

		public void stop() {
			running = false;
		}

		@Override
		public void handleMessage(Message message) {
			if (running && handler != null && getVideoPlayer() != null) {
				setVideoPause(getVideoPlayer().getTime(), false);
				reportVideo();
				handler.sendEmptyMessageDelayed(0, delayTime);
			}
		}
	}
}
