/*
 * Static entry points that build a PhotoViewPagerFragment and add it over android.R.id.content of
 * the given activity, tagged with the fragment class name. startView filters mixed infos down to
 * pictures and opens at the first with no tapped view, so every page's preview comes from the
 * options' callback.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

/**
 * Opens the picture viewer over an activity.
 */
public final class PhotoViewPagerManager {

    private PhotoViewPagerManager() {
    }

    /**
     * Shows the pictures from the position given; the viewer shows the tapped image view's
     * picture (or the callback's small picture) while the full one loads.
     */
    public static PhotoViewPagerFragment start(FragmentActivity activity, ImageView from, ArrayList<PicInfo> infos,
                                               int position, Callback callback) {
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(from, infos, position, callback);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.class.getName()).commit();
        return fragment;
    }

    /** Shows the pictures among the infos from the first, as the options say. */
    public static PhotoViewPagerFragment startView(FragmentActivity activity, ArrayList<Info> infos, PhotoViewOptions options) {
        ArrayList<PicInfo> pictures = new ArrayList<PicInfo>();
        for (Info info : infos) {
            // Other infos are dropped, so positions count pictures only; a list with no pictures
            // opens an empty viewer, which onCreate removes.
            if (info instanceof PicInfo) {
                pictures.add((PicInfo) info);
            }
        }
        return start(activity, null, pictures, 0, options.getCallback());
    }
}
