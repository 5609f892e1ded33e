/*
 * Parcelable wrapper so the chosen paths can travel in an Intent extra from PhotoPickerActivity
 * back to its caller. writeToParcel and CREATOR must stay symmetric: each writes or reads exactly
 * one string list.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the picker answers: the paths of the pictures chosen.
 */
public class PhotoPickerResult implements Parcelable {

    private final ArrayList<String> mPathList;

    public PhotoPickerResult(ArrayList<String> pathList) {
        mPathList = pathList;
    }

    public ArrayList<String> getPathList() {
        return mPathList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and read back as null, which PhotoPickerManger checks
        // for.
        dest.writeStringList(mPathList);
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel source) {
            return new PhotoPickerResult(source.createStringArrayList());
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
