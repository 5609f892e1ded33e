/*
 * Builds and sends POST multipart requests that fetch upload tokens from a caller-given URL, for
 * single uploads and for a three-step chunked upload. Each protected method creates its own
 * NetworkClientOkImpl and NetworkRequest with 60-second connect and read timeouts and no automatic
 * retries. It fills a HashMap of form fields, lets addSdpInfo add an infoJson field and an
 * sdp-app-id header, sends each map value as a text part, and returns the response read by
 * ClientResourceUtils as a String. Files are addressed three ways: name plus path with all caller
 * extension fields, a dentryId with all caller extension fields, or one filePath with only an
 * optional integer scope from the caller map. tokenParams comes from mS3UpLoader (argument 0 for
 * single, 1 for initiate), while part and complete requests forward a caller-given token string;
 * the single-token methods rethrow PerformException as is and the chunked ones wrap it in
 * RuntimeException.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.obj.CSObjectManager;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract although it has no abstract method, so it is only used through a subclass; the
 * protected token methods are reachable from subclasses and from the same package.
 */
public abstract class PlatformAdapter {

    /**
     * The tag is taken from PlatformAdapterBySession rather than this class, so every Log.e call
     * here is recorded under the name PlatformAdapterBySession.
     */
    private static final String TAG = PlatformAdapterBySession.class.getSimpleName();

    /**
     * 512 * 1000 gives 512,000 bytes, a little less than 512 KiB (524,288 bytes); the field is
     * public, static and not final, so any code can change it for the whole process at run time.
     */
    public static int DEFAULT_MAX_UPLOAD_LENGTH = 512 * 1000;// 500kb分片
    public static final int MAX_RETRY_TIME = 3; // 最大重试次数
    // 连接超时
    public static final int DEFAULT_MAX_CONNECT_TIME = 60 * 1000;
    // 接收数据超时（即读取数据超时）
    public static final int DEFAULT_MAX_READ_TIME = 60 * 1000;

    public PlatformAdapter() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获取一个UploadToken
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param fileMds5          文件的md5
     * @param fileSize
     * @return
     */
    protected String getUploadToken(String getUploadTokenUrl,
                                    String filename,
                                    String realFilePath,
                                    String fileMds5,
                                    long fileSize,
                                    Map<String, Object> requestPropertyHashMap) throws Exception {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        // Each call builds a fresh client and request, so no connection object or parameter state
        // is shared between token requests or threads.
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        // Both limits are 60 * 1000 = 60,000 ms; the connect limit goes to timeoutMs and the read
        // limit to readTimeoutMs.
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        // With zero retries the network layer makes a single attempt, so any retrying has to be
        // done by whoever calls this method.
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        // 1 = POST
        getUploadTokenRequest.method(1);

        // Caller extension fields are copied first so the fixed keys put afterwards (name, path,
        // md5, size, tokenParams, infoJson) replace caller entries with the same key; a null
        // requestPropertyHashMap makes putAll throw NullPointerException.
        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        //名称
        mParamsMap.put("name", filename);
        //realPath
        mParamsMap.put("path", realFilePath);
        //MD5
        mParamsMap.put("md5", fileMds5);  // 文件的MD5
        // 使用的存储空间
        mParamsMap.put("size", fileSize);  // 文件大小
        //分段校验
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));
        //增加触屏参数
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取UploadToken
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                // Every value is sent as its toString text, so the long size 1048576 becomes the
                // part "1048576"; a null value in the caller map throws NullPointerException here.
                // HashMap has no fixed key order, so the order of parts in the body can vary.
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        HttpResponse getUploadTokenResp;
        try {
            // performRequest sends the POST; only PerformException is caught, and any other
            // exception leaves through the throws clause untouched.
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // The same PerformException object is rethrown after its stack trace is logged, so
            // callers of the single-token methods see the checked exception unchanged.
            throw e;
        }

        // No HTTP status code is examined in this method; the response goes directly to
        // readFromInputStream for the return value.
        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 通过dentryId获取UploadToken
     * @param getUploadTokenUrl
     * @param dentryId
     * @param fileMds5
     * @param fileSize
     * @param requestPropertyHashMap
     * @return
     */
    protected String getUploadTokenById(String getUploadTokenUrl,
                                        UUID dentryId,
                                        String fileMds5,
                                        long fileSize,
                                        Map<String, Object> requestPropertyHashMap
                                        ) throws Exception {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        // Same request setup as getUploadToken; only the fields that identify the file differ.
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        // The UUID is kept as an object and turned into text by toString in the part loop, giving
        // the standard 36-character hyphenated form; no name or path field is sent in this
        // variant.
        mParamsMap.put("dentryId", dentryId);
        //MD5
        mParamsMap.put("md5", fileMds5);  // 文件的MD5
        // 使用的存储空间
        mParamsMap.put("size", fileSize);  // 文件大小
        //分段校验
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));
        //增加触屏参数
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取UploadToken
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        HttpResponse getUploadTokenResp;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Rethrown unwrapped, matching getUploadToken, so this method keeps the checked
            // PerformException contract.
            throw e;
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 通过路径获取UploadToken
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param fileMds5
     * @param fileSize
     * @param requestPropertyHashMap
     * @return
     * @throws Exception
     */
    protected String getUploadTokenByPath(String getUploadTokenUrl,
                                    String filename,
                                    String realFilePath,
                                    String fileMds5,
                                    long fileSize,
                                    Map<String, Object> requestPropertyHashMap) throws Exception {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        //增加触屏参数
        addSdpInfo(mParamsMap, getUploadTokenRequest);

        // A null caller map is allowed here, and only scope is taken from it; every other
        // extension field is left out. The value is parsed as an int, so "2" or Integer 2 both
        // give 2, while text such as "abc" throws NumberFormatException before any network call.
        // filePath below joins path and name with a slash, so "/docs" and "a.txt" give
        // "/docs/a.txt".
        if (requestPropertyHashMap != null && requestPropertyHashMap.get("scope") != null){
            //如果requestPropertyHashMap不为空，则去scope的值
            mParamsMap.put("scope", Integer.parseInt(requestPropertyHashMap.get("scope").toString()));
        }
        //名称
        mParamsMap.put("filePath", realFilePath + "/" + filename);
        //MD5
        mParamsMap.put("md5", fileMds5);  // 文件的MD5
        // 使用的存储空间
        mParamsMap.put("size", fileSize);  // 文件大小
        //分段校验
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(0));
        //Multipart 请求取UploadToken
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        HttpResponse getUploadTokenResp;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Like the other two single-token methods, the PerformException leaves unwrapped after
            // logging.
            throw e;
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 加入触屏信息
     */
    private void addSdpInfo(Map<String,Object> mParamsMap,NetworkRequest getUploadTokenRequest){
        // The object holds one key, sensitive_word_lib, set to the app id, and its text form is
        // sent as the infoJson form field.
        JSONObject obj = new JSONObject();
        try {
            // In Android's org.json, putting a null value removes the key, so a null app id gives
            // the text {} for infoJson instead of an exception.
            obj.put("sensitive_word_lib", CSObjectManager.getSdpAppId());
        } catch (JSONException e) {
            // A JSONException is only printed; infoJson is still added from whatever the object
            // holds at that point.
            e.printStackTrace();
        }
        // infoJson is written into the map passed in, so when this runs after the caller fields
        // are copied, a caller field named infoJson is replaced.
        mParamsMap.put("infoJson",obj.toString());
        // The app id is read a second time for the header, so the header and infoJson match only
        // if getSdpAppId returns the same value on both calls.
        getUploadTokenRequest.addHeader("sdp-app-id", CSObjectManager.getSdpAppId());

    }


    /**
     * 获取 Initiate Multipart Upload 的Token
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param fileMds5
     * @param fileSize
     * @return
     */
    protected String getInitiateMultipartUploadToken(String getUploadTokenUrl,
                                                     String filename,
                                                     String realFilePath,
                                                     String fileMds5,
                                                     long fileSize,
                                                     Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        // Same field layout as getUploadToken plus direct and chunkType; caller fields are again
        // copied first so the fixed keys win on a clash.
        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        //名称
        mParamsMap.put("name", filename);
        //realPath
        mParamsMap.put("path", realFilePath);
        //MD5
        mParamsMap.put("md5", fileMds5);  // 文件的MD5
        // 使用的存储空间
        mParamsMap.put("size", fileSize);  // 文件大小
        // 断点传输的标识
        mParamsMap.put("direct", 1);
        // chunkType 1 marks the initiate request; the part methods send 2 and the complete methods
        // send 3, and besides direct and tokenParams this value is what tells the three steps
        // apart.
        mParamsMap.put("chunkType", 1);
        // getTokenParams(1) is used here where the single-token methods pass 0; mS3UpLoader is set
        // by its field initializer, so it already exists when any of these methods runs.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));
        //增加触屏参数
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        // Each entry, including the integer direct and chunkType values, becomes a text part, for
        // example 1 becomes "1".
        for (String key : mParamsMap.keySet()) {
            typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            // The stack trace is logged before wrapping, so the failure is recorded even if a
            // caller catches the RuntimeException and ignores it.
            Log.e(TAG, Log.getStackTraceString(e));
            // Wrapping turns the checked PerformException into an unchecked one, so this method
            // needs no throws clause; callers reach the original through getCause().
            throw new RuntimeException(e);
        }

        // Whatever readFromInputStream gives back for the response becomes this method's result.
        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取 Initiate Multipart Upload 的Token
     *
     * @param getUploadTokenUrl
     * @param dentryId
     * @param fileMds5
     * @param fileSize
     * @return
     */
    protected String getInitiateMultipartUploadTokenById(String getUploadTokenUrl,
                                                     UUID dentryId,
                                                     String fileMds5,
                                                     long fileSize,
                                                     Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        // Same as getInitiateMultipartUploadToken except that the file is addressed by dentryId
        // instead of name and path.
        mParamsMap.put("dentryId", dentryId);
        //MD5
        mParamsMap.put("md5", fileMds5);  // 文件的MD5
        // 使用的存储空间
        mParamsMap.put("size", fileSize);  // 文件大小
        // 断点传输的标识
        mParamsMap.put("direct", 1);
        mParamsMap.put("chunkType", 1);
        // tokenParams comes from getTokenParams(1), as in the other two initiate methods.
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));
        //增加触屏参数
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取 Initiate Multipart Upload 的Token
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param fileMds5
     * @param fileSize
     * @return
     */
    protected String getInitiateMultipartUploadTokenByPath(String getUploadTokenUrl,
                                                         String filename,
                                                         String realFilePath,
                                                         String fileMds5,
                                                         long fileSize,
                                                         Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();

        // As in getUploadTokenByPath, scope is the only caller field kept and is parsed as an int;
        // this request adds direct 1 and chunkType 1 on top of filePath, md5, size and
        // tokenParams.
        if (requestPropertyHashMap != null && requestPropertyHashMap.get("scope") != null){
            //如果requestPropertyHashMap不为空，则去scope的值
            mParamsMap.put("scope", Integer.parseInt(requestPropertyHashMap.get("scope").toString()));
        }
        //名称
        mParamsMap.put("filePath", realFilePath + "/" + filename);
        //MD5
        mParamsMap.put("md5", fileMds5);  // 文件的MD5
        // 使用的存储空间
        mParamsMap.put("size", fileSize);  // 文件大小
        // 断点传输的标识
        mParamsMap.put("direct", 1);
        mParamsMap.put("chunkType", 1);
        mParamsMap.put("tokenParams", mS3UpLoader.getTokenParams(1));
        //增加触屏参数
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取一个upload part
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param initiateMultipartUploadToken
     * @return
     */
    protected String getMultipartUploadPartToken(String getUploadTokenUrl,
                                                 String filename,
                                                 String realFilePath,
                                                 String initiateMultipartUploadToken,
                                                 Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        // The part request sends no md5 or size; the file is identified by name and path together
        // with the token string passed in.
        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        //名称
        mParamsMap.put("name", filename);
        //realPath
        mParamsMap.put("path", realFilePath);
        // 断点传输的标识
        mParamsMap.put("direct", 1);
        // chunkType 2 together with direct 1 marks a part request.
        mParamsMap.put("chunkType", 2);
        // tokenParams is the caller's initiateMultipartUploadToken text as given, not a value from
        // mS3UpLoader; a null token makes the toString loop below throw NullPointerException.
        mParamsMap.put("tokenParams", initiateMultipartUploadToken);
        //增加触屏信息
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取一个upload part
     *
     * @param getUploadTokenUrl
     * @param dentryId
     * @param initiateMultipartUploadToken
     * @return
     */
    protected String getMultipartUploadPartTokenById(String getUploadTokenUrl,
                                                 UUID dentryId,
                                                 String initiateMultipartUploadToken,
                                                 Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        // dentryId replaces name and path; the caller token again goes out unchanged as
        // tokenParams.
        mParamsMap.put("dentryId", dentryId);
        // 断点传输的标识
        mParamsMap.put("direct", 1);
        mParamsMap.put("chunkType", 2);
        mParamsMap.put("tokenParams", initiateMultipartUploadToken);
        //增加触屏信息
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // Wrapped like the other chunked-step methods, so a network failure reaches callers as
            // a RuntimeException.
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取一个upload part
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param initiateMultipartUploadToken
     * @return
     */
    protected String getMultipartUploadPartTokenByPath(String getUploadTokenUrl,
                                                     String filename,
                                                     String realFilePath,
                                                     String initiateMultipartUploadToken,
                                                     Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        // Only scope survives from the caller map; in the filePath concatenation a null
        // realFilePath becomes the text "null", so "a.txt" would be sent as "null/a.txt".
        if (requestPropertyHashMap != null && requestPropertyHashMap.get("scope") != null){
            //如果requestPropertyHashMap不为空，则去scope的值
            mParamsMap.put("scope", Integer.parseInt(requestPropertyHashMap.get("scope").toString()));
        }
        //名称
        mParamsMap.put("filePath", realFilePath + "/" + filename);
        // 断点传输的标识
        mParamsMap.put("direct", 1);
        mParamsMap.put("chunkType", 2);
        mParamsMap.put("tokenParams", initiateMultipartUploadToken);
        //增加触屏信息
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取一个复合UploadToken
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param initiateMultipartUploadToken
     * @return
     */
    protected String getCompleteMultipartUploadToken(String getUploadTokenUrl,
                                                     String filename,
                                                     String realFilePath,
                                                     String initiateMultipartUploadToken,
                                                     Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        // The complete request sends no direct, md5 or size field; name, path, chunkType 3 and the
        // caller token are what it carries besides the extension fields.
        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        //名称
        mParamsMap.put("name", filename);
        //realPath
        mParamsMap.put("path", realFilePath);
        // 断点传输的标识
        mParamsMap.put("chunkType", 3);
        // tokenParams carries the caller-supplied token text unchanged, as in the part requests.
        mParamsMap.put("tokenParams", initiateMultipartUploadToken);
        //增加触屏信息
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取一个复合UploadToken
     *
     * @param getUploadTokenUrl
     * @param dentryId
     * @param initiateMultipartUploadToken
     * @return
     */
    protected String getCompleteMultipartUploadTokenById(String getUploadTokenUrl,
                                                     UUID dentryId,
                                                     String initiateMultipartUploadToken,
                                                     Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        //扩展字段
        mParamsMap.putAll(requestPropertyHashMap);
        // dentryId stands in for name and path here, with chunkType 3 and no direct field.
        mParamsMap.put("dentryId", dentryId);
        // 断点传输的标识
        mParamsMap.put("chunkType", 3);
        mParamsMap.put("tokenParams", initiateMultipartUploadToken);
        //增加触屏信息
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * 获取一个复合UploadToken
     *
     * @param getUploadTokenUrl
     * @param filename
     * @param realFilePath
     * @param initiateMultipartUploadToken
     * @return
     */
    protected String getCompleteMultipartUploadTokenByPath(String getUploadTokenUrl,
                                                     String filename,
                                                     String realFilePath,
                                                     String initiateMultipartUploadToken,
                                                     Map<String, Object> requestPropertyHashMap) {
        // 用于存储相关参数
        NetworkClientOkImpl imClient = new NetworkClientOkImpl();
        NetworkRequest getUploadTokenRequest = new NetworkRequest();
        getUploadTokenRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        getUploadTokenRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        getUploadTokenRequest.getRetryPolicy().setMaxNumRetries(0);
        getUploadTokenRequest.resetUrl(getUploadTokenUrl);
        getUploadTokenRequest.method(1);

        Map<String, Object> mParamsMap = new HashMap<>();
        // Same scope handling as the other path-based methods: a missing or null scope entry
        // leaves scope out, otherwise its text must parse as an int.
        if (requestPropertyHashMap != null && requestPropertyHashMap.get("scope") != null){
            //如果requestPropertyHashMap不为空，则去scope的值
            mParamsMap.put("scope", Integer.parseInt(requestPropertyHashMap.get("scope").toString()));
        }
        //名称
        mParamsMap.put("filePath", realFilePath + "/" + filename);
        // 断点传输的标识
        mParamsMap.put("chunkType", 3);
        mParamsMap.put("tokenParams", initiateMultipartUploadToken);
        //增加触屏信息
        addSdpInfo(mParamsMap, getUploadTokenRequest);
        //Multipart 请求取initiate multipart upload实例
        TypedMultipart typedMultipart = new TypedMultipart();
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                typedMultipart.addPart(key, new TypedString(mParamsMap.get(key).toString()));
            }
        }
        getUploadTokenRequest.output(typedMultipart);

        // A PerformException is logged and rethrown wrapped in a RuntimeException.
        HttpResponse getUploadTokenResp = null;
        try {
            getUploadTokenResp = imClient.performRequest(getUploadTokenRequest);
        } catch (PerformException e) {//其它异常
            if (e != null) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            throw new RuntimeException(e);
        }

        // The response text is returned as read; interpreting it is left to the caller.
        return ClientResourceUtils.readFromInputStream(getUploadTokenResp);
    }

    /**
     * Created by the field initializer, which runs before each constructor body, so the token
     * methods above can use it as soon as the object exists; it is public and not final, so other
     * code can replace it.
     */
    public IUpLoader mS3UpLoader = new UpLoaderImpl();

    /**
     * Created per instance in the same way as mS3UpLoader; also public and not final.
     */
    public GetFileImpl mIGetFile = new GetFileImpl();
}
