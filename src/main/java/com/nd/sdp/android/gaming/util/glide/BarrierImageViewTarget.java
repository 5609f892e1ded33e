/*
 * Glide target that draws the loaded drawable straight into an ImageView and keeps Glide's request
 * under the R.id.glide_tag_id key tag, leaving the view's plain tag free. getRequest reads that
 * keyed tag back, so a new load into the same view can find the previous request.
 */
package com.nd.sdp.android.gaming.util.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.nd.sdp.android.gaming.R;

public class BarrierImageViewTarget extends ImageViewTarget<GlideDrawable> {

    ImageView mImageView;

    public BarrierImageViewTarget(ImageView view) {
        super(view);
        mImageView = view;
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        mImageView.setImageDrawable(resource);
    }

    @Override
    public void setRequest(Request request) {
        mImageView.setTag(R.id.glide_tag_id, request);
    }

    @Override
    public Request getRequest() {
        return (Request) mImageView.getTag(R.id.glide_tag_id);
    }
}
