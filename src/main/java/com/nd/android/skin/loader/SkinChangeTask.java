/*
 * Switches the app's skin off the main thread. With no argument it selects the app's own
 * resources. With one skin package path it loads that package into a new Resources, reusing a
 * weakly cached one for the same path. The outcome is posted to the front of the main looper's
 * queue, where SkinManager.notifySkinUpdate receives the path, resources and package name, and the
 * listener gets onSuccess or onFailed.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SkinChangeTask extends AsyncTask<String, Void, Boolean> {

    private Context mContext;
    private ILoaderListener mLoaderListener;

    private String mSkinPath;
    private Resources mResources;
    private String mPackageName;

    /**
     * Keyed by skin path; weak references let unused Resources be collected, after which the next
     * load of that path rebuilds them.
     */
    private static Map<String, WeakReference<Resources>> sCache = new HashMap<String, WeakReference<Resources>>();

    public SkinChangeTask(Context context, ILoaderListener loaderListener) {
        // Keeps the application context instead of the caller's, so the running task does not hold
        // on to an activity.
        mContext = context != null ? context.getApplicationContext() : context;
        mLoaderListener = loaderListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private long beginTimeMillis = 0;

    @Override
    protected void onPreExecute() {
        if (mLoaderListener != null) {
            mLoaderListener.onStart();
        }
        beginTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected Boolean doInBackground(String... params) {

        try {

            Log.i("SkinChangeTask", "换肤路径长度是" + params.length);
            // No path means going back to the app's own resources; default_skin_path is just the
            // path value handed to notifySkinUpdate.
            if (params.length == 0) {
                mSkinPath = "default_skin_path";
                mResources = mContext.getResources();
                mPackageName = mContext.getPackageName();

                postAtFront(true);

                return true;
            } else if (params.length == 1) {
                mSkinPath = params[0];

                // An empty path or a file that does not exist fails at once, without touching the
                // cache.
                if (TextUtils.isEmpty(mSkinPath) || !new File(mSkinPath).exists()) {
                    postAtFront(false);
                    return false;
                }

                mResources = sCache.get(mSkinPath) == null ? null : sCache.get(mSkinPath)
                    .get();

                if (mResources == null) {
                    // Creates an AssetManager by reflection and adds the skin file through
                    // addAssetPath. It then wraps it with the app's display metrics and
                    // configuration, so skin values resolve for the current device settings.
                    AssetManager assetManager = AssetManager.class.newInstance();

                    Method addAssetPath = assetManager.getClass()
                        .getMethod("addAssetPath", String.class);
                    addAssetPath.invoke(assetManager, mSkinPath);
                    Resources superRes = mContext.getResources();
                    mResources = new Resources(assetManager, superRes.getDisplayMetrics(),
                        superRes.getConfiguration());

                    sCache.put(mSkinPath, new WeakReference<Resources>(mResources));
                }

                // The skin file's package name, passed with the resources to notifySkinUpdate.
                mPackageName = PackageUtils.getPackageName(mContext, mSkinPath);

                postAtFront(true);

                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when more than one path is given or any step above throws; both report failure.
        postAtFront(false);
        return false;
    }

    /**
     * Fields set on the background thread are read in this Runnable on the main thread. Posting at
     * the front of the queue runs the update before messages already waiting.
     */
    private void postAtFront(final Boolean result) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtFrontOfQueue(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                long endTimeMillis = System.currentTimeMillis();
                if (result) {
                    SkinManager.getInstance()
                        .notifySkinUpdate(mSkinPath, mResources, mPackageName);
                    if (mLoaderListener != null) {
                        mLoaderListener.onSuccess();
                    }
                } else {
                    if (mLoaderListener != null) {
                        mLoaderListener.onFailed();
                    }
                }
            }
        });
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }
}
