/*
 * Sets up course study when the app starts: initBase registers the dependency component, and
 * initMore configures the shared download manager. initMore starts the manager, adds an encrypting
 * download thread factory, maps resource type names to repository handlers, and sets the
 * external-storage root folder. On pad devices it also applies the cached Wi-Fi-only setting. All
 * of these steps act on the one DownloadManager instance, so DownloadManager.init must run before
 * the getInstance calls.
 */
package com.nd.hy.android.platform.course.core;

import android.content.Context;
import android.os.Environment;

import com.nd.hy.android.elearning.course.data.utils.CourseDeviceModeUtil;
import com.nd.hy.android.platform.course.core.cache.WifiSetCache;
import com.nd.hy.android.platform.course.core.download.StudyDownloadThreadFactory;
import com.nd.hy.android.platform.course.core.download.doc.StudyDocumentRepositoryHandler;
import com.nd.hy.android.platform.course.core.download.panorama.StudyPanoramaRepositoryHandler;
import com.nd.hy.android.platform.course.core.download.video.StudyVideoRepositoryHandler;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.imapp.fix.ImAppFix;

public class CourseStudyModule {

    /** 下载加密标识 */
    private static final String DEFAULT_ENCRYPT_FLAG = "coursestudy_encrypt_flagyou";

    public CourseStudyModule() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 基础模块初始化，注册{@link CourseStudyComponent}
     */
    public static void initBase(CourseStudyComponent component) {
        // Stores the given component in CourseStudyComponent.Instance, and nothing here checks it
        // for null.
        CourseStudyComponent.Instance.init(component);
    }

    /**
     * CourseStudyModule 其它模块的初始化
     * <p>支持下载
     *
     * @param appCtx 应用程序Context
     */
    public static void initMore(Context appCtx) {

        // Must come first, because each getInstance call below acts on the manager that this call
        // sets up.
        DownloadManager.init(appCtx, ServiceType.LOCAL);
        // The thread factory receives true and DEFAULT_ENCRYPT_FLAG, and this is the only place
        // the class uses that flag.
        DownloadManager.getInstance().addDownloadThreadFactory(new StudyDownloadThreadFactory(true, DEFAULT_ENCRYPT_FLAG));
        // 资源仓库处理器-视频
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.VIDEO.name(), new StudyVideoRepositoryHandler());
        // 资源仓库处理器-文档
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        // NDR资源仓库处理器-视频
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.NDR_VIDEO.name(), new StudyVideoRepositoryHandler());
        // NDR资源仓库处理器-文档
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.NDR_DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        //全景视频下载仓库
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.PANORAMA.name(), new StudyPanoramaRepositoryHandler());

        // 下载文件保存根目录
        String rootPath =  Environment.getExternalStorageDirectory() + "/com/nd/hy/android/course";
        // The root is the external storage directory plus a fixed suffix, so a storage path of
        // /storage/emulated/0 gives /storage/emulated/0/com/nd/hy/android/course.
        DownloadManager.getInstance().setRootDownloadDirectory(rootPath);
        // 仅在平板设备上设置是否只在WiFi下下载
        if(CourseDeviceModeUtil.isPad()){
            // On phones this setting is never touched here, so the manager keeps whatever Wi-Fi
            // setting it already had.
            DownloadManager.getInstance().setDownloadOnlyWifi(WifiSetCache.get());
        }
    }
}
