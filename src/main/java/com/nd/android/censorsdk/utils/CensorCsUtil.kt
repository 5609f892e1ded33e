/*
 * Downloads censor library files from a content service. The service name is looked up with
 * CensorSdkManager.getServerUrl under a fixed component id and key, and if that lookup is empty
 * nothing is downloaded. downloadFileById fetches one file with a progress listener and returns
 * its object key. downloadProductSensitiveWordFiles fetches each listed id in turn to a path given
 * by NewSensitiveSdkManager.
 */
package com.nd.android.censorsdk.utils

import android.text.TextUtils
import com.nd.android.censorsdk.CensorSdkManager
import com.nd.android.censorsdk.manager.NewSensitiveSdkManager
import com.nd.smartcan.content.obj.CSClient
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener
import java.util.UUID

/**
 * cs帮助类
 */
object CensorCsUtil {
    private val TAG = "CensorCsUtil"

    /**
     * 下载guid提供的离线文件
     * @param dentryId 下载文件guid
     * *
     * @param localPath 下载到指定本地路径
     * *
     * @param listener 下载进度回调
     * *
     * @param tag 自定义标签
     * *
     * @return 文件objectKey
     */
    fun downloadFileById(dentryId: UUID, localPath: String, tag: String,
                         listener: IDownLoadProcessListener): String {
        val cs_head = "censor_cs_server_name"
        val serviceName = CensorSdkManager.getServerUrl("com.nd.sdp.sensitivewordfilter.sensitivewordfilter", cs_head, true)
        // Stays empty when no service name is configured, so callers receive "" instead of an
        // object key.
        var objectKey = ""
        if (!TextUtils.isEmpty(serviceName)) {
            objectKey = CSClient.downloadById(serviceName, dentryId, localPath, tag, 0, listener, null, null)
        }
        return objectKey
    }

    /**
     * 下载库文件，不需要进度
     *
     * @param dentryNeedDownLoad 需要下载的文件guid
     */
    @Throws(Exception::class)
    fun downloadProductSensitiveWordFiles(
            dentryNeedDownLoad: kotlin.collections.ArrayList<String>) {
        val serv_head = "censor_cs_server_name"
        val serviceName = CensorSdkManager.getServerUrl("com.nd.sdp.sensitivewordfilter.sensitivewordfilter", serv_head, true)
        if (TextUtils.isEmpty(serviceName)) {
            return
        }
        if (!TextUtils.isEmpty(serviceName)) {
            if (dentryNeedDownLoad.isNotEmpty()) {
                for (id in dentryNeedDownLoad) {
                    // UUID.fromString throws IllegalArgumentException on a malformed id. The
                    // exception propagates out of this method and stops the remaining downloads.
                    val uuid = UUID.fromString(id)
                    val localPath = NewSensitiveSdkManager.getNewCensorLibPath(id)
                    // Files are downloaded one after another with downloadByIdSync and no progress
                    // listener.
                    CSClient.downloadByIdSync(serviceName, uuid, localPath, "", 0, null, null)
                }
            }
        }
    }
}
