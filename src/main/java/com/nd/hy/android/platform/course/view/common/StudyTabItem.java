/*
 * Describes one tab of the course page so it can be saved and rebuilt through a Parcel.
 * writeToParcel stores the title id, the fragment class by name and the argument Bundle, and
 * CREATOR reads them back in that same order.
 */
package com.nd.hy.android.platform.course.view.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程页的一个 Tab: its title, the fragment that it shows and that fragment's arguments.
 */
public class StudyTabItem implements Parcelable {
    private int mTitleResId;
    private Class<?> mFragmentClazz;
    private Bundle mArguments;

    public StudyTabItem() {
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public Class<?> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<?> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTitleResId);
        // A Class can't go in a Parcel, so its name is written instead; a null class is written as
        // a null string, and CREATOR resolves the name again with Class.forName.
        dest.writeString(mFragmentClazz == null ? null : mFragmentClazz.getName());
        dest.writeBundle(mArguments);
    }

    public static final Creator<StudyTabItem> CREATOR = new Creator<StudyTabItem>() {
        @Override
        public StudyTabItem createFromParcel(Parcel in) {
            StudyTabItem item = new StudyTabItem();
            item.mTitleResId = in.readInt();
            // Reads must follow writeToParcel's order exactly: int, then string, then bundle;
            // reading out of order would read the wrong values.
            String clazz = in.readString();
            try {
                // A name that doesn't resolve to a class throws IllegalStateException, so a
                // restored tab has a fragment class unless null was saved.
                item.mFragmentClazz = clazz == null ? null : Class.forName(clazz);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Passing this class's loader lets the Bundle later unpack custom Parcelable or
            // Serializable arguments. Without a loader, reading them could fail with
            // ClassNotFoundException.
            item.mArguments = in.readBundle(StudyTabItem.class.getClassLoader());
            return item;
        }

        @Override
        public StudyTabItem[] newArray(int size) {
            return new StudyTabItem[size];
        }
    };
}
