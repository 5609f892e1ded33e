/*
 * Sets a file's icon in the file explorer. The type icon is set at once; for picture extensions a
 * downscaled thumbnail is then decoded on an RxJava io thread and set on the main thread. The
 * single enum instance holds no state, and the returned Subscription lets the caller cancel the
 * pending decode.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nd.app.factory.chinesepropertyedu.R;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A file's icon in the file explorer: a picture shows itself in small, any other file its type's
 * icon.
 */
public enum FileIconManager {
    INSTANCE;

    /**
     * Extensions are compared exactly, so callers pass them lower case and without a dot, as
     * FileUtil.fileExtWithoutDot returns them.
     */
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /**
     * The target thumbnail edge, used to pick the sampling factor.
     */
    private static final int THUMB = 96;

    /** Shows the file's icon; a picture is read off the main thread, cancelled with the answer. */
    public Subscription setFileIconAsync(Context context, final String path, String ext, final ImageView view) {
        // The type icon is shown first so the view has an image while the thumbnail is decoded.
        view.setImageResource(iconOf(ext));
        if (!PICTURES.contains(ext)) {
            // Non-pictures start no work and return null, so callers must allow a null
            // Subscription.
            return null;
        }
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image size and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Example: a 1200x800 image gives min 800 / 96 = 8, so it is decoded at one
                // eighth. Images smaller than 96 pixels give 0, which max raises to 1, meaning
                // full size.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // A file that cannot be decoded emits nothing and just completes, so the picture
                // icon stays.
                if (bitmap != null) {
                    subscriber.onNext(bitmap);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // observeOn puts this on the main thread, where the view may be changed.
                view.setImageBitmap(bitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If decoding throws, the picture icon is replaced with the generic file icon.
                view.setImageResource(R.drawable.file_explorer_file);
            }
        });
    }

    private static int iconOf(String ext) {
        return PICTURES.contains(ext) ? R.drawable.file_explorer_picture : R.drawable.file_explorer_file;
    }
}
