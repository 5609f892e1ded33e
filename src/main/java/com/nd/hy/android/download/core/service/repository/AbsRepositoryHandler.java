/*
 * Defines how a task's named repository is turned into concrete download resources: a handler,
 * found through RepositoryManager, fills a ResourceCreator, and DownloadThread saves each listed
 * DownloadResource against the task and repository. A null result is allowed and still marks the
 * repository consumed, so it is not queried again.
 */
package com.nd.hy.android.download.core.service.repository;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源仓库处理: turns a repository of a task into the files to download.
 */
public abstract class AbsRepositoryHandler {

    /**
     * @return the resources, or null when the repository has none
     */
    public abstract ResourceCreator queryResource(ResourceRepository resourceRepository, long downloadTaskId) throws DownloadException;

    /**
     * Collects resources in call order, and DownloadThread saves them in that order.
     */
    public static class ResourceCreator {
        private final List<DownloadResource> mResources = new ArrayList<>();

        public static ResourceCreator creator() {
            return new ResourceCreator();
        }

        public ResourceCreator addResource(String url, String extraData) {
            // A size of -1 marks it unknown; DownloadThread counts negative sizes as 0 and later
            // stores the real size from the file on disk.
            return addResource(url, null, -1L, extraData);
        }

        public ResourceCreator addResource(String url, String title, String extraData) {
            return addResource(url, title, -1L, extraData);
        }

        public ResourceCreator addResource(String url, String title, long fileSize, String extraData) {
            mResources.add(new DownloadResource(url, title, fileSize, extraData));
            return this;
        }

        /**
         * The live list, not a copy; adding after this call changes what the caller already holds.
         */
        public List<DownloadResource> getResources() {
            return mResources;
        }
    }
}
