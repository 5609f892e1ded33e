package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Session-based adapter contract. Subclasses pick the single-shot or chunked token methods above.
 * Each upload comes in three forms: new under parentUri, cover by dentryId, and cover by path.
 */
public abstract class PlatformAdapterBySession extends PlatformAdapter {
    /**
     * As in the base constructor, the Boolean.FALSE branch never runs. It only keeps a
     * compile-time reference to ImAppFix.
     */
    public PlatformAdapterBySession() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 上传
     *
     * @param serverRoot
     * @param name
     * @param parentUri
     * @param notify
     * @param platformDelegateUrl
     * @param realFilePath
     * @param mHttpParamDic
     * @param uploadFile
     * @param fileMds5            文件的md5
     * @param mimeKindName        不传将自动获取文件扩展名
     * @return
     * @throws Exception
     */
    public abstract Dentry upload(String serverRoot, String name, UUID parentUri, INotify notify, String platformDelegateUrl, String realFilePath, Map<String, Object> mHttpParamDic, File uploadFile, String fileMds5, String mimeKindName) throws Exception;

    /**
     * 覆盖上传
     *
     * @param serverRoot
     * @param name
     * @param dentryId
     * @param notify
     * @param platformDelegateUrl
     * @param mHttpParamDic
     * @param uploadFile
     * @param fileMds5            文件的md5
     * @param mimeKindName        不传将自动获取文件扩展名
     * @return
     * @throws Exception
     */
    public abstract Dentry uploadCoverById(String serverRoot, String name, UUID dentryId, INotify notify, String platformDelegateUrl, Map<String, Object> mHttpParamDic, File uploadFile, String fileMds5, String mimeKindName) throws Exception;

    /**
     * 指定路径
     *
     * @param serverRoot
     * @param name
     * @param parentUri
     * @param notify
     * @param platformDelegateUrl
     * @param realFilePath
     * @param mHttpParamDic
     * @param uploadFile
     * @param fileMds5            文件的md5
     * @param mimeKindName        不传将自动获取文件扩展名
     * @return
     * @throws Exception
     */
    public abstract Dentry uploadCoverByPath(String serverRoot, String name, UUID parentUri, INotify notify, String platformDelegateUrl, String realFilePath, Map<String, Object> mHttpParamDic, File uploadFile, String fileMds5, String mimeKindName) throws Exception;


    /**
     * 分片上传
     *
     * @param serverRoot
     * @param name
     * @param parentUri
     * @param notify
     * @param uploadDelegate
     * @param platformDelegateUrl
     * @param realFilePath
     * @param mHttpParamDic
     * @param uploadFile
     * @param fileMds5            文件的md5
     * @param mimeKindName        不传将自动获取文件扩展名
     * @return
     * @throws Exception
     */
    public abstract Dentry multipartUpload(String serverRoot, String name, UUID parentUri, INotify notify, IDataProcessListenerForAdapter uploadDelegate, String platformDelegateUrl, String realFilePath, Map<String, Object> mHttpParamDic, File uploadFile, String fileMds5, String mimeKindName) throws Exception;

    /**
     * 覆盖分片上传
     * @param serverRoot
     * @param name
     * @param dentryId
     * @param notify
     * @param uploadDelegate
     * @param platformDelegateUrl
     * @param mHttpParamDic
     * @param uploadFile
     * @param fileMds5
     * @param mimeKindName
     * @return
     * @throws Exception
     */
    public abstract Dentry multipartUploadCoverById(
            String serverRoot,
            String name,
            UUID dentryId,
            INotify notify,
            IDataProcessListenerForAdapter uploadDelegate,
            String platformDelegateUrl,
            Map<String, Object> mHttpParamDic,
            File uploadFile,
            String fileMds5,
            String mimeKindName) throws Exception;

    /**
     *  指定路径分片上传
     * @param serverRoot
     * @param name
     * @param parentUri
     * @param notify
     * @param uploadDelegate
     * @param platformDelegateUrl
     * @param realFilePath
     * @param mHttpParamDic
     * @param uploadFile
     * @param fileMds5
     * @param mimeKindName
     * @return
     * @throws Exception
     */
    public abstract Dentry multipartUploadCoverByPath(
            String serverRoot,
            String name,
            UUID parentUri,
            INotify notify,
            IDataProcessListenerForAdapter uploadDelegate,
            String platformDelegateUrl,
            String realFilePath,
            Map<String, Object> mHttpParamDic,
            File uploadFile,
            String fileMds5,
            String mimeKindName) throws Exception;
}
