/*
 * Subclasses, registered by name in RepositoryManager, build a ResourceCreator from a repository;
 * query may throw any exception.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源仓库处理器: turns a repository of a task into the resources to download.
 */
public abstract class AbsRepositoryHandler {

    public abstract ResourceCreator query(ResourceRepository repository) throws Exception;

    /**
     * Collects resources in the order added; addResource returns this for chaining, and
     * getResources returns the live list, not a copy.
     */
    public static class ResourceCreator {
        private final List<DownloadResource> mResources = new ArrayList<>();

        public ResourceCreator addResource(DownloadResource resource) {
            mResources.add(resource);
            return this;
        }

        public List<DownloadResource> getResources() {
            return mResources;
        }
    }
}
