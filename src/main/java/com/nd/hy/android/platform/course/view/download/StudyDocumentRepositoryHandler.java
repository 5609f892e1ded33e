/*
 * Turns a document entry of the download queue into the addresses of its files. It checks that the
 * repository is a document one and fetches the document from the course data layer. It stores the
 * document as JSON in the repository's extra data, then picks the matching files and a host that
 * answers. Null is returned when the document, its files or its hosts are missing, or when no file
 * of the wanted type exists.
 */
package com.nd.hy.android.platform.course.view.download;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.download.core.base.Constants;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.AppComponent;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档类下载处理: the document's files of the form the app reads (pictures or PDF), or its HTML5
 * package (a zip) for a three-screen document.
 */
public class StudyDocumentRepositoryHandler extends AbsStudyRepositoryHandler {

    public static final String REPO_NAME = ResourceType.DOCUMENT.name();

    @Inject
    CourseDataLayer mCourseDataLayer;

    public StudyDocumentRepositoryHandler() {
        // mCourseDataLayer is filled here, so AppComponent.Instance must be initialised before a
        // handler is built or get() throws IllegalStateException.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public AbsRepositoryHandler.ResourceCreator queryResource(ResourceRepository resourceRepository, long downloadTaskId) throws DownloadException {
        if (resourceRepository.getName() == null || !resourceRepository.getName().equals(REPO_NAME)) {
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        // Blocks the calling thread until the data layer emits its first document.
        DocumentResource document = mCourseDataLayer.getResourceService().queryDocument(resourceRepository.getUri()).toBlocking().first();
        if (document == null || document.getFiles() == null || document.getHosts() == null || document.getHosts().isEmpty()) {
            return null;
        }
        try {
            // The extra data must already be JSON object text; if parsing or serialising fails,
            // the error is only printed and the download goes on without the stored document.
            JSONObject extra = new JSONObject(resourceRepository.getExtraData());
            extra.put(DownloadHelper.REPO_EXTRA_DATA_DOCUMENT, DownloadHelper.getMapperInstance().writeValueAsString(document));
            resourceRepository.setExtraData(extra.toString());
        } catch (JSONException | JsonProcessingException e) {
            e.printStackTrace();
        }
        // A three-screen play format, or a documentType of 1, selects the zip package; otherwise
        // the form DownloadHelper.getDocType names is used.
        boolean html5 = "threescreen".equals(document.getPlayFormat())
                || document.getDocumentType() != null && document.getDocumentType() == 1;
        List<DocFileItem> items = new DocumentAnalyzer(html5 ? "zip" : DownloadHelper.getDocType()).filter(document.getFiles());
        if (items.isEmpty()) {
            return null;
        }
        // Only the first matching file item is used, and each of its file names becomes one
        // resource.
        DocFileItem item = items.get(0);
        // The host is probed with the item's first file only, and all of its files are then
        // fetched from that same host.
        String host = detectUrlValidity(document.getHosts(), item.getPath() + File.separator + item.getFileNames().get(0));
        AbsRepositoryHandler.ResourceCreator creator = AbsRepositoryHandler.ResourceCreator.creator();
        for (String name : item.getFileNames()) {
            creator.addResource(host + item.getPath() + File.separator + name, null, DownloadHelper.RES_TYPE_DOCUMENT);
        }
        return creator;
    }
}
