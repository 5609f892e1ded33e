/*
 * Exposes the cloud-storage content service to web pages: each @JsBridge method takes a JSON
 * argument from script, checks it, and either returns a protocol string straight away (upload and
 * download URLs, temp-file ids) or starts a transfer whose outcome arrives later through the
 * NativeContext. The three transfer methods parse the same nested "detailParam" JSON into a
 * Dentry, with an optional INode and, for uploads, an ExtendUploadData, then hand it to Dentry
 * with a DataProcessListener bound to the caller's context. That listener turns progress,
 * completion and failure into callListener, success and fail calls on the same context. For the
 * UUID-based upload, getUUIDbyPath must run first so that JsTempFileManager can map the id back to
 * a local path. readJson2Map is shared by all parsers to turn nested "info" and "meta" strings
 * into maps.
 */
package com.nd.component.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.webview.NativeContext;
import com.nd.smartcan.webview.annotation.JsBridge;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:云盘js处理类</p>
 * <p>Description: 与JS相关的临时处理类</p>
 */
public class CsJsInterface {

    /**
     * Log tag shared by every method and by the inner listener.
     */
    private static final String TAG = "CsJsInterface";

    /**
     * 获取上传路径
     * @param context context
     * @param param 入参： session UUID
     * @return {"success": false, "returnMessage": "测试失败"}
     */
    @JsBridge
    public String getUpLoadUrl(NativeContext context, JSONObject param) {
        // Validation failures here are returned as the call's result and not sent through the
        // context, because this method answers synchronously.
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        // optString gives an empty string when "session" is missing, so an absent session is still
        // passed on to CsManager rather than rejected at this point.
        String session = param.optString("session");

        try {
            // Any exception from CsManager, including one caused by a bad or empty session, is
            // caught below and turned into an error string whose text ends with the exception
            // message.
            String upLoadUrl = CsManager.getUploadCsUrl(session);
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", upLoadUrl);
        } catch (Exception e) {
            Logger.e(TAG, "getMACContent" + e.getMessage());
            return ProtocolUtils.getErrorMessage(false, "调用出错:"+e.getMessage());
        }
    }

    /**
     * 获取下载路径
     * @param context context
     * @param param 入参： path dentry路径
     * @return {"success": false, "returnMessage": "测试失败"}
     */
    @JsBridge
    public String getDownLoadUrlByRangePath(NativeContext context, JSONObject param) {
        // Same synchronous contract as getUpLoadUrl: every outcome, good or bad, is the returned
        // string.
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String path = param.optString("path");
        // isEmpty also covers a missing key, because optString returns "" in that case, so both
        // cases get the same "path param is null" reply.
        if (TextUtils.isEmpty(path)) {
            return ProtocolUtils.getErrorMessage(false, "path param is null");
        }
        try {
            String downLoadUrl = CsManager.getDownCsUrlByRangePath(path);
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", downLoadUrl);
        } catch (Exception e) {
            Logger.e(TAG, "getMACContent" + e.getMessage());
            return ProtocolUtils.getErrorMessage(false, "调用出错:"+e.getMessage());
        }
    }

    /**
     * 下载
     * @param context
     * @param param 入参： localUrl, detailParam
     */
    @JsBridge
    public void downLoadFile(final NativeContext context, JSONObject param) {
        // This is an asynchronous bridge call, so each early exit reports through context.fail and
        // then returns; nothing is returned to the script directly.
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        //本地存储路径
        String localUrl = param.optString("localUrl");
        if (TextUtils.isEmpty(localUrl)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "localUrl param  is null"));
            return;
        }
        //网络请求参数{"dentry":"{"dentryId":"xxx","name":"xx","uid":1,"info":{"mime_type":"text/plain"},"createAt":1479798768000,
        // "updateAt":1479798768000,"inode":"{"inodeId":"xxx","md5":"xxx","size":1,"createAt":1479798768000,"links":0,"mime":"text/plain"}","type":0,"flag":0,"scope":1,"serviceId":"xxx","path":"/xxx/xxx.txt"}",
        // "session":"xxx",
        // size
        // name ext
        // attachment 是否直接下载
        String detailParam = param.optString("detailParam");
        // "detailParam" is itself a JSON string inside the outer JSON, so it is read with
        // optString and parsed separately below. If a script passes a nested object instead,
        // optString gives its text form, which parses the same way.
        if (TextUtils.isEmpty(detailParam)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try {

            // Malformed text throws JSONException here, which drops to the catch block and reaches
            // the script as a fail carrying the parser message.
            JSONObject jsonRootData = new JSONObject(detailParam);
            if (jsonRootData == null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "detailParam is not a json string"));
                return;
            }
            // The session is checked for emptiness before UUID.fromString, which would otherwise
            // throw on "". A non-empty but badly formed value still throws
            // IllegalArgumentException and ends in the catch block.
            if (TextUtils.isEmpty(jsonRootData.optString("session"))) {
                context.fail(ProtocolUtils.getErrorMessage(false, "session is null"));
                return;
            }
            UUID session = UUID.fromString(jsonRootData.optString("session"));
            // When "dentry" is absent, optString yields "" and new JSONObject("") throws
            // JSONException. A missing dentry therefore ends in the catch block with the parser's
            // message.
            JSONObject jsonDentry = new JSONObject(jsonRootData.optString("dentry"));
            if (jsonDentry == null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "detailParam does not have dentry param"));
                return;
            }
            // Builds a Dentry from flat fields. Every numeric field falls back to 0 and every
            // string field to "" when its key is missing, because the opt getters are used
            // throughout.
            Dentry dentryObject = new Dentry();
            dentryObject.setPath(jsonDentry.optString("path"));
            // UUID-typed fields are set only when non-empty, so a missing id leaves the Dentry's
            // default in place instead of failing. A present but invalid id aborts the whole call
            // through the catch block.
            if (!TextUtils.isEmpty(jsonDentry.optString("dentryId"))) {
                dentryObject.setDentryId(UUID.fromString(jsonDentry.optString("dentryId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("parentId"))) {
                dentryObject.setParentId(UUID.fromString(jsonDentry.optString("parentId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("serviceId"))) {
                dentryObject.setServiceId(UUID.fromString(jsonDentry.optString("serviceId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("inodeId"))) {
                dentryObject.setINodeId(UUID.fromString(jsonDentry.optString("inodeId")));
            }
            dentryObject.setName(jsonDentry.optString("name"));
            dentryObject.setOtherName(jsonDentry.optString("otherName"));
            dentryObject.setCreateAt(jsonDentry.optLong("createAt"));
            dentryObject.setExpireAt(jsonDentry.optLong("expireAt"));
            dentryObject.setFlag(jsonDentry.optInt("flag"));
            // The JSON key read for hits is "hit", so script callers must use that spelling.
            dentryObject.setHits(jsonDentry.optInt("hit"));
            // A missing or empty "info" gives null from readJson2Map, so the Dentry gets a null
            // info map rather than an empty one.
            dentryObject.setInfo(readJson2Map(jsonDentry.optString("info")));
            dentryObject.setScope(jsonDentry.optInt("scope"));
            dentryObject.setType(jsonDentry.optInt("type"));
            dentryObject.setUpdateAt(jsonDentry.optLong("updateAt"));
            dentryObject.setUid(jsonDentry.optLong("uid"));
            // The inode is optional. When "inode" is empty no INode is attached at all, and when
            // present it is parsed as a separate JSON string with the same missing-key defaults as
            // the dentry.
            String inodeStr = jsonDentry.optString("inode");
            if (!TextUtils.isEmpty(inodeStr)) {
                JSONObject jsonInode = new JSONObject(inodeStr);
                if (jsonInode != null) {
                    INode iNode = new INode();
                    if (!TextUtils.isEmpty(jsonInode.optString("inodeId"))) {
                        iNode.setINodeId(UUID.fromString(jsonInode.optString("inodeId")));
                    }
                    iNode.setMd5(jsonInode.optString("md5"));
                    iNode.setCreateAt(jsonInode.optLong("createAt"));
                    iNode.setExt(jsonInode.optString("ext"));
                    iNode.setIP(jsonInode.optString("ip"));
                    iNode.setLinks(jsonInode.optInt("links"));
                    iNode.setMeta(readJson2Map(jsonInode.optString("meta")));
                    iNode.setMIME(jsonInode.optString("mime"));
                    iNode.setSize(jsonInode.optLong("size"));
                    dentryObject.setINode(iNode);
                }
            }
            // These four values come from the root of detailParam, not from the dentry. Missing
            // keys give 0, false, "" and "".
            int size = jsonRootData.optInt("size");
            boolean attachment = jsonRootData.optBoolean("attachment");
            String name = jsonRootData.optString("name");
            String ext = jsonRootData.optString("ext");
            // Dentry.download runs the transfer. Its progress and result reach the script only
            // through the DataProcessListener built here around this call's context.
            Dentry.download(localUrl, dentryObject, size, attachment, session,
                    new DataProcessListener(context), name, ext);
        } catch (Exception e) {
            // Every parse or argument error above lands here. The script sees fail with the
            // exception message, which may be null for some exception types.
            Logger.w(TAG, e.getMessage());
            context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }

    }

    /**
     * 上传文件
     * @param context
     * @param param 入参： localUrl, detailParam
     */
    @JsBridge
    public void upLoadFile(final NativeContext context, JSONObject param) {
        // Upload entry point that takes an explicit local path. It shares its dentry parsing with
        // downLoadFile and upLoadFileByUUID but adds upload limits and ExtendUploadData.
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        //本地存储路径
        String localUrl = param.optString("localUrl");
        // localUrl is the file to send. Only emptiness is checked here; whether the file exists is
        // left to the upload itself.
        if (TextUtils.isEmpty(localUrl)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "localUrl param  is null"));
            return;
        }
        //网络请求参数{"dentry":"{"dentryId":"xxx","name":"xx","uid":1,"info":{"mime_type":"text/plain"},"createAt":1479798768000,
        // "updateAt":1479798768000,"inode":"{"inodeId":"xxx","md5":"xxx","size":1,"createAt":1479798768000,"links":0,"mime":"text/plain"}","type":0,"flag":0,"scope":1,"serviceId":"xxx","path":"/xxx/xxx.txt"}",
        // "maxUploadLength":"","maxConnectTime":"","maxReadTime":"",
        // "session":"xxx",
        // "extendUploadData":"{'dentryId':'','expireDays':'','filePath':'','otherName':'','parentId':'','infoJson':'','metaJson':''}"
        // }
        String detailParam = param.optString("detailParam");
        if (TextUtils.isEmpty(detailParam)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try {
            JSONObject jsonRootData = new JSONObject(detailParam);
            if (jsonRootData == null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "detailParam is not a json string"));
                return;
            }
            if (TextUtils.isEmpty(jsonRootData.optString("session"))) {
                context.fail(ProtocolUtils.getErrorMessage(false, "session is null"));
                return;
            }
            UUID session = UUID.fromString(jsonRootData.optString("session"));
            // As in downLoadFile, a missing "dentry" key makes the constructor throw, so the
            // request fails through the catch block.
            JSONObject jsonDentry = new JSONObject(jsonRootData.optString("dentry"));
            if (jsonDentry == null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "detailParam does not have dentry param"));
                return;
            }
            // The dentry and inode parsing below mirrors downLoadFile line for line, so a change
            // to one key must be made in all three transfer methods.
            Dentry dentryObject = new Dentry();
            dentryObject.setPath(jsonDentry.optString("path"));
            if (!TextUtils.isEmpty(jsonDentry.optString("dentryId"))) {
                dentryObject.setDentryId(UUID.fromString(jsonDentry.optString("dentryId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("parentId"))) {
                dentryObject.setParentId(UUID.fromString(jsonDentry.optString("parentId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("serviceId"))) {
                dentryObject.setServiceId(UUID.fromString(jsonDentry.optString("serviceId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("inodeId"))) {
                dentryObject.setINodeId(UUID.fromString(jsonDentry.optString("inodeId")));
            }
            dentryObject.setName(jsonDentry.optString("name"));
            dentryObject.setOtherName(jsonDentry.optString("otherName"));
            dentryObject.setCreateAt(jsonDentry.optLong("createAt"));
            dentryObject.setExpireAt(jsonDentry.optLong("expireAt"));
            dentryObject.setFlag(jsonDentry.optInt("flag"));
            dentryObject.setHits(jsonDentry.optInt("hit"));
            dentryObject.setInfo(readJson2Map(jsonDentry.optString("info")));
            dentryObject.setScope(jsonDentry.optInt("scope"));
            dentryObject.setType(jsonDentry.optInt("type"));
            dentryObject.setUpdateAt(jsonDentry.optLong("updateAt"));
            dentryObject.setUid(jsonDentry.optLong("uid"));
            String inodeStr = jsonDentry.optString("inode");
            if (!TextUtils.isEmpty(inodeStr)) {
                JSONObject jsonInode = new JSONObject(inodeStr);
                if (jsonInode != null) {
                    INode iNode = new INode();
                    if (!TextUtils.isEmpty(jsonInode.optString("inodeId"))) {
                        iNode.setINodeId(UUID.fromString(jsonInode.optString("inodeId")));
                    }
                    iNode.setMd5(jsonInode.optString("md5"));
                    iNode.setCreateAt(jsonInode.optLong("createAt"));
                    iNode.setExt(jsonInode.optString("ext"));
                    iNode.setIP(jsonInode.optString("ip"));
                    iNode.setLinks(jsonInode.optInt("links"));
                    iNode.setMeta(readJson2Map(jsonInode.optString("meta")));
                    iNode.setMIME(jsonInode.optString("mime"));
                    iNode.setSize(jsonInode.optLong("size"));
                    dentryObject.setINode(iNode);
                }
            }
            // Upload limits are read from the root of detailParam. A missing key, or one holding
            // an empty string as in the sample above, cannot be read as a number, so it yields 0.
            int maxUploadLength = jsonRootData.optInt("maxUploadLength");
            int maxConnectTime = jsonRootData.optInt("maxConnectTime");
            // Only maxReadTime has a second source: the value inside detailParam wins, otherwise
            // the outer param's value is used, otherwise 0. For example, if detailParam lacks it
            // and param holds 30000, 30000 is passed on.
            int maxReadTime = jsonRootData.optInt("maxReadTime", param.optInt("maxReadTime"));
            // An ExtendUploadData is always passed to upload, even when the script sends none; in
            // that case it keeps whatever defaults its constructor sets.
            ExtendUploadData extenUploadData = new ExtendUploadData();
            String extendUploadDataStr = jsonRootData.optString("extendUploadData");
            if (!TextUtils.isEmpty(extendUploadDataStr)) {
                JSONObject jsonData = new JSONObject(extendUploadDataStr);
                if (jsonData != null) {
                    if (!TextUtils.isEmpty(jsonData.optString("dentryId"))) {
                        // As with the dentry, UUID fields are set only when non-empty, and an
                        // invalid value aborts the upload through the catch block.
                        extenUploadData.setDentryId(UUID.fromString(jsonData.optString("dentryId")));
                    }
                    extenUploadData.setExpireDays(jsonData.optInt("expireDays"));
                    extenUploadData.setFilePath(jsonData.optString("filePath"));
                    extenUploadData.setOtherName(jsonData.optString("otherName"));
                    if (!TextUtils.isEmpty(jsonData.optString("parentId"))) {
                        extenUploadData.setParentId(UUID.fromString(jsonData.optString("parentId")));
                    }
                    // infoJson and metaJson are kept as JSONObject, unlike the dentry's info and
                    // meta, which go through readJson2Map into maps.
                    if (!TextUtils.isEmpty(jsonData.optString("infoJson"))) {
                        extenUploadData.setInfoJson(new JSONObject(jsonData.optString("infoJson")));
                    }
                    if (!TextUtils.isEmpty(jsonData.optString("metaJson"))) {
                        extenUploadData.setMetaJson(new JSONObject(jsonData.optString("metaJson")));
                    }
                }
            }
            // The upload needs the hosting Activity from the context in addition to the path,
            // session and limits. Results come back asynchronously through the listener.
            dentryObject.upload(localUrl, extenUploadData, context.getActivity(), session, new DataProcessListener(context),
                    maxUploadLength, maxConnectTime, maxReadTime);
        } catch (Exception e) {
            // Same failure path as downLoadFile: parse and argument errors become a fail with the
            // exception message.
            Logger.w(TAG, e.getMessage());
            context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }

    }

    /**
     * 获取uuid，上传时生成唯一的UUID标识
     * @param context
     * @param param 入参： path
     */
    @JsBridge
    public String getUUIDbyPath(NativeContext context, JSONObject param) {
        // This call is synchronous and returns its id directly. The id it returns is what
        // upLoadFileByUUID expects as "uuid".
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String path = param.optString("path");
        if (TextUtils.isEmpty(path)) {
            return ProtocolUtils.getErrorMessage(false, "path is null");
        } else {
            // Registers the path with JsTempFileManager and wraps the returned id in a success
            // message. The two zero arguments are passed through as they stand.
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", JsTempFileManager.instance().getUUid(path, 0, 0));
        }
    }

    /**
     * 上传文件
     * @param context
     * @param param 入参： uuid, detailParam
     */
    @JsBridge
    public void upLoadFileByUUID(final NativeContext context, JSONObject param) {
        // Same as upLoadFile, except that the local path comes from a temp-file id produced
        // earlier by getUUIDbyPath instead of from the script.
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        //本地文件的uuid
        String uuid = param.optString("uuid");
        if (TextUtils.isEmpty(uuid)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "uuid is null"));
            return;
        }
        // Resolves the id back to a path. An unknown or expired id gives an empty path, and the
        // call fails before any JSON is parsed.
        String localUrl = JsTempFileManager.instance().getFilePathByUUid(uuid);
        if (TextUtils.isEmpty(localUrl)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "file path is not exist"));
            return;
        }

        //网络请求参数{"dentry":"{"dentryId":"xxx","name":"xx","uid":1,"info":{"mime_type":"text/plain"},"createAt":1479798768000,
        // "updateAt":1479798768000,"inode":"{"inodeId":"xxx","md5":"xxx","size":1,"createAt":1479798768000,"links":0,"mime":"text/plain"}","type":0,"flag":0,"scope":1,"serviceId":"xxx","path":"/xxx/xxx.txt"}",
        // "maxUploadLength":"","maxConnectTime":"","maxReadTime":"",
        // "session":"xxx",
        // "extendUploadData":"{'dentryId':'','expireDays':'','filePath':'','otherName':'','parentId':'','infoJson':'','metaJson':''}"
        // }
        String detailParam = param.optString("detailParam");
        // From here on the parsing and upload steps match upLoadFile exactly; only the source of
        // localUrl differs.
        if (TextUtils.isEmpty(detailParam)) {
            context.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try {
            JSONObject jsonRootData = new JSONObject(detailParam);
            if (jsonRootData == null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "detailParam is not a json string"));
                return;
            }
            if (TextUtils.isEmpty(jsonRootData.optString("session"))) {
                context.fail(ProtocolUtils.getErrorMessage(false, "session is null"));
                return;
            }
            UUID session = UUID.fromString(jsonRootData.optString("session"));
            // A missing "dentry" again throws inside the constructor and is reported through the
            // catch block.
            JSONObject jsonDentry = new JSONObject(jsonRootData.optString("dentry"));
            if (jsonDentry == null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "detailParam does not have dentry param"));
                return;
            }
            Dentry dentryObject = new Dentry();
            dentryObject.setPath(jsonDentry.optString("path"));
            if (!TextUtils.isEmpty(jsonDentry.optString("dentryId"))) {
                dentryObject.setDentryId(UUID.fromString(jsonDentry.optString("dentryId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("parentId"))) {
                dentryObject.setParentId(UUID.fromString(jsonDentry.optString("parentId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("serviceId"))) {
                dentryObject.setServiceId(UUID.fromString(jsonDentry.optString("serviceId")));
            }
            if (!TextUtils.isEmpty(jsonDentry.optString("inodeId"))) {
                dentryObject.setINodeId(UUID.fromString(jsonDentry.optString("inodeId")));
            }
            dentryObject.setName(jsonDentry.optString("name"));
            dentryObject.setOtherName(jsonDentry.optString("otherName"));
            dentryObject.setCreateAt(jsonDentry.optLong("createAt"));
            dentryObject.setExpireAt(jsonDentry.optLong("expireAt"));
            dentryObject.setFlag(jsonDentry.optInt("flag"));
            dentryObject.setHits(jsonDentry.optInt("hit"));
            dentryObject.setInfo(readJson2Map(jsonDentry.optString("info")));
            dentryObject.setScope(jsonDentry.optInt("scope"));
            dentryObject.setType(jsonDentry.optInt("type"));
            dentryObject.setUpdateAt(jsonDentry.optLong("updateAt"));
            dentryObject.setUid(jsonDentry.optLong("uid"));
            // Inode parsing is identical to the other transfer methods and is skipped when "inode"
            // is empty.
            String inodeStr = jsonDentry.optString("inode");
            if (!TextUtils.isEmpty(inodeStr)) {
                JSONObject jsonInode = new JSONObject(inodeStr);
                if (jsonInode != null) {
                    INode iNode = new INode();
                    if (!TextUtils.isEmpty(jsonInode.optString("inodeId"))) {
                        iNode.setINodeId(UUID.fromString(jsonInode.optString("inodeId")));
                    }
                    iNode.setMd5(jsonInode.optString("md5"));
                    iNode.setCreateAt(jsonInode.optLong("createAt"));
                    iNode.setExt(jsonInode.optString("ext"));
                    iNode.setIP(jsonInode.optString("ip"));
                    iNode.setLinks(jsonInode.optInt("links"));
                    iNode.setMeta(readJson2Map(jsonInode.optString("meta")));
                    iNode.setMIME(jsonInode.optString("mime"));
                    iNode.setSize(jsonInode.optLong("size"));
                    dentryObject.setINode(iNode);
                }
            }
            int maxUploadLength = jsonRootData.optInt("maxUploadLength");
            int maxConnectTime = jsonRootData.optInt("maxConnectTime");
            // Same precedence as in upLoadFile: detailParam's maxReadTime, then the outer param's,
            // then 0.
            int maxReadTime = jsonRootData.optInt("maxReadTime", param.optInt("maxReadTime"));
            ExtendUploadData extenUploadData = new ExtendUploadData();
            String extendUploadDataStr = jsonRootData.optString("extendUploadData");
            if (!TextUtils.isEmpty(extendUploadDataStr)) {
                JSONObject jsonData = new JSONObject(extendUploadDataStr);
                if (jsonData != null) {
                    if (!TextUtils.isEmpty(jsonData.optString("dentryId"))) {
                        extenUploadData.setDentryId(UUID.fromString(jsonData.optString("dentryId")));
                    }
                    extenUploadData.setExpireDays(jsonData.optInt("expireDays"));
                    extenUploadData.setFilePath(jsonData.optString("filePath"));
                    extenUploadData.setOtherName(jsonData.optString("otherName"));
                    if (!TextUtils.isEmpty(jsonData.optString("parentId"))) {
                        extenUploadData.setParentId(UUID.fromString(jsonData.optString("parentId")));
                    }
                    if (!TextUtils.isEmpty(jsonData.optString("infoJson"))) {
                        extenUploadData.setInfoJson(new JSONObject(jsonData.optString("infoJson")));
                    }
                    if (!TextUtils.isEmpty(jsonData.optString("metaJson"))) {
                        extenUploadData.setMetaJson(new JSONObject(jsonData.optString("metaJson")));
                    }
                }
            }
            // The resolved temp path is uploaded with the same arguments and listener wiring as
            // upLoadFile.
            dentryObject.upload(localUrl, extenUploadData, context.getActivity(), session, new DataProcessListener(context),
                    maxUploadLength, maxConnectTime, maxReadTime);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }

    }

    /**
     * 执行流程事件通知回调
     */
    private class DataProcessListener implements IDataProcessListener {

        /**
         * The context of the bridge call that started this transfer. Every progress, success and
         * failure event for that transfer is sent to it.
         */
        private NativeContext mNativeContext;

        /**
         * One listener is made per transfer, so events from parallel transfers go to their own
         * callers' contexts.
         */
        public DataProcessListener(NativeContext nativeContext) {
            this.mNativeContext = nativeContext;
        }

        /**
         * Progress goes through callListener, which can fire many times, not through success,
         * which is used for completion.
         */
        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long current, long total) {
            // Builds {"progress":current,"total":total} and then rewrites its text: backslashes
            // are removed and double quotes become single quotes, so that
            // {"progress":12,"total":345} is sent as {'progress':12,'total':345} inside
            // returnMessage.
            JSONObject temp = new JSONObject();
            try {
                temp.put("progress", current);
                temp.put("total", total);
            } catch (JSONException e) {
                mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
            }
            //进度通知{success: true, returnMessage: "{'progress':12,'total':345}"}
            mNativeContext.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", temp.toString()
                    .replace("\\", "")
                    .replace("\"", "'")));
        }

        /**
         * A transfer failure is reported as fail with the exception's message. No path or URL is
         * included.
         */
        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
            mNativeContext.fail(ProtocolUtils.getErrorMessage(false, ex.getMessage()));
        }

        /**
         * Nothing is sent to the script when a transfer starts; its first sign of activity is the
         * first progress event.
         */
        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

        }

        /**
         * On completion the URLs, direction flag and result object are packed into one JSON string
         * and sent as success.
         */
        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object temp) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("remoteUrl", remoteUrl);
                jsonObject.put("localFilePath", localFilePath);
                jsonObject.put("isDownFile", isDownFile);
                jsonObject.put("result", temp);
            } catch (JSONException e) {
                mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
            }
            //完成回调{success: true, returnMessage: "{'remoteUrl':'...','localFilePath':'...','isDownFile':false,'result':''}"}
            mNativeContext.success(ProtocolUtils.getSuccessMessage(true, "returnMessage", jsonObject.toString()
                    .replace("\\", "")
                    .replace("\"", "'")));
        }

    }

    /**
     * 将json转成map方法
     * @param jsonStr
     * @return
     * @throws IOException
     * @throws JSONException
     */
    private Map<String, Object> readJson2Map(String jsonStr) throws IOException, JSONException {
        // Empty or missing input gives null, not an empty map. Callers pass this straight to
        // setInfo or setMeta.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        // HashMap keeps no key order, so the map's order may differ from the JSON text.
        Map<String, Object> map = new HashMap<>();

        // Malformed JSON throws JSONException, which passes up to the bridge method's catch block
        // and fails the whole transfer.
        JSONObject jsonObjMain = new JSONObject(jsonStr);
        Iterator<?> iterator = jsonObjMain.keys(); // 获取一级键集合,
        String key;
        Object value;

        while (iterator.hasNext()) {
            // Only top-level keys are copied. Nested objects and arrays stay as JSONObject or
            // JSONArray values and are not turned into maps.
            key = String.valueOf(iterator.next());
            // get returns the stored value as is, so a JSON null is put in the map as
            // JSONObject.NULL and not as a Java null.
            value = jsonObjMain.get(key);
            map.put(key, value);
        }

        // The map holds exactly one entry per top-level key in the input, for example
        // {"mime_type":"text/plain"} gives a single entry mime_type → "text/plain".
        return map;
    }

}
