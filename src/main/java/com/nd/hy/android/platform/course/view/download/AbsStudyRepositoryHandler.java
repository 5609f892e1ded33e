/*
 * Shared steps of the course download handlers. A subclass first narrows a resource's file list
 * with a FileAnalyzer, then asks detectUrlValidity which of the resource's hosts serves the chosen
 * file, and builds download addresses from that host. Each analyzer holds only its bounds or type,
 * and every filter call returns a new list, leaving the input as it was.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.VideoFileItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the course resources' download handlers: picks the files to download and a host that
 * answers.
 */
public abstract class AbsStudyRepositoryHandler extends AbsRepositoryHandler {

    /**
     * Used for both the connect and the read timeout, so each silent host can hold the caller
     * about twenty seconds before the next is tried.
     */
    private static final int TIMEOUT = 10 * 1000;

    /** Picks the files to download from those a resource has. */
    protected interface FileAnalyzer<T> {
        List<T> filter(List<T> files);
    }

    /** The video files whose quality is within [min, max]; a max of -1 sets no upper bound. */
    protected static class VideoFileAnalyzer implements FileAnalyzer<VideoFileItem> {
        private final int mMinQuality;
        private final int mMaxQuality;

        protected VideoFileAnalyzer(int minQuality, int maxQuality) {
            mMinQuality = minQuality;
            mMaxQuality = maxQuality;
        }

        @Override
        public List<VideoFileItem> filter(List<VideoFileItem> files) {
            List<VideoFileItem> result = new ArrayList<>();
            for (VideoFileItem file : files) {
                // A missing quality counts as 0, so such files pass with a min of 0 and are
                // dropped with a min of 1.
                int quality = file.getQuality() == null ? 0 : file.getQuality();
                // Both bounds are inclusive. Example: min 2, max -1 keeps qualities 2, 3 and 5;
                // min 1, max 2 keeps only 1 and 2.
                if (quality >= mMinQuality && (mMaxQuality < 0 || quality <= mMaxQuality)) {
                    result.add(file);
                }
            }
            return result;
        }
    }

    /** The document files of one type ("image", "pdf"...). */
    protected static class DocumentAnalyzer implements FileAnalyzer<DocFileItem> {
        private final String mType;

        protected DocumentAnalyzer(String type) {
            mType = type;
        }

        @Override
        public List<DocFileItem> filter(List<DocFileItem> files) {
            List<DocFileItem> result = new ArrayList<>();
            for (DocFileItem file : files) {
                // Case is ignored, so "PDF" matches "pdf"; a file with a null type never matches,
                // and mType must not be null.
                if (mType.equalsIgnoreCase(file.getType())) {
                    result.add(file);
                }
            }
            return result;
        }
    }

    /**
     * The first of the hosts (or addresses) that answers for the path; the first one when none
     * answers.
     */
    protected String detectUrlValidity(List<String> hosts, String path) {
        for (String host : hosts) {
            HttpURLConnection connection = null;
            try {
                // The address is the host followed directly by the path, with nothing inserted
                // between them.
                connection = (HttpURLConnection) new URL(host + path).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                // Any status below 400, redirects included, counts as an answer; a 4xx or 5xx
                // moves on to the next host, as an I/O failure does.
                if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                    return host;
                }
            } catch (IOException ignored) {
                // the next host is tried
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // With no answering host the first is still returned, so the caller always gets an
        // address; an empty list throws here, which is why StudyDocumentRepositoryHandler checks
        // for one first.
        return hosts.get(0);
    }
}
