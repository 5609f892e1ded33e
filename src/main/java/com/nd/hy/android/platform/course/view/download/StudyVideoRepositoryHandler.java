/*
 * Builds the list of files to download for a video repository entry when the download service asks
 * for it. queryResource fetches the video and its file URLs synchronously from the course data
 * layer and records the video in the repository extra data. parseVideoResource then adds the
 * matching video file, any linked document pages, subtitles and, when exercises are supported, one
 * question-id list per word. Each fetched record is also serialized into the repository extra data
 * JSON under a DownloadHelper key. That extra data must already be a JSON object string, as
 * DownloadHelper.download writes it.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.Gson;
import com.nd.hy.android.download.core.base.Constants;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.SubtitleItem;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileItem;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.model.WordRelation;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.AppComponent;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频类下载处理
 */
public class StudyVideoRepositoryHandler extends AbsStudyRepositoryHandler {

    /**
     * Equal to the repository name that download uses for video resources, so only those
     * repositories pass the check in queryResource.
     */
    public static final String REPO_NAME = ResourceType.VIDEO.name();

    @Inject
    CourseDataLayer mCourseDataLayer;

    public StudyVideoRepositoryHandler() {
        // The fields are injected here from the application component, so the component must exist
        // before a handler is created.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public AbsRepositoryHandler.ResourceCreator queryResource(ResourceRepository resourceRepository, long downloadTaskId) throws DownloadException {
        if (resourceRepository.getName() == null || !resourceRepository.getName().equals(REPO_NAME)) { //只处理下载视频的仓库资源项
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        // toBlocking().first() blocks the calling thread until the query emits, and it fails if
        // the stream completes empty; both queries use the repository URI as the video id.
        VideoResource videoResource = mCourseDataLayer.getResourceService().queryVideo(resourceRepository.getUri()).toBlocking().first();
        List<VideoFileUrl> videoFileUrls = mCourseDataLayer.getResourceService().queryVideoUrl(resourceRepository.getUri()).toBlocking().first();
        AbsRepositoryHandler.ResourceCreator resourceCreator = null;
        // A null video yields a null creator, and the extra data is left unchanged.
        if (videoResource != null) {
            String extraData = resourceRepository.getExtraData();
            extraData = putExtraData(extraData, DownloadHelper.REPO_EXTRA_DATA_VIDEO, videoResource);
            resourceRepository.setExtraData(extraData);
            resourceCreator = parseVideoResource(resourceRepository, videoResource, videoFileUrls);
        }
        return resourceCreator;
    }

    private AbsRepositoryHandler.ResourceCreator parseVideoResource(ResourceRepository repository, VideoResource videoResource, List<VideoFileUrl> videoFileUrls) throws DownloadException {
        // A video with no files yields null, even when documents or subtitles exist.
        if (videoResource.getFiles().isEmpty()) {
            return null;
        }

        AbsRepositoryHandler.ResourceCreator resourceCreator = AbsRepositoryHandler.ResourceCreator.creator();
        //添加视频文件
        FileAnalyzer<VideoFileItem> videoFileAnalyzer = new VideoFileAnalyzer(0, -1);
        // Only the first item the analyzer keeps is used.
        List<VideoFileItem> videoFileItems = videoFileAnalyzer.filter(videoResource.getFiles());
        if (!videoFileItems.isEmpty()) {
            VideoFileItem videoFileItem = videoFileItems.get(0);
            //根据文件类型 质量查找下载链接
            for (VideoFileUrl url : videoFileUrls) {
                // The URL must match both type and quality; if none matches, no video file is
                // added, but the later steps still run.
                if (url.getType().equals(videoFileItem.getType()) && url.getQuality().equals(videoFileItem.getQuality())) {
                    String videoUrlVaild = detectUrlValidity(url.getUrls(), "");
                    resourceCreator.addResource(videoUrlVaild, null, DownloadHelper.RES_TYPE_VIDEO);
                    break;
                }
            }
        }

        if (videoResource.getLinkDocumentId().intValue() > 0) {
            Log.d("Handler", "start fetching document");
            //添加文档文件
            DocumentResource documentResource = mCourseDataLayer.getResourceService().queryDocument(String.valueOf(videoResource.getLinkDocumentId())).toBlocking().first();
            String extraData = repository.getExtraData();
            extraData = putExtraData(extraData, DownloadHelper.REPO_EXTRA_DATA_VIDEO_DOC, documentResource);
            repository.setExtraData(extraData);
            FileAnalyzer<DocFileItem> documentFileAnalyzer = new DocumentAnalyzer(DownloadHelper.getVideoDocType());
            List<DocFileItem> docFileItems = documentFileAnalyzer.filter(documentResource.getFiles());
            if (!docFileItems.isEmpty()) {
                DocFileItem docFileItem = docFileItems.get(0);
                // The probe path (file path plus first file name) is checked against the document
                // hosts. The returned value, followed by the path and a separator, becomes the
                // prefix of every page URL.
                String domainUrl = docFileItem.getPath() + File.separator + docFileItem.getFileNames().get(0);
                domainUrl = detectUrlValidity(documentResource.getHosts(), domainUrl);
                String downloadDocPrefixUrl = domainUrl + docFileItem.getPath() + File.separator;
                if (docFileItem.getFileNames().size() <= 5) {  //小于等于5个文档文件时采取这种无文件大小分配策略
                    for (String docFile : docFileItem.getFileNames()) {
                        resourceCreator.addResource(downloadDocPrefixUrl + docFile, null, DownloadHelper.RES_TYPE_DOCUMENT);
                    }
                } else {
                    // Integer division spreads the total size across the pages. For example, 1003
                    // bytes over 10 pages gives 100 each, and the last page is then set to 1003 -
                    // 1000 + 100 = 103, so the sizes add up to the total.
                    long docLength = (docFileItem.getFileSize().intValue() / docFileItem.getFileNames().size());
                    for (String docFile : docFileItem.getFileNames()) {
                        resourceCreator.addResource(downloadDocPrefixUrl + docFile, null, docLength, DownloadHelper.RES_TYPE_DOCUMENT);
                    }
                    //从新计算剩余的最后一个文件大小分配
                    resourceCreator.getResources().get(resourceCreator.getResources().size() - 1).setFileSize(docFileItem.getFileSize().intValue() - (docLength * docFileItem.getFileNames().size()) + docLength);
                }
            }

            // The video-document relation is only fetched inside this branch, when a linked
            // document exists.
            VideoDocRelation videoDocRelation = mCourseDataLayer.getResourceService().queryVideoRelatedDoc(repository.getUri()).toBlocking().first();
            if (videoDocRelation != null) {
                extraData = repository.getExtraData();
                extraData = putExtraData(extraData, DownloadHelper.REPO_EXTRA_DATA_VIDEO_RELATION, videoDocRelation);
                repository.setExtraData(extraData);
            }
        }

        if (videoResource.getSubtitles() != null && !videoResource.getSubtitles().isEmpty())  //有字幕文件
        {
            Log.d("Handler", "start fetching subtitle");
            // The list is sorted in place after queryResource has already serialized the video, so
            // the stored copy keeps the fetched order.
            Collections.sort(videoResource.getSubtitles(), new Comparator<SubtitleItem>() {
                @Override
                public int compare(SubtitleItem lhs, SubtitleItem rhs) {
                    return rhs.isDefault() && !lhs.isDefault() ? 1 : 0;
                }
            });
            for (SubtitleItem subtitleItem : videoResource.getSubtitles()) {
                resourceCreator.addResource(subtitleItem.getUrl(), subtitleItem.getTitle(), DownloadHelper.RES_TYPE_SUBTITLE);
            }
        }

        // Exercise support means a repository handler for EXERCISE is registered with the download
        // manager.
        if (videoResource.getLinkWordId().intValue() > 0 && DownloadHelper.isSupportExercise()) { //如果有联系单词文件，则开始处理单词与题库的下载
            Log.d("Handler", "start fetching questions");
            VideoWord videoWord = mCourseDataLayer.getResourceService().queryVideoWord(repository.getUri()).toBlocking().first();
            if (videoWord != null) {
                String extraData = repository.getExtraData();
                extraData = putExtraData(extraData, DownloadHelper.REPO_EXTRA_DATA_VIDEO_WORD, videoWord);
                repository.setExtraData(extraData);
                List<WordRelation> wordRelations = videoWord.getWordRelations();
                if (wordRelations != null) {  //每个单词关联的习题集
                    for (WordRelation wordRelation : wordRelations) {
                        // Each word relation becomes one exercise resource whose URL holds its
                        // question ids as JSON text, for example [1,2,3].
                        resourceCreator.addResource(new Gson().toJson(wordRelation.getQuestionIds()), DownloadHelper.RES_TYPE_VIDEO_EXERCISE); //此处url为question id列表的JSON
                    }
                }
            }
        }

        return resourceCreator;
    }

    /**
     * Parses the extra data, stores the value's Jackson JSON text under the key (replacing any
     * earlier entry) and returns the new string. If parsing or serialization fails, the input is
     * returned unchanged.
     */
    private String putExtraData(String extraData, String key, Object val) {
        try {
            JSONObject extraJSONData = new JSONObject(extraData);
            extraJSONData.put(key, DownloadHelper.getMapperInstance().writeValueAsString(val));
            extraData = extraJSONData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return extraData;
    }
}
