/*
 * Supplies a reader document for a course resource, downloading it first unless a completed, idle
 * download task already exists. load() either starts a download through DownloadHelper, whose
 * callbacks arrive in the inner listener, or goes straight to onLoadComplete. The listener can
 * also open image, image-group and HTML5 resources while the download is still running.
 * onLoadComplete reads document metadata stored as JSON in the task's first repository, picks a
 * file type, and either builds a PDF or image Document, falling back from one to the other, or
 * hands HTML5 content to WebViewActivity. The isOpened flag, shared with the listener, keeps a
 * resource from being opened more than once.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.ErrorType;
import com.nd.hy.android.download.core.SimpleDownloadListener;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.player.FileCryptHelper;
import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.reader.ContentProvider;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 阅读器打开资源提供者</p>
 */
public class ResourceContentProvider extends ContentProvider {

    /**
     * Source of the platform resource, its course info and its download task.
     */
    private ResourceProvider mResourceProvider;

    /**
     * Container whose activity launches WebViewActivity and which is finished when HTML5 content
     * moves there.
     */
    private ICoursePlayerContainer mContainer;

    /**
     * IMAGE when DownloadHelper reports an image doc type, otherwise null until onLoadComplete
     * sets it; with null, checkOpenable must read the metadata itself to decide.
     */
    private FileType mFileType;

    /**
     * One listener instance per provider; each startDownload rebinds the doc-loading listener it
     * reports to.
     */
    private MyDownLoadListener mSimpleDownloadListener = new MyDownLoadListener();

    public ResourceContentProvider(ICoursePlayerContainer container, ResourceProvider provider) {
        mResourceProvider = provider;
        mContainer = container;
        mFileType = DownloadHelper.getDocType().equals("image") ? FileType.IMAGE : null;
    }

    @Override
    public void load(OnDocLoadingListener listener) {
        // Start is reported before either branch, so loading is signalled even when the file is
        // already on disk.
        listener.onDocLoadingStart();
        DownloadTask task = mResourceProvider.getDownloadTask();
        // A missing task, one still downloading, or one not completed all go through the download
        // path.
        if (task ==null||task.isDownloading() || !task.isCompleted()) {
            startDownload(listener);
        } else {
            onLoadComplete(task, listener);
        }
    }

    /**
     * 资源加载完成
     *
     * @param task     底层任务
     * @param listener 打开监听器
     */
    void onLoadComplete(DownloadTask task, OnDocLoadingListener listener) {

        // Progress, prepared and completion callbacks can each reach this method, so a second call
        // returns here.
        if (isOpened) {
            return;
        }
        // Set before any work so re-entrant callbacks return early; it is reset only when an image
        // document cannot be built from a partial download, letting a later callback retry.
        isOpened = true;
        // Null if the repository extra data fails to parse; getFileType then decides from
        // DownloadHelper's doc type alone.
        DocumentResource docResource = genDocumentResource(task);
        mFileType = getFileType(docResource);

        switch (mFileType) {
            case IMAGE:
            case IMAGEGROUP:
                Document imageDocument;
                // A finished task uses the downloaded local pages; an unfinished one passes null
                // so pages come from the remote hosts in the metadata.
                if (task.isCompleted()) {
                    imageDocument = createImageDocument(mResourceProvider.getPlatformResource().getResourceId(), mResourceProvider.getPlatformResource().getTitle(), docResource, task.getResources());
                } else {
                    imageDocument = createImageDocument(mResourceProvider.getPlatformResource().getResourceId(), mResourceProvider.getPlatformResource().getTitle(), docResource, null);
                }
                if (imageDocument != null) {
                    listener.onDocLoadingComplete(imageDocument);
                } else {
                    // When a completed download holds no usable JPG pages, a PDF among its files
                    // is tried, but only if the PDF render plugin class is present.
                    if (task.isCompleted() && hasPdfEngine()) {
                        imageDocument = createPdfDocument(mResourceProvider.getPlatformResource().getResourceId(), mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                        if (imageDocument != null) {
                            listener.onDocLoadingComplete(imageDocument);
                            return;
                        }
                    }
                    // For an unfinished download no failure is reported; clearing isOpened lets
                    // the next progress or completion callback try again.
                    if (!task.isCompleted()) {
                        isOpened = false;
                        return;
                    }
                    listener.onDocLoadingFailed(new Exception());
                }
                break;
            case PDF:
                // Tries the downloaded PDF first and falls back to downloaded JPG pages; unlike
                // the image case, task completion is not checked here.
                Document pdfDocument = createPdfDocument(mResourceProvider.getPlatformResource().getResourceId(),
                        mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                if (pdfDocument == null) {
                    pdfDocument = createImageDocument(mResourceProvider.getPlatformResource().getResourceId(), mResourceProvider.getPlatformResource().getTitle(), docResource, task.getResources());
                }
                if (pdfDocument != null) {
                    listener.onDocLoadingComplete(pdfDocument);
                } else {
                    listener.onDocLoadingFailed(new Exception());
                }
                break;
            // HTML5 content is not shown in the reader: the container is finished, progress is
            // reported as 100 and WebViewActivity takes over.
            case HTML5:
                if (mContainer.getActivity() != null) {
                    Document document = new Document(task.getTitle());
                    document.setId(mResourceProvider.getPlatformResource().getResourceId());
                    // A completed download opens the local path of the first resource; otherwise
                    // the online entry page under the first metadata host is used and the extra
                    // flag is passed to WebViewActivity.
                    if (task.isCompleted()) {
                        String packPath = task.getResources().get(0).getLocalPath();
                        document.setDocUri(packPath);
                        mContainer.finish();
                        listener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), document);
                    } else {
                        //这里还是要使用在线的html
                        document.setDocUri(docResource.getHosts().get(0) + "threescreen/index.html");
                        mContainer.finish();
                        listener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), document, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the first resource whose extra data is "document" and whose URI contains ".pdf", and
     * points the document at its local file; null when there is none.
     */
    private Document createPdfDocument(String id, String title, List<DownloadResource> resources) {
        DownloadResource pdfResource = null;
        for (DownloadResource resource : resources) {
            if ("document".equals(resource.getExtraData()) && resource.getUri().indexOf(".pdf")
                    != -1) {
                pdfResource = resource;
                break;
            }
        }
        if (pdfResource == null) {
            return null;
        }
        Document document = new Document(title);
        document.setDocType(Document.Type.PDF);
        document.setId(id);
        document.setDocUri(pdfResource.getLocalPath());
        // The file is decoded through FileCryptHelper at its path before reading;
        // SimpleReaderPlayer.stopAndEncrypt encodes it again when the reader stops.
        FileCryptHelper.decode(document.getDocUri());
        return document;
    }

    /**
     * Builds an image document in one of two ways: from metadata when resources is null, or from
     * downloaded JPG files otherwise; null means nothing usable was found.
     */
    private Document createImageDocument(String id, String name, DocumentResource docResource, List<DownloadResource> resources) {
        Document document = new Document(name);
        document.setDocType(Document.Type.IMAGE);
        document.setId(id);
        if (resources == null) {
            if (docResource == null) {
                return null;
            }
            List<DocFileItem> docFileItems = docResource.getFiles();
            DocFileItem theFileItem = null;
            for (int i = 0; i < docFileItems.size(); i++) {
                DocFileItem docFileItem = docFileItems.get(i);
                // Type matching ignores case, and only the first image or imagegroup item is used.
                if (docFileItem.getType().equalsIgnoreCase("image") || docFileItem.getType().equalsIgnoreCase("imagegroup")) {
                    theFileItem = docFileItem;
                    break;
                }
            }
            if (theFileItem != null) {
                // Page URLs are the bare file names, relative to this base of first host plus path
                // plus a slash; no page numbers are set on this path.
                document.setDocUri(docResource.getHosts().get(0) + theFileItem.getPath() + "/");
                List<String> imageNames = theFileItem.getFileNames();
                for (int i = 0; i < imageNames.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(imageNames.get(i));
                    document.addPage(page);
                }
            } else {
                return null;
            }

        } else {
            // An empty list, or one without a matching JPG, returns null so callers can try PDF or
            // report failure.
            if (resources.size() > 0) {
                for (int i = 0; i < resources.size(); i++) {
                    DownloadResource resource = resources.get(i);
                    if (resource.getExtraData().equals("document") && resource.getUri().indexOf(".jpg")
                            != -1) {
                        Page page = new Page();
                        // Numbered by position in the full resource list, so skipped entries leave
                        // gaps: for [x.pdf, a.jpg, b.jpg] all tagged "document", the pages get
                        // numbers 1 and 2.
                        page.setNumber(i);
                        page.setPageUrl(resource.getLocalPath());
                        document.addPage(page);
                    }
                }
                if (document.getPageList().isEmpty()) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return document;
    }

    /**
     * Detects the optional PDF render plugin by loading its class by name; ClassNotFoundException
     * means it is absent.
     */
    private boolean hasPdfEngine() {
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Order matters: playFormat "threescreen" or documentType 1 gives HTML5, then documentType 2
     * gives IMAGEGROUP; only otherwise does DownloadHelper's doc type choose IMAGE over PDF, so
     * documentType 2 with an "image" doc type still gives IMAGEGROUP.
     */
    private FileType getFileType(DocumentResource docResource) {
        if (docResource != null && (docResource.getPlayFormat().equals("threescreen")
                || docResource.getDocumentType() != null && (docResource.getDocumentType().intValue() == 1))) {
            return FileType.HTML5;
        } else if (docResource != null && docResource.getDocumentType() != null && docResource
                .getDocumentType().intValue() == 2) {
            return FileType.IMAGEGROUP;
        } else if (DownloadHelper.getDocType().equals("image")) {
            return FileType.IMAGE;
        } else {
            return FileType.PDF;
        }
    }

    /**
     * The metadata is a JSON string under the key repoExtraDataDocument inside the first
     * repository's extra data, mapped to DocumentResource with DownloadHelper's Jackson mapper;
     * the task needs at least one repository, and any parse or mapping error is printed and yields
     * null.
     */
    private DocumentResource genDocumentResource(DownloadTask task) {
        ResourceRepository repo = task.getRepositories().get(0);
        try {
            String json = new JSONObject(repo.getExtraData()).getString("repoExtraDataDocument");
            return DownloadHelper.getMapperInstance().readValue(json, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reader file categories chosen by getFileType and switched on in onLoadComplete.
     */
    enum FileType {
        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5");
        String value;

        FileType(String value) {
            this.value = value;
        }
    }

    /**
     * 开始下载
     *
     * @param listener 监听器
     */
    private void startDownload(OnDocLoadingListener listener) {
        // The caller's listener is bound before the download begins so every later event reaches
        // it.
        mSimpleDownloadListener.setOnDocLoadingListener(listener);
        DownloadHelper.download(mResourceProvider.getPlatformCourseInfo(),
                                mResourceProvider.getPlatformResource(), mSimpleDownloadListener);
    }

    /**
     * Shared with MyDownLoadListener; stays true after the first onLoadComplete call unless an
     * image load on a partial download resets it.
     */
    boolean isOpened = false;

    /**
     * Receives download events and acts only on those whose task id matches this resource's task.
     */
    public class MyDownLoadListener extends SimpleDownloadListener {

        private OnDocLoadingListener mOnDocLoadingListener;

        /**
         * Null until the first event; beforeCheck then keeps the provider's task here for the rest
         * of this listener's life.
         */
        private DownloadTask mTask;

        public void setOnDocLoadingListener(OnDocLoadingListener onDocLoadingListener) {
            mOnDocLoadingListener = onDocLoadingListener;
        }

        /**
         * Opens a document before the download finishes when possible: PDFs always wait for
         * completion, image types go straight to onLoadComplete, and with the type null or HTML5
         * the metadata is read and only HTML5 or image-group resources open early.
         */
        private void checkOpenable() {
            if (isOpened || mFileType == FileType.PDF) {
                return;
            }
            if (mFileType == FileType.IMAGE || mFileType == FileType.IMAGEGROUP) {
                onLoadComplete(mTask, mOnDocLoadingListener);
            } else {
                DocumentResource docResource = genDocumentResource(mTask);
                if (docResource != null && (docResource.getDocumentType() != null && docResource.getDocumentType().intValue() == 1
                        || "threescreen".equals(docResource.getPlayFormat())
                        || docResource.getDocumentType() != null && docResource.getDocumentType().intValue() == 2)) {
                    onLoadComplete(mTask, mOnDocLoadingListener);
                }
            }
        }

        @Override
        public void onPrepared(long taskId) {
            super.onPrepared(taskId);
            // Each event resolves the task first so its id can be compared.
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                checkOpenable();
            }
        }

        @Override
        public void onProgress(long taskId, int progress) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                // Progress is forwarded before the early-open attempt, so it keeps arriving even
                // after a document is open.
                mOnDocLoadingListener.onDocLoading(progress);
                checkOpenable();
            }
        }

        @Override
        public void onComplete(long taskId) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                // Completion always goes through onLoadComplete, whose isOpened guard skips it if
                // an early open already happened.
                onLoadComplete(mTask, mOnDocLoadingListener);
            }
        }

        @Override
        public void onError(long taskId, ErrorType type) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                // The error type's message becomes the failure exception; isOpened is left as it
                // was.
                mOnDocLoadingListener.onDocLoadingFailed(new Exception(type.getMessage()));
            }
        }

        /**
         * Looks the task up only while none is cached; if the provider still returns null, the
         * event is ignored and a later one tries again.
         */
        private void beforeCheck() {
            if (mTask == null) {
                mTask = mResourceProvider.getDownloadTask();
            }
        }
    }
}
