package com.zen.android.monet.wrapper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Stand-in for the Monet image loader (served by no registry): loads a picture's address into an
 * ImageView, through Glide.
 */
public final class Monet {

    private final Context mContext;

    private Monet(Context context) {
        mContext = context;
    }

    public static Monet with(Context context) {
        return new Monet(context);
    }

    public Request load(String url) {
        return new Request(Glide.with(mContext).load(url));
    }

    /** A picture to load. */
    public static final class Request {

        private final DrawableRequestBuilder<String> mBuilder;

        private Request(DrawableRequestBuilder<String> builder) {
            mBuilder = builder;
        }

        public void into(ImageView view) {
            mBuilder.into(view);
        }
    }
}
