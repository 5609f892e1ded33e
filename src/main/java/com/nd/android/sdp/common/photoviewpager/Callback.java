/*
 * PhotoViewPagerFragment asks this for every page but the opening one, and for that one too when
 * no tapped view is known; a null answer means no preview.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

/**
 * The page that opened the viewer: the small picture that it shows for a url, which the viewer
 * shows until the full one is loaded.
 */
public interface Callback {
    ImageView getPreviewView(String url);
}
