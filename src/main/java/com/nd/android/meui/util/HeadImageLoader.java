/*
 * Avatar helpers built on the content service avatar manager and Universal Image Loader. Avatars
 * are shown at the 120 size by default. The URL built by getAvatarUrl serves as the cache key, and
 * clearAvatarCache evicts that key from both the memory and disk caches, so only the sizes passed
 * in are cleared. initImageLoader sets up the shared ImageLoader singleton once, with an unlimited
 * disk cache in the app's individual "me" cache directory and a 4 MB LRU memory cache.
 * clearAvatarCache reads that singleton's caches.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.meui.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 头像助手类
 * 
 */
public class HeadImageLoader {
    
    /**默认使用大头像*/
    public static final CsManager.CS_FILE_SIZE DEFAULT_HEAD_SIZE = CsManager.CS_FILE_SIZE.SIZE_120;
    
    /**磁盘大小64M*/
    private final static int DISC_CACHE_SIZE_64MB = 1024 * 1024 * 64;
    
    /**缓存目录*/
    private final static String ME_DISC_CACHE_DIR = "me";
    
    /**ImageOptions, default. */
    public static DisplayImageOptions sImageOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.color.me_home_list_item_icon_color)
    .showImageForEmptyUri(R.color.me_home_list_item_icon_color)
    .showImageOnFail(R.color.me_home_list_item_icon_color)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .build();

    /**
     * 获取用户头像地址
     * @param uid
     * @param cs_file_size
     * @return
     */
    public static String getAvatarUrl(long uid, CsManager.CS_FILE_SIZE cs_file_size) {
        return ContentServiceAvatarManager.getDisplayUri(uid, cs_file_size);
    }
     
    /**
     * 显示用户头像
     * @param uid
     * @param ivAvatar
     */
    public static void displayAvatar(long uid, ImageView ivAvatar) {
        ContentServiceAvatarManager.displayAvatar(uid, ivAvatar, DEFAULT_HEAD_SIZE);
    }

    /**
     * 清除内存和磁盘头像缓存
     * @param uid
     */
    public static void clearAvatarCache(long uid, CsManager.CS_FILE_SIZE...cs_file_sizes) {
       // With no sizes given, nothing is cleared; each size yields its own URL and so its own
       // cache entries.
       for (CsManager.CS_FILE_SIZE cs_file_size : cs_file_sizes) {
            String url = getAvatarUrl(uid, cs_file_size);
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        }
    }

    /**
     * 初始化ImageLoader
     * @param context
     */

    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default 
        // configuration by ImageLoaderConfiguration.createDefault(this).
        if (ImageLoader.getInstance().isInited()) {
            // Returning early stops a second call from replacing the configuration already in use.
            return;
        }
        // threadPriority works out to 5 - 2 = 3. LIFO loads the most recently requested image
        // first, and MD5 file names keep any URL usable as a file name. The memory cache holds 4 *
        // 1024 * 1024 = 4194304 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCache(new UnlimitedDiskCache(getCacheImageFilePath(), null, new Md5FileNameGenerator()))
                .memoryCache(new LRULimitedMemoryCache(4* 1024* 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)     
                .build();                         
        ImageLoader.getInstance().init(config);
    }
    
    /**
     * 获取缓存目录
     * @return
     */
    public static File getCacheImageFilePath(){
        // Uses the application context from AppFactory, not the context passed to initImageLoader.
        return StorageUtils.getIndividualCacheDirectory(
        			AppFactory.instance().getApplicationContext(),ME_DISC_CACHE_DIR);
    }
    
}
