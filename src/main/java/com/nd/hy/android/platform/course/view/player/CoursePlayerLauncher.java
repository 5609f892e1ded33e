/*
 * Decides how a course resource is opened and drives the player containers that show it. start
 * first checks a downloaded file against the current video engine or the configured document
 * format. On a mismatch it shows a re-download dialog, and both of that dialog's choices end in
 * playResource. playResource opens a separate activity for offline playback, shows a new
 * full-screen or small floating dialog fragment, or hands a fresh argument bundle to the container
 * already held in the static weak reference. mCurrentConfig records the last configuration sent to
 * a player and is cleared by stop.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.hermes.frame.view.Navigator;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.engine.VideoEngineManager;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayerLauncher {
    /**
     * Message code polled by PlayerLaunchHandler; stop removes any pending copies of it so a
     * queued launch does not fire after stopping.
     */
    private static final int COURSE_PLAYER_STARTED = 1;

    /**
     * Static and weak, so it is shared by every launcher and does not keep a finished container
     * alive. isRunning treats any non-null reference as a running player, and the online path in
     * playResource then reuses its target instead of showing another dialog.
     */
    public static WeakReference<ICoursePlayerContainer> sCoursePlayerSoftReference;

    /**
     * Configuration most recently sent to a player. isResourceOpening and the running branch of
     * playResource dereference it, so it has to be set whenever a container reference is held.
     */
    Config mCurrentConfig;
    FragmentActivity mFragmentActivity;
    boolean mFullScreen;
    /**
     * Created with the main looper, so its messages are handled on the UI thread whichever thread
     * posts them.
     */
    private Handler mHandler = new PlayerLaunchHandler();
    View mPlayerBackground;

    public CoursePlayerLauncher(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    public void setPlayerBackground(View mPlayerBackground) {
        this.mPlayerBackground = mPlayerBackground;
    }

    /**
     * Full screen stretches the background to MATCH_PARENT; otherwise its height becomes the
     * small-player height, for example 360 after setMiniSize(640, 360).
     */
    private void fitPlayerBackgroundSize(Config config, boolean fullScreen) {
        if (mPlayerBackground != null) {
            this.mPlayerBackground.getLayoutParams().height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : config.mMiniHeight;
        }
    }

    public boolean isSupport(ResourceType resourceType) {
        return CoursePlayerProvider.isSupport(resourceType);
    }

    public boolean isRunning() {
        return sCoursePlayerSoftReference != null;
    }

    /**
     * 判断指定资源是否正在播放
     */
    public boolean isResourceOpening(PlatformResource platformResource) {
        // Compares only resource ids; the course and the type of the two resources are not
        // compared.
        return isRunning()
                && mCurrentConfig.mPlatformResource != null
                && mCurrentConfig.mPlatformResource.getResourceId().equals(platformResource.getResourceId());
    }

    /**
     * Plays at once when the downloaded file suits the current engine or document setting, or when
     * there is nothing to check. Otherwise the user chooses between playing the stored file as it
     * is and downloading it again.
     */
    public void start(final Config config) {
        if (checkDownloadFileType(config)) {
            playResource(config);
        } else {
            showReDownloadDialog(config, new ReDownloadDialogFragment.OnReDownloadListener() {
                @Override
                public void onPlay(DialogFragment dialogFragment, Config config1) {
                    dialogFragment.dismiss();
                    // The dialog hands back a configuration, which becomes current before playing.
                    mCurrentConfig = config1;
                    playResource(mCurrentConfig);
                }

                @Override
                public void onReDownload(DialogFragment dialogFragment, Config config1) {
                    dialogFragment.dismiss();
                    mCurrentConfig = config1;
                    DownloadTask downloadTask = mCurrentConfig.mDownloadTask;
                    // Like checkDownloadFileType, this falls back to looking the task up by
                    // resource type and id when the configuration carries none.
                    if (downloadTask == null) {
                        downloadTask = DownloadHelper.getDownloadTask(mCurrentConfig.mPlatformResource.getType(),
                                mCurrentConfig.mPlatformResource.getResourceId());
                    }
                    DownloadManager.getInstance().reDownload(downloadTask.getTaskId());
                    // Playback starts straight after the re-download is requested, without waiting
                    // for it to finish.
                    playResource(mCurrentConfig);
                }
            });
        }
    }

    private void playResource(Config config) {
        // Offline playback opens CoursePlayerActivity, which receives only the task id, the
        // fit-width flag and the scale type, so this path requires mDownloadTask to be set.
        if (config.mOffline) {
            mCurrentConfig = config;
            Bundle bundle = new Bundle();
            bundle.putLong("downloadTaskId", mCurrentConfig.mDownloadTask.getTaskId());
            bundle.putBoolean("fitWidth", mCurrentConfig.mReaderFitWidth);
            bundle.putSerializable("scaleType", mCurrentConfig.mScaleType);

            new Navigator(mFragmentActivity)
                    .to(CoursePlayerActivity.class)
                    .with(bundle)
                    .go();
        } else {
            // With no container held, a new dialog fragment is shown. The bundle always asks for
            // non-full-screen, while the choice between the two fragment classes follows the
            // configuration's mFullScreen flag.
            if (!isRunning()) {
                if (mPlayerBackground != null) {
                    mPlayerBackground.setVisibility(View.VISIBLE);
                }
                mCurrentConfig = config;
                Bundle bundle = buildPlayerBundle(mCurrentConfig, false);
                //全屏与非全屏版本
                AbsPlayerDialogFragment coursePlayerFragment;
                if (mCurrentConfig.mFullScreen) {
                    coursePlayerFragment = FullScreenPlayerDialogFragment.newInstance(bundle);
                } else {
                    coursePlayerFragment = SimplePlayerDialogFragment.newInstance(bundle);
                }
                // The fragment gets the same background view that was just made visible, so it can
                // size that view to its window.
                coursePlayerFragment.setPlayerBackground(mPlayerBackground);
                coursePlayerFragment.show(mFragmentActivity.getSupportFragmentManager(), AbsPlayerDialogFragment.TAG);
            } else {
                // For the same resource type the running container gets the new bundle directly;
                // for a different type the container is stopped before starting. Both branches
                // carry the container's current full-screen state in the bundle.
                if (mCurrentConfig.mPlatformResource.getType() == config.mPlatformResource.getType()) {
                    mCurrentConfig = config;
                    Bundle bundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen());
                    sCoursePlayerSoftReference.get().start(bundle);
                } else {
                    mCurrentConfig = config;
                    Bundle bundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen());
                    sCoursePlayerSoftReference.get().stop();
                    sCoursePlayerSoftReference.get().start(bundle);
                }
            }
        }
    }

    public void stop() {
        // Dropping pending launch messages first keeps PlayerLaunchHandler from showing a new
        // player after this stop.
        mHandler.removeMessages(COURSE_PLAYER_STARTED);
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().finish();
        }
        // Cleared so later calls no longer see the stopped resource as current.
        mCurrentConfig = null;

    }


    /**
     * These are the keys read by the player fragments. The mini size goes in as width and height,
     * and fullScreen comes from the caller rather than the config, so a running container can keep
     * its present mode.
     */
    private Bundle buildPlayerBundle(Config config, boolean fullScreen) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", config.mPlatformCourseInfo);
        bundle.putSerializable("resource", config.mPlatformResource);
        bundle.putSerializable("scaleType", config.mScaleType);
        bundle.putInt("width", config.mMiniWidth);
        bundle.putInt("height", config.mMiniHeight);
        bundle.putBoolean("fitWidth", config.mReaderFitWidth);
        bundle.putBoolean("fullScreen", fullScreen);
        return bundle;
    }

    private boolean checkDownloadFileType(Config config) {
        // Uses the task stored in the config when present and derives the resource from that task.
        // Otherwise it looks the task up from the config's resource type and id.
        DownloadTask downloadTask = config.mDownloadTask;
        PlatformResource platformResource = config.mPlatformResource;
        if (downloadTask == null) {
            downloadTask = DownloadHelper.getDownloadTask(config.mPlatformResource.getType(),
                    config.mPlatformResource.getResourceId());
        } else {
            platformResource = (new ResourceProvider(downloadTask)).getPlatformResource();
        }

        // With no task or no resource there is nothing to compare, which counts as acceptable.
        if (downloadTask == null || platformResource == null) {
            return true;
        }

        // Only video and document files are checked; every other type passes.
        if (platformResource.getType() == ResourceType.VIDEO) { //视频
            return checkVideoFileType(downloadTask);
        } else if (platformResource.getType() == ResourceType.DOCUMENT) { //文档
            return checkDocumentFileType(downloadTask);
        } else {
            return true;
        }
    }


    //判断视频文件是否符合要求
    private boolean checkVideoFileType(DownloadTask downloadTask) {
        String uri = null;
        List<DownloadResource> resources = downloadTask.getResources();
        // Takes the uri of the first resource tagged video; if none is tagged, the check passes.
        for (DownloadResource tempRes : resources) {
            if ("video".equals(tempRes.getExtraData())) {
                uri = tempRes.getUri();
                break;
            }
        }

        if (uri != null) {
            // Formats are rejected by a substring of the uri: the original engine refuses f4v and
            // both VLC engines refuse mp4. For example, a uri ending in lesson.f4v under
            // EngineType.ORIGINAL returns false and leads to the re-download dialog. Other engine
            // types accept any uri.
            EngineType engineType = VideoEngineManager.getEngineType();
            if (engineType == EngineType.ORIGINAL) {
                if (uri.indexOf("f4v") != -1)
                    return false;
            } else if (engineType == EngineType.VLC || engineType == EngineType.VLC_NEW) {
                if (uri.indexOf("mp4") != -1)
                    return false;
            }
        }

        return true;
    }

    //判断文档文件是否符合要求
    private boolean checkDocumentFileType(DownloadTask downloadTask) {
        String uri = null;
        List<DownloadResource> resources = downloadTask.getResources();
        for (DownloadResource tempRes : resources) {
            if ("document".equals(tempRes.getExtraData())) {
                uri = tempRes.getUri();
                break;
            }
        }


        if (uri != null) {
            // Reads only the first repository. Its extra data must be a JSON object whose
            // repoExtraDataDocument string holds a DocumentResource as JSON.
            ResourceRepository repository = downloadTask.getRepositories().get(0);
            String repoExtraData = repository.getExtraData();
            try {
                JSONObject obj = new JSONObject(repoExtraData);
                // getString throws JSONException when the key is missing, which lands in the catch
                // blocks below.
                String repoExtraDataDocument = obj.getString("repoExtraDataDocument");
                if (repoExtraDataDocument != null) {
                    DocumentResource documentResource = DownloadHelper.getMapperInstance().readValue(repoExtraDataDocument, DocumentResource.class);
                    // Because && binds tighter than ||, the format check runs when the document
                    // type is 0, or when it is null and the play format is not threescreen. Any
                    // other document type passes.
                    if (documentResource.getDocumentType() != null && documentResource.getDocumentType() == 0 ||
                            documentResource.getDocumentType() == null &&
                                    !documentResource.getPlayFormat().equals("threescreen")) {
                        // The uri extension is matched against the configured doc type: a .pdf
                        // file needs pdf and a .jpg file needs image. For example, a .jpg uri with
                        // doc type pdf returns false, while other extensions pass.
                        String openDocType = DownloadHelper.getDocType();
                        //文件格式与系统配置需要的文件不匹配
                        if (uri.indexOf(".pdf") != -1 && !openDocType.equals("pdf"))
                            return false;
                        else if (uri.indexOf(".jpg") != -1 && !openDocType.equals("image"))
                            return false;
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed; the method then falls through to true, so an
                // unreadable description does not block playback.
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    //显示是否重新下载课件提示框
    private void showReDownloadDialog(Config config, ReDownloadDialogFragment.OnReDownloadListener listener) {
        // Looks up an existing dialog by its class-name tag so repeated calls do not stack
        // dialogs. If one is already visible, it is left as it is and this request is dropped.
        ReDownloadDialogFragment dialogFragment = (ReDownloadDialogFragment) mFragmentActivity.getSupportFragmentManager().findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName());
        if (dialogFragment == null) {
            dialogFragment = new ReDownloadDialogFragment(config);
        } else if (dialogFragment.isVisible()) {
            return;
        }

        // An added but hidden instance is dismissed and replaced by a fresh one built for this
        // config.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = new ReDownloadDialogFragment(config);
        }
        dialogFragment.setOnReDownloadListener(listener);
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, ReDownloadDialogFragment.class.getSimpleName());
        // commitAllowingStateLoss avoids the exception a normal commit raises after the activity
        // has saved its state; the dialog may then not survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Makes the config current without starting any player. isResourceOpening can match its
     * resource only while a container reference is held.
     */
    public void setUnSupportResourceConfig(Config config) {
        mCurrentConfig = config;
    }


    /**
     * Plain holder that the launcher reads directly through package access; setPlatformResource is
     * its only mutator.
     */
    public static class Config {
        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource mPlatformResource;
        DownloadTask mDownloadTask;
        boolean mOffline;
        boolean mFullScreen;
        boolean mReaderFitWidth;
        int mMiniWidth;
        int mMiniHeight;
        ScaleType mScaleType;

        public void setPlatformResource(PlatformResource mPlatformResource) {
            this.mPlatformResource = mPlatformResource;
        }
    }

    /**
     * Unset fields keep Java defaults: null references, false flags and zero sizes.
     */
    public static class ConfigBuilder {
        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource mPlatformResource;
        DownloadTask mDownloadTask;
        boolean mOffline;
        boolean mFullScreen;
        boolean mReaderFitWidth;
        int mMiniWidth;
        int mMiniHeight;
        ScaleType mScaleType;

        public ConfigBuilder() {
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo mPlatformCourseInfo) {
            this.mPlatformCourseInfo = mPlatformCourseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource mPlatformResource) {
            this.mPlatformResource = mPlatformResource;
            return this;
        }

        public ConfigBuilder setDownloadTask(DownloadTask downloadTask) {
            this.mDownloadTask = downloadTask;
            return this;
        }

        public ConfigBuilder setOffline(boolean mOffline) {
            this.mOffline = mOffline;
            return this;
        }

        public ConfigBuilder setFullScreen(boolean mFullScreen) {
            this.mFullScreen = mFullScreen;
            return this;
        }

        public ConfigBuilder setReaderFitWidth(boolean mReaderFitWidth) {
            this.mReaderFitWidth = mReaderFitWidth;
            return this;
        }

        public ConfigBuilder setMiniSize(int mMiniWidth, int mMiniHeight) {
            this.mMiniWidth = mMiniWidth;
            this.mMiniHeight = mMiniHeight;
            return this;
        }

        public ConfigBuilder setScaleType(ScaleType mScaleType) {
            this.mScaleType = mScaleType;
            return this;
        }

        /**
         * Copies every field into a new Config, so later setter calls on the builder do not change
         * configs already built.
         */
        public Config build() {
            Config config = new Config();
            config.mPlatformCourseInfo = mPlatformCourseInfo;
            config.mPlatformResource = mPlatformResource;
            config.mDownloadTask = mDownloadTask;
            config.mOffline = mOffline;
            config.mFullScreen = mFullScreen;
            config.mReaderFitWidth = mReaderFitWidth;
            config.mMiniWidth = mMiniWidth;
            config.mMiniHeight = mMiniHeight;
            config.mScaleType = mScaleType;
            return config;
        }

    }

    /**
     * While a container reference is still held, it re-posts itself every 150 ms. Once the
     * reference is gone, it shows a new dialog fragment built from mCurrentConfig. The bundle's
     * full-screen value comes from the launcher's mFullScreen, while the fragment class follows
     * the config.
     */
    class PlayerLaunchHandler extends Handler {
        public PlayerLaunchHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sCoursePlayerSoftReference != null) {
                sendEmptyMessageDelayed(COURSE_PLAYER_STARTED, 150);
            } else {
                Bundle bundle = buildPlayerBundle(mCurrentConfig, mFullScreen);

                AbsPlayerDialogFragment coursePlayerFragment;
                //全屏与非全屏版本
                if (mCurrentConfig.mFullScreen) {
                    coursePlayerFragment = FullScreenPlayerDialogFragment.newInstance(bundle);
                } else {
                    coursePlayerFragment = SimplePlayerDialogFragment.newInstance(bundle);
                }
                coursePlayerFragment.setPlayerBackground(mPlayerBackground);
                coursePlayerFragment.show(mFragmentActivity.getSupportFragmentManager(), AbsPlayerDialogFragment.TAG);
            }
        }
    }

}
