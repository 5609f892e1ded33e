/*
 * Plain holder of upload inputs, filled field by field by the caller and read by
 * ContentService_Upload.doUpload.
 */
package com.nd.contentService;

import java.io.File;

/**
 * A file to upload into a path of the content service, with the session that allows it.
 */
public class ContentServiceUploadEntity {

    public String session;
    public String path;
    public File file;
    public String fileName;
    /** Whether the file goes by the CS's fast path (a file that CS already has is not sent again). */
    public boolean isNeedFlashSend;
}
