/*
 * Creates and looks up download tasks for course resources through DownloadManager. Each task
 * stores the resource key from genResourceDuplicateRule as its description and the module filter
 * from setTaskFilter as its extraData. getDownloadTask and the duplicate checker in download both
 * match on that pair. download registers the listener, then on a new thread serializes course,
 * resource and custom data into one JSON string for the repository, adds the task and starts it
 * unless it is already complete. The static type and filter settings are global state that is read
 * at call time.
 */
package com.nd.hy.android.platform.course.view.download;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.TaskCreator;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 操作类
 */
public class DownloadHelper {
    /**
     * Shared by getDownloadTask and the task written in download; setTaskFilter replaces null with
     * an empty string.
     */
    private static String sTaskFilter;
    /**
     * Read by StudyVideoRepositoryHandler to pick which document file type is fetched with a
     * video.
     */
    private static String mVideoDocType = "image";
    private static Document.Type mDocType = Document.Type.IMAGE;
    public static final String REPO_EXTRA_DATA_TYPE = "repoExtraDataType";
    public static final String REPO_EXTRA_DATA_PLATFORM_RESOURCE = "repoExtraDataPlatformResource";
    public static final String REPO_EXTRA_DATA_PLATFORM_COURSEINFO = "repoExtraDataPlatformCourseInfo";
    public static final String REPO_EXTRA_DATA_TARGET_ID = "repoExtraDataTargetId";
    public static final String REPO_EXTRA_DATA_DOWNLOAD_TASK_ID = "repoExtraDataDownloadTaskId";

    public static final String REPO_EXTRA_DATA_VIDEO = "repoExtraDataVideo";
    public static final String REPO_EXTRA_DATA_VIDEO_DOC = "repoExtraDataVideoDoc";
    public static final String REPO_EXTRA_DATA_VIDEO_RELATION = "repoExtraDataVideoRelation";
    public static final String REPO_EXTRA_DATA_VIDEO_WORD = "repoExtraDataVideoWord";
    public static final String REPO_EXTRA_DATA_DOCUMENT = "repoExtraDataDocument";
    
    public static final String RES_TYPE_VIDEO = "video";
    public static final String RES_TYPE_DOCUMENT = "document";
    public static final String RES_TYPE_SUBTITLE = "subtitle";
    public static final String RES_TYPE_EXERCISE = "exercise";
    public static final String RES_TYPE_VIDEO_EXERCISE = "videoExercise";

    /**
     * One mapper serves every serialization here and is configured once in the static block below.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    static {
        //设置不对匹配不上将不抛出异常
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Control characters inside string values are accepted instead of causing a parse error.
        OBJECT_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    public static ObjectMapper getMapperInstance() {
        return OBJECT_MAPPER;
    }

    public static String getVideoDocType() {
        return mVideoDocType;
    }

    public static void setVideoDocType(String videoDocType) {
        DownloadHelper.mVideoDocType = videoDocType;
    }

    /**
     * Any type other than IMAGE, PDF or HTML, including null, yields "unknown".
     */
    public static String getDocType() {
        return mDocType == Document.Type.IMAGE ? "image" : mDocType == Document.Type.PDF ? "pdf" :
                mDocType == Document.Type.HTML ? "html" : "unknown";
    }

    public static void setDocType(Document.Type docType) {
        DownloadHelper.mDocType = docType;
    }

    public static void setTaskFilter(String filter) {
        DownloadHelper.sTaskFilter = filter == null ? "" : filter;
    }

    /**
     * 是否支持习题。通过检测EXERCISE类型的repositoryHandler存在来确定是否有题库类型依赖
     */
    public static boolean isSupportExercise() {
        return DownloadManager.getInstance().hasRepositoryHandler(ResourceType.EXERCISE.name());
    }

    /**
     * 获取资源的下载对象
     */
    public static DownloadTask getDownloadTask(ResourceType resType, String platformResId) {
        if (resType == null || platformResId == null) return null;
        String selection = genResourceDuplicateRule(resType, platformResId);
        // Both values are bound as query arguments, and they are the same pair that download
        // writes, so only tasks of the current filter match. When several rows match, the first is
        // returned.
        List<DownloadTask> tasks = new Select().from(DownloadTask.class).where("description = ? and extraData = ?", new String[]{selection, sTaskFilter}).execute();
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * 添加一个下载任务（无附加信息）
     *
     * @param platformCourseInfo   平台课程信息对象
     * @param platformResource     平台资源对象
     * @param downloadStatListener 下载过程监听
     */
    public static void download(final PlatformCourseInfo platformCourseInfo, final PlatformResource platformResource, DownloadListener downloadStatListener) {
        // The course data is copied first and the resource data second, so a key present in both
        // keeps the resource's value.
        HashMap<String, Serializable> cusRepoExtraData = new HashMap<>();
        cusRepoExtraData.putAll(platformCourseInfo.getExData().getPersistentData());
        cusRepoExtraData.putAll(platformResource.getExData().getPersistentData());
        download(platformCourseInfo, platformResource, cusRepoExtraData, downloadStatListener);
    }

    /**
     * 添加一个下载任务（包含附加信息）
     *
     * @param platformCourseInfo   平台课程信息对象
     * @param platformResource     平台资源对象
     * @param cusRepoExtraData     自定义下载过程信息，放入repoExtraData中
     * @param downloadStatListener 下载过程监听
     */
    public static void download(final PlatformCourseInfo platformCourseInfo, final PlatformResource platformResource, HashMap<String, Serializable> cusRepoExtraData, DownloadListener downloadStatListener) {
        // The listener is added to the global manager and is not removed by this class.
        if (downloadStatListener != null) {
            DownloadManager.getInstance().addDownloadListener(downloadStatListener);
        }
        final HashMap<String, Serializable> cusRepoExtraDataNew = cusRepoExtraData;
        // The work runs on a new thread, so this method returns before the task has been added or
        // started.
        new Thread() {
            @Override
            public void run() {
                final String resourceDuplicateRule = DownloadHelper.genResourceDuplicateRule(platformResource.getType(), platformResource.getResourceId());
                JSONObject repoExtraDataObj = new JSONObject();
                // If serialization throws, the catch only prints the error, and the task is still
                // added with the keys written before the failure.
                try {
                    repoExtraDataObj.put(REPO_EXTRA_DATA_TYPE, platformResource.getType().name());
                    repoExtraDataObj.put(REPO_EXTRA_DATA_PLATFORM_COURSEINFO, DownloadHelper.getMapperInstance().writeValueAsString(platformCourseInfo));
                    if (platformCourseInfo.getExData().containsKey("targetId")) {
                        repoExtraDataObj.put(REPO_EXTRA_DATA_TARGET_ID, platformCourseInfo.getExData().get("targetId"));
                    }
                    repoExtraDataObj.put(REPO_EXTRA_DATA_PLATFORM_RESOURCE, DownloadHelper.getMapperInstance().writeValueAsString(platformResource));
                    // Strings and boxed primitives are stored as they are; any other value is
                    // stored as its Jackson JSON text.
                    if ( cusRepoExtraDataNew != null ) {
                        Iterator<String> it = cusRepoExtraDataNew.keySet().iterator();
                        while ( it.hasNext() ) {
                            String key = it.next();
                            if ( cusRepoExtraDataNew.get(key) instanceof String ) {
                                repoExtraDataObj.put(key, cusRepoExtraDataNew.get(key));
                                continue;
                            }
                            if ( isWrapClass(cusRepoExtraDataNew.get(key).getClass()) ) {
                                repoExtraDataObj.put(key, cusRepoExtraDataNew.get(key));
                                continue;
                            }
                            repoExtraDataObj.put(key, DownloadHelper.getMapperInstance().writeValueAsString(cusRepoExtraDataNew.get(key)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // The repository is named by the resource type, so the repository handler
                // registered under that name resolves it, and its extra data is the JSON built
                // above.
                DownloadTask downloadTask = DownloadManager.getInstance().add(
                        TaskCreator.creator()
                                .setTitle(platformResource.getTitle())
                                .setDescription(resourceDuplicateRule)
                                .setExtraData(sTaskFilter)
                                .addRepository(platformResource.getType().name(), platformResource.getResourceId(), repoExtraDataObj.toString())
                                .setDuplicateChecker(new TaskCreator.DuplicateChecker() {
                                    @Override
                                    public String getSelection() { //过滤判断是否重复任务，extraData字段保存sTaskFilter，这样不同模块的任务将互不关系
                                        // Matches the same extraData and description pair that
                                        // getDownloadTask queries; isDuplicated returns true, so
                                        // any row this selection finds counts as a duplicate.
                                        return String.format("%s = '%s' and %s = '%s'", "extraData", sTaskFilter, "description", resourceDuplicateRule);
                                    }

                                    @Override
                                    public boolean isDuplicated(DownloadTask newTask, DownloadTask oldTask) {
                                        return true;
                                    }
                                })
                );
                // A null result from add skips the start.
                if (downloadTask != null && downloadTask.getStatus() != DownloadStatus.STATUS_COMPLETED) { //未下载完成才需要启动
                    DownloadManager.getInstance().start(downloadTask.getTaskId());
                }
            }
        }.start();

    }

    /**
     * For example, VIDEO with id "123" gives "VIDEO_123", the same form ResourceStatusProvider
     * uses for its cache keys.
     */
    public static String genResourceDuplicateRule(ResourceType resType, String platformResId) {
        return resType.name() + "_" + platformResId;
    }

    /**
     * Boxed primitive classes have a public static TYPE field holding the primitive class; for
     * example, Integer.TYPE is int, so the result is true. A class without that field throws, and
     * the result is false.
     */
    private static boolean isWrapClass(Class clz) {
        try {
            return ((Class) clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }
}
