/*
 * Plays a downloaded course resource offline in full screen. beforeCreate reads the scale type,
 * task id and fit-width flag from the intent, loads the download task, and picks the screen
 * orientation from the resource type stored as JSON in the first repository's extra data.
 * afterCreate publishes a weak reference to this container on CoursePlayerLauncher, then opens the
 * CoursePlayer view with a ResourceProvider over the task. Back, leaving full screen and stop()
 * all stop the player and set it to null. onDestroy clears the launcher reference.
 */
package com.nd.hy.android.platform.course.view.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.tools.FullScreenTool;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 播放页面
 *
 */
public class CoursePlayerActivity extends BaseCourseActivity implements ICoursePlayerContainer {
    public static final String BK_SCALE_TYPE = "scaleType";
    public static final String BK_DOWNLOAD_TASK_ID = "downloadTaskId";
    public static final String BK_READER_FIT_WIDTH = "fitWidth";

    private CoursePlayer mCoursePlayer;
    protected boolean mIsFullScreen;
    private ScaleType mScaleType;

    private ResourceType mResourceType;

    private long taskId;
    private DownloadTask mDownloadTask;

    private boolean readerFitWidth;

    /**
     * The cover is optional. If the course-info key is missing or fails to map, the exception is
     * printed and playback still opens offline without a cover.
     */
    private void open() {
        // Only the first repository is read. Its extra data holds one JSON object with both the
        // course-info and resource entries, each stored as a nested string.
        ResourceRepository resource = mDownloadTask.getRepositories().get(0);
        String repoExtraDataStr=resource.getExtraData();
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this);
        mCoursePlayer.setResourceType(mResourceType);
        try {
            JSONObject jsonObject = new JSONObject(repoExtraDataStr);

            String platformCourseInfoStr = jsonObject.getString("repoExtraDataPlatformCourseInfo");
            PlatformCourseInfo platformCourseInfo = DownloadHelper.getMapperInstance().readValue(platformCourseInfoStr, PlatformCourseInfo.class);

            mCoursePlayer.setCover(platformCourseInfo.getImageUrl());

        } catch (Exception e) {
            e.printStackTrace();
        }
        mCoursePlayer.setOffline(true);
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.ready();
        mCoursePlayer.start();
        mCoursePlayer.open(new ResourceProvider(mDownloadTask));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        resumeResourceData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing null under the support library's fragment key stops fragments from being
        // restored when the activity is recreated.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        this.mIsFullScreen = true;
        // The extras are read without a null check, so the launcher must supply them. If a key is
        // absent, getLong falls back to 0 and getBoolean falls back to false.
        mScaleType = (ScaleType) getIntent().getExtras().getSerializable(BK_SCALE_TYPE);
        taskId = getIntent().getExtras().getLong(BK_DOWNLOAD_TASK_ID);
        readerFitWidth = getIntent().getExtras().getBoolean(BK_READER_FIT_WIDTH);

        mDownloadTask = DownloadTaskDao.getTask(taskId);
        if (mDownloadTask == null) {
            Log.e("CoursePlayerActivity", "download task not found");
            finish();
        }
        try {
            ResourceRepository resource = mDownloadTask.getRepositories().get(0);
            String repoExtraDataStr=resource.getExtraData();
            JSONObject jsonObject = new JSONObject(repoExtraDataStr);

            String platformResourceStr = jsonObject.getString("repoExtraDataPlatformResource");
            PlatformResource platformResource=DownloadHelper.getMapperInstance().readValue(platformResourceStr, PlatformResource.class);
            // This type drives both the orientation chosen below and the player's setResourceType
            // call in open().
            mResourceType = platformResource.getType();

            // For example, a VIDEO resource is locked to landscape with sensor rotation, while
            // DOCUMENT or any other type may rotate freely.
            if (mResourceType == ResourceType.VIDEO) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CoursePlayerActivity", "download task PlatformResource not found");
            finish();
        }

        FullScreenTool.hideNavigation(this);
    }

    /**
     * 注册恢复事件
     */
    private void resumeResourceData() {
        // The reference is weak, so the launcher can reach this container without keeping the
        // activity alive. It is cleared again in onDestroy.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<ICoursePlayerContainer>(this);
        mCoursePlayer = (CoursePlayer) findViewById(R.id.cp_course_player);
        open();
    }

    /**
     * 调整播放器大小（当前不做任何调整）
     *
     * @param fullScreen       是否全屏
     * @param changeOrientation 是否切换屏幕方向
     */
    protected void resetPlayerSize(boolean fullScreen, boolean changeOrientation) {

        if (fullScreen && changeOrientation || mCoursePlayer.getPlayer() != null) {
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen, boolean changeOrientation) {
        resetPlayerSize(fullScreen, changeOrientation);
        mIsFullScreen = fullScreen;
        // Leaving full screen ends playback. Because the player then becomes null, later
        // configuration changes skip setFullScreen.
        if (!fullScreen) {
            stop();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_course_player;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back only stops the player and the activity stays open.
        stop();
    }

    @Override
    public void start(Bundle boundle) {

    }

    /**
     * 关闭
     */
    @Override
    public void stop() {
        // The null guard lets stop run more than once, for example after Back and then again when
        // leaving full screen. Setting the field to null marks playback as finished.
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
            mCoursePlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mCoursePlayer != null) {
            // mIsFullScreen starts as true in beforeCreate, so after a rotation this normally
            // reapplies full screen and keeps playing.
            setFullScreen(mIsFullScreen, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference keeps the launcher from reaching this activity after it has been
        // destroyed.
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
    }


}
