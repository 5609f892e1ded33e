package com.nd.hy.android.download.core.service;

import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

/**
 * 下载服务接口
 */
public interface IDownloadService {

    /**
     * 设置默认的资源仓库处理
     */
    void setDefaultRepositoryHandler(AbsRepositoryHandler defaultHandler);

    /**
     * 设置资源仓库处理
     *
     * @param name    区分key
     * @param handler 资源仓库处理对象
     */
    void setRepositoryHandler(String name, AbsRepositoryHandler handler);

    /**
     * 是否包含该资源仓库处理
     */
    boolean hasRepositoryHandler(String name);

    /**
     * 设置下载线程处理类
     */
    void setDownloadThreadFactory(DownloadThreadFactory factory);

    /**
     * 开始下载
     */
    void start(long taskId);

    /**
     * 暂停下载
     */
    void pause(long taskId);

    /**
     * 暂停所有
     */
    void pauseAll();

    /**
     * 重新下载(先取消该任务并清空资源状态数据，之后重新开始下载)
     */
    void reDownload(long taskId);

    /**
     * 删除（在下载状态下，删除将先取消该任务再直接删除）
     */
    void delete(long taskId);

    /**
     * 是否仅wifi下载
     */
    void setDownloadOnlyWifi(boolean onlyWifi);
    /**
     * 当网络有变化时，是否暂停所有下载
     */
    void setPauseOnNetworkChange(boolean pause);
    /**
     * 设置分析DNS
     */
    void setAnalyzeDNS(boolean analyzeDNS);
    /**
     * 获取下载中的数量
     */
    int getDownloadingCount();
    /**
     * 获取等待中的数量
     */
    int getWaitingCount();
}
