/*
 * Holds two shared RxJava transformers that move subscription work onto the io scheduler. The io
 * transformer always does this. The ANR transformer does it only when the device name appears in
 * MPAnrKillerList; otherwise it returns the observable unchanged.
 */
package com.nd.sdp.ele.android.video.engine.mp.util;

import android.os.Build;

import com.nd.sdp.ele.android.video.engine.mp.MPAnrKillerList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TransformerUtil {
    private static final Observable.Transformer sIoTransformer;
    private static final Observable.Transformer sAnrTransformer;

    static {
        sIoTransformer = o-> ((Observable) o).subscribeOn(Schedulers.io());
        sAnrTransformer = (o)-> {
            // Build.DEVICE is checked each time the transformer is applied, not once when the
            // class loads.
            if(MPAnrKillerList.isInList(Build.DEVICE)){
                return ((Observable) o).subscribeOn(Schedulers.io());
            }
            return o;
        };
    }

    @SuppressWarnings(value="unchecked")
    public static <T> Observable.Transformer<T, T> getAnrTransformer(){
        // The unchecked cast holds because neither transformer changes the element type.
        return (Observable.Transformer<T, T>) sAnrTransformer;
    }

    @SuppressWarnings(value="unchecked")
    public static <T> Observable.Transformer<T, T> getIoTransformer(){
        return (Observable.Transformer<T, T>) sIoTransformer;
    }
}
