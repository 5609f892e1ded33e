/*
 * Measures and clears the cache folders that other components report. getCacheInfo fires an event
 * synchronously and collects the paths from each response, skipping database entries. It keeps
 * only the outermost existing directories and sums their sizes, storing both the set and the total
 * in fields. deleteCache reuses that set, measuring first when the total is zero, and removes each
 * folder recursively. statCacheSize and clearCache run this work on AsyncTasks. clearCache only
 * does anything after a measurement has filled the set.
 */
package com.nd.ui.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.appsetting.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统设置cache的业务管理
 */
public class CacheManager {

    private static final String TAG = CacheManager.class.getSimpleName();

    /**
     * Responders are expected to return a MapScriptable whose "cache_info" is a JSONArray of
     * objects with "type" and "paths".
     */
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    /**
     * Type codes from the responders' entries; entries of type 1 are skipped in getCacheInfo, so
     * they are never counted or deleted.
     */
    public static final int CACHE_TYPE_DB = 1;// db
    public static final int CACHE_TYPE_IMG = 2;// 图片
    public static final int CACHE_TYPE_CACHE = 3;// cache其他数据
    public static final int CACHE_TYPE_SDCARD = 4;// SD卡

    /**
     * Absolute paths of the outermost folders from the last getCacheInfo; null until that runs.
     */
    private Set<String> mCacheFileSet;
    /**
     * Bytes found by the last measurement. It is reset to 0 after deletion, and 0 makes
     * deleteCache measure again.
     */
    private long totalsize = 0;



    public long getTotalsize(){
       return totalsize;
    }

    public Set<String> getCacheFileSet(){
        return mCacheFileSet;
    }

    /**
     * 统计cache大小
     * @param context
     * @param callback 结果回调
     */
    public void statCacheSize(Context context, StatCacheSizeCallback callback) {
        // The result is delivered through the callback on the main thread once the background
        // measurement ends.
        new StatCacheSizeTask(context, callback).execute();
    }

    /**
     * 清理cache
     * @param context
     * @param callback 结果回调
     */
    public void clearCache(Context context, ClearCacheCallback callback) {
        // If no earlier measurement filled mCacheFileSet, the task cancels itself in onPreExecute
        // and the callback is not called.
        new ClearCacheTask(context, callback).execute();
    }

    /**
     * 获取cache信息
     * @param context
     * @return
     */
    public String getCacheInfo(Context context) {
        // On a null result, an empty string is returned and the stored set and total keep their
        // previous values.
        MapScriptable[] arr = AppFactory.instance().triggerEventSync(context, EVENT_GET_CACHE_INFO, null);
        if (arr == null) {
            return "";
        }
        Set<String> tmpSet = new HashSet<>();
        for (MapScriptable map : arr) {
            JSONArray jsonArray;
            Object o = map.get("cache_info");
            // A missing or non-array cache_info counts as an empty list for that responder.
            if (o != null && o instanceof JSONArray) {
                jsonArray = (JSONArray) o;
            } else {
                jsonArray = new JSONArray();
            }
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element throws ClassCastException; the catch below then drops
                    // the remaining entries of that responder only.
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    int type = jsonObject.optInt("type");
                    JSONArray paths = jsonObject.optJSONArray("paths");
                    if(type == CACHE_TYPE_DB || paths == null){
                        continue;
                    }
                    for (int j = 0; j < paths.length(); j++) {
                        String p = paths.optString(j);
                        if (p != null) {
                            // Paths are trimmed and deduplicated by the set.
                            tmpSet.add(p.trim());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nested folders are removed before summing, so no bytes are counted twice.
        mCacheFileSet = filter(tmpSet);
        totalsize = culculateSize(mCacheFileSet);
        return  Formatter.formatFileSize(context, totalsize);

    }

    /**
     * 统计文件夹大小
     *
     * @param folders 文件夹列表
     * @return
     */
    private long culculateSize(Set<String> folders) {
        long size = 0;
        for (String f : folders) {
            size += getSize(new File(f));
        }
        return size;
    }

    /**
     * 计算文件夹大小
     *
     * @param file
     * @return
     */
    public long getSize(File file) {
        // Directories sum their children recursively. A directory whose listFiles returns null
        // counts as 0, and so does a missing path.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] fl = file.listFiles();
                long total = 0;
                if (fl != null) {
                    for (File f : fl) {
                        total = total + getSize(f);
                    }
                }
                return total;
            } else {
                return file.length();
            }
        } else {
            return 0;
        }
    }

    /*
    首先遍历所有路径，筛选出所有最外层文件夹
     */
    private Set<String> filter(Set<String> source) {
        // Compares every pair of paths. A path is kept only if it is an existing directory not
        // strictly inside another listed directory. For example, /a and /a/b keep only /a, while
        // /ab survives next to /a. Plain files are dropped, so they are neither measured nor
        // deleted.
        Set<String> target = new HashSet<>();
        for (String outPath : source) {
            File outFile = new File(outPath);
            if (!outFile.exists() || !outFile.isDirectory()) {
                continue;
            }
            boolean ingnore = false;
            for (String insPath : source) {
                File insFile = new File(insPath);
                if (!insFile.exists() || !insFile.isDirectory()) {
                    continue;
                }
                String outAbsPath = outFile.getAbsolutePath();
                String insAbsPath = insFile.getAbsolutePath();
                // Containment is a prefix test on absolute paths ending at a separator, so only
                // real subfolders are treated as inside another folder.
                if (!outAbsPath.equals(insAbsPath) && outAbsPath.startsWith(insAbsPath + File.separator)) {
                    ingnore = true;
                    break;
                }
            }
            if (!ingnore) {
                target.add(outFile.getAbsolutePath());
            }
        }
        return target;
    }

    /**
     * 删除所有的配置了可清理的文件夹
     *
     * @param context
     */
    public void deleteCache(Context context) {
        // A zero total is taken to mean "not yet measured", so the set is rebuilt first. A real
        // total of zero also triggers a new measurement.
        if(totalsize == 0){
           //大小未统计，先统计一次
            Logger.d(TAG, "in sizecheck");
            getCacheInfo(context);
        }
        if (mCacheFileSet == null || mCacheFileSet.isEmpty()) {
            return;
        }

        for (String path : mCacheFileSet) {
            delete(new File(path));
        }

        // Resetting the total makes the next deleteCache measure again instead of reusing the set.
        totalsize = 0;
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param file
     */
    public void delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // boolean result of delete is not checked.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && file.length() > 0) {
                for (File f : children) {
                    delete(f);
                }
            }
        }

        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below 0.1 MiB (104857.6 bytes), including 0, the result is "0.1 M". From 1 GiB it switches
     * to gigabytes, and otherwise to megabytes. For example, 5242880 gives "5.0 M" and 2147483648
     * gives "2.0 G". String.format uses the default locale, so the decimal mark may differ.
     */
    public static String formatSize(long size) {
        String fsize;
        float l = (float) size;
        if (l - 1024 * 1024 * 0.1 < 0) {
            fsize = "0.1 M";
        } else if (l / (1024 * 1024) - 1024 >= 0) {
            fsize = String.format("%.1f%s", l / (1024 * 1024 * 1024), " G");
        } else {
            fsize = String.format("%.1f%s", l / (1024 * 1024), " M");
        }
        return fsize;
    }

    /**
     * 任务：统计cache
     */
    class StatCacheSizeTask extends AsyncTask<Object, Void, Long> {
        private Context context;
        private StatCacheSizeCallback callback;

        public StatCacheSizeTask(Context context, StatCacheSizeCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... params) {
            // Runs on a worker thread and updates the outer class's set and total, which are then
            // read as the result.
            getCacheInfo(context);
            return totalsize;
        }

        @Override
        protected void onPostExecute(Long size) {
            if(callback != null){
                callback.onStatCompleted(size);
            }
        }
    }

    /**
     * 回调：cache统计完成
     */
    public interface StatCacheSizeCallback{
        void onStatCompleted(long cacheSize);
    }

    /**
     * 任务：清理cache
     */
    class ClearCacheTask extends AsyncTask<Object, Void, Boolean>{
        private Context context;
        private ProgressDialog progressDialog;
        private ClearCacheCallback callback;

        public ClearCacheTask(Context context, ClearCacheCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            // Cancelling here keeps doInBackground from doing the deletion and skips
            // onPostExecute, so no dialog is shown and the callback is not fired.
            if (mCacheFileSet == null || mCacheFileSet.isEmpty()){
                cancel(true);
            }else{
                // Indeterminate progress dialog shown while the folders are deleted.
                progressDialog = ProgressDialog.show(
                        context, "", context.getString(R.string.setting_cache_clearing),
                        true);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // May measure first if the total is zero, then deletes every folder in the set.
            deleteCache(context);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The dialog is dismissed before the callback runs.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if(callback != null){
                callback.onClearCompleted();
            }
        }
    }

    /**
     * 回调：cache清理完成
     */
    public interface ClearCacheCallback{
        void onClearCompleted();
    }
}
