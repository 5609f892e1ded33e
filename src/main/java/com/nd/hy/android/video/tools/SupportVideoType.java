/*
 * Tells whether a video type name can be played by the current engine. For the ORIGINAL engine the
 * supported set lives in the private SharedPreferences file "support_video_type" under key
 * "original", seeded from a built-in default and shrunk by removeVideoType. For any other engine a
 * fixed list built fresh on each call is used. The Context is held weakly, so calls made after it
 * is collected see an empty ORIGINAL set.
 */
package com.nd.hy.android.video.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.VideoEngineManager;
import com.nd.hy.android.video.engine.model.EngineType;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取支持视频的格式
 *
 */
public class SupportVideoType {
    private List<String> mSupportVideoTypes;
    private final String MP_SUPPORT_TYPE = "flv|f4v|mp4";
    private final String VLC_SUPPORT_TYPE = "flv|f4v|mp4";
    private WeakReference<Context> mContext;

    public SupportVideoType(Context context) {
        mContext = new WeakReference<>(context);
    }


    public boolean isSupport(Video.Type type) {

        // The engine is read on every call, so the answer follows engine switches without a new
        // instance.
        if (VideoEngineManager.getEngineType() == EngineType.ORIGINAL) {
            return isSupport(type.getTypeName(), getOriginalSupportVideoTypes());
        } else {
            return isSupport(type.getTypeName(), getVlcSupportVideoTypes());
        }
    }

    private boolean isSupport(String typeUrl, Set<String> supportVideoTypes) {

        // Exact, case-sensitive match; a null typeUrl never matches, so it yields false.
        boolean support = false;
        for (String type : supportVideoTypes) {
            if (type.equals(typeUrl)) {
                support = true;
                break;
            }
        }
        return support;
    }

    // 在不能播放某一种视频的时候，将其过滤
    public boolean removeVideoType(String removeVideoType) {
        if (VideoEngineManager.getEngineType() == EngineType.ORIGINAL) {
            Set<String> supportVideoTypes = getOriginalSupportVideoTypes();
            // Breaking right after the removal stops the loop from advancing the iterator over a
            // set it has just changed, which would throw ConcurrentModificationException.
            for (String type : supportVideoTypes) {
                if (removeVideoType.equals(type)) {
                    supportVideoTypes.remove(type);
                    break;
                }
            }
            SharedPreferences sp = mContext.get().getSharedPreferences("support_video_type", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // putStringSet needs API 11; below that nothing is stored and false is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                editor.putStringSet("original", supportVideoTypes);
                return editor.commit();
            }
            return false;
        } else {
            // Other engines use the fixed list, so nothing is removed and the call reports
            // success.
            return true;
        }
    }

    private Set<String> getOriginalSupportVideoTypes() {
        Set<String> supportVideoTypes = new HashSet<String>();
        if (mContext.get() != null) {
            SharedPreferences sp = mContext.get().getSharedPreferences("support_video_type", Context.MODE_PRIVATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The default set is used only when nothing is stored yet. Example: after "flv" is
                // removed, the stored set is {f4v, mp4} and the default is no longer read.
                supportVideoTypes = sp.getStringSet("original", getOriginalDefaultSupportVideoType());
            }
        }
        return supportVideoTypes;
    }


    private Set<String> getOriginalDefaultSupportVideoType() {
        Set<String> supportVideoTypes = new HashSet<String>();
        // The pipe is escaped because split takes a regex; the result is the three names flv, f4v
        // and mp4.
        String[] types = MP_SUPPORT_TYPE.split("\\|");
        Collections.addAll(supportVideoTypes, types);
        return supportVideoTypes;
    }

    public Set<String> getVlcSupportVideoTypes() {
        Set<String> supportVideoTypes = new HashSet<String>();
        String[] types = VLC_SUPPORT_TYPE.split("\\|");
        for (String type : types) {
            supportVideoTypes.add(type);
        }
        return supportVideoTypes;
    }

}
