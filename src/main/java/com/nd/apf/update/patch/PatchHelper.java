/*
 * Rebuilds a full APK from a downloaded patch and the APK the app is installed from, then reports
 * the outcome through an in-process broadcast. patch runs each step in order. It checks the
 * inputs, storage and native patch support, then verifies the patch file's MD5. Next it copies the
 * installed APK next to the patch and applies the patch into the full-package path. Finally it
 * removes the intermediate files and verifies the merged APK's MD5. Each return path sends one
 * broadcast: a success flag plus, only on success, the merged APK's absolute path.
 */
package com.nd.apf.update.patch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.MD5;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class PatchHelper {
    public PatchHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    private static final String TAG = PatchHelper.class.getSimpleName();

    public static final String INCREMENTAL_UPDATES_APP_FACTORY = "IncrementalUpdatesAppFactoryXdelta3";
    /**
     * Set once when the class is initialized. It is false when loading the native library threw
     * anything, such as an unsatisfied link error, so callers can check support without retrying
     * the load.
     */
    private static final boolean sCanUseNative;
    static {
        boolean canUse = true;
        try {
            System.loadLibrary(INCREMENTAL_UPDATES_APP_FACTORY);
        } catch (Throwable t) {
            canUse = false;
        }
        sCanUseNative = canUse;
    }

    public static boolean canUseNative() {
        return sCanUseNative;
    }

    /**
     * 开始补丁增量包更新操作
     * @param context 上下文
     * @param newVersionInfo IVersionInfo 版本信息
     */
    public static void patch(@NonNull Context context, @NonNull IVersionInfo newVersionInfo) {

        if (context == null || newVersionInfo == null) {
            Log.w(TAG, "param is null");
            sendBroadcast(context, false, null);
            return;
        }

        if (false == CommonTools.isSDCardExist()) {
            Log.w(TAG, "sdcard can not write");
            sendBroadcast(context, false, null);
            return;
        }

        if (!AppFactoryApplyPatch.canUseNative()){
            Log.w(TAG, "can not use AppFactoryApplyPatch!!!");
            sendBroadcast(context, false, null);
            return;
        }

        //补丁包的路径
        String patchPath = CommonTools.getLocalFilePath(context, newVersionInfo, true);
        // The true flag selects the patch package's local path. The same call with false, below,
        // gives the path where the merged full APK is written.
        File patchFile = new File(patchPath);
        if (!patchFile.exists()) {
            Log.w(TAG, "patch error : 补丁包不存在!");
            sendBroadcast(context, false, null);
            return;
        }

        //校验补丁包的MD5
        String patchpackageMD5 = MD5.getFileMD5(patchFile);
        // A mismatch means the patch file is incomplete or corrupt, so it is deleted rather than
        // left for a later attempt to reuse.
        if (false == MD5.isMd5Match(patchpackageMD5, newVersionInfo.getPatchChecksum())) {
            Log.w(TAG, "patch error : 补丁包Md5验证失败!");
            patchFile.delete();         //删除不完整的补丁包文件
            sendBroadcast(context, false, null);
            return;
        }

        //合并新的安装包的路径
        String newApkPath = CommonTools.getLocalFilePath(context, newVersionInfo, false);

        //当前应用的全路径 （包括apk 名称）
        String oldApkPath = getInstalledApkPath(context);
        // An empty path is how getInstalledApkPath reports that the package wasn't listed or its
        // APK file is missing.
        if (TextUtils.isEmpty(oldApkPath)){
            Log.w(TAG, "patch error : 获取系统安装包失败!");
            sendBroadcast(context, false, null);
            return;
        }

        File oldApkFile = new File(oldApkPath);
        // The installed APK is copied into the patch's directory under its own file name, and the
        // patch is applied to that copy. Any leftover copy from an earlier run is removed first.
        File copyOldApkFile = new File(patchFile.getParent(), oldApkFile.getName());
        if (copyOldApkFile.exists()) {
            copyOldApkFile.delete();
        }

        //复制当前应用的APK安装版本到差分包的目录中
        try {
            copyFile(oldApkFile, copyOldApkFile, true);
        } catch (IOException e) {
            Log.w(TAG, "patch error : " + e.getMessage());
            sendBroadcast(context, false, null);
            return;
        }

        File newApkFile = new File(newApkPath);
        // A stale merged APK is removed first, so the checksum check below only sees the output of
        // this merge.
        if (newApkFile.exists()) {
            newApkFile.delete();
        }
        int returnCode = 0;
        try {
            // Arguments are old APK, patch and output, all as absolute paths. On any exception
            // both inputs are deleted before the failure is reported.
            AppFactoryApplyPatch.applyPatch(copyOldApkFile.getAbsolutePath(),
                    patchFile.getAbsolutePath(), newApkFile.getAbsolutePath());
        } catch (Exception e) {
            patchFile.delete();         //删除不完整的补丁包文件
            copyOldApkFile.delete();    //删除复制出来的APK文件
            Log.w(TAG, "patch error : returnCode " + returnCode + " " + e.getMessage());
            sendBroadcast(context, false, null);
            return;
        }
        // The inputs are deleted before the merged file is verified, so a checksum failure below
        // leaves neither patch nor copy on disk.
        patchFile.delete();             //删除补丁包文件
        copyOldApkFile.delete();        //删除复制出来的APK文件

        //校验新生成的包的MD5
        String newpackageMD5 = MD5.getFileMD5(newApkFile);
        // The merged APK is compared with the full package checksum, not the patch checksum.
        if (false == MD5.isMd5Match(newpackageMD5, newVersionInfo.getChecksum())) {
            newApkFile.delete();         //删除校验失败的合并包文件
            Log.w(TAG, "patch error : 合并包的MD5验证失败!");
            sendBroadcast(context, false, null);
            return;
        }

        Log.d(TAG,"增量包合并成功！");
        sendBroadcast(context, true, newApkFile.getAbsolutePath());
    }


    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process see it.
     * The path extra is null on failure.
     */
    private static void sendBroadcast(Context context, boolean isPatchSuccess, String newApkPath){
        Intent intent = new Intent("intent.action.patch.broadcast");
        intent.putExtra("is_patch_success", isPatchSuccess);
        intent.putExtra(".KEY_NEW_APK_PATH", newApkPath);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }




    /**
     * Creates the destination's parent directories and deletes an existing destination when
     * forceUpdate is set. It then copies in 4 KB chunks until read returns -1 at end of stream; a
     * 10 KB file takes reads of 4096, 4096 and 2048 bytes.
     */
    private static void copyFile(File src, File des, boolean forceUpdate) throws IOException {
        if (!des.getParentFile().exists()) {
            des.getParentFile().mkdirs();
        }
        if (des.exists() && forceUpdate) {
            des.delete();
        }

        FileInputStream fis = new FileInputStream(src);
        FileOutputStream fos = new FileOutputStream(des);
        byte[] bytes = new byte[1024 * 4];
        int temp = 0;
        while ((temp = fis.read(bytes)) > 0) {
            fos.write(bytes, 0, temp);
        }
        fis.close();
        fos.close();
    }

    /**
     * Scans installed applications for this app's own package name and stops at the first match.
     * It returns that entry's sourceDir, or an empty string when the package isn't listed or its
     * APK file doesn't exist.
     */
    private static String getInstalledApkPath(Context ctx) {
        String packName = ctx.getPackageName();
        String pkgPath = "";
        List<ApplicationInfo> pkgs = ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        if (pkgs != null) {
            for (ApplicationInfo pkg : pkgs) {
                if (packName.equals(pkg.packageName)) {
                    pkgPath = pkg.sourceDir;
                    File info = new File(pkgPath);
                    if (!info.exists()) {
                        pkgPath = "";
                    }
                    break;
                }
            }
        }
        return pkgPath;
    }
}
