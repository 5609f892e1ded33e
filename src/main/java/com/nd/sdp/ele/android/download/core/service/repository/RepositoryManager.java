/*
 * A single shared registry: handlers are put in by name, and query picks the one named by the
 * repository and runs it.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源仓库处理器注册表, by repository name.
 */
public class RepositoryManager {
    private static final RepositoryManager INSTANCE = new RepositoryManager();

    private final Map<String, AbsRepositoryHandler> mHandlers = new ConcurrentHashMap<>();

    public static RepositoryManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        // True once any handler is registered, whatever its name.
        return !mHandlers.isEmpty();
    }

    public void setRepositoryHandler(String name, AbsRepositoryHandler handler) {
        // A second handler for the same name replaces the first; a null name or handler throws
        // NullPointerException from ConcurrentHashMap.
        mHandlers.put(name, handler);
    }

    public AbsRepositoryHandler.ResourceCreator query(ResourceRepository repository) throws Exception {
        AbsRepositoryHandler handler = mHandlers.get(repository.getName());
        // An unknown name fails as DownloadException with EXCEPTION_REPOSITORY_ERROR; the
        // handler's own exceptions pass through unchanged.
        if (handler == null) {
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        return handler.query(repository);
    }
}
