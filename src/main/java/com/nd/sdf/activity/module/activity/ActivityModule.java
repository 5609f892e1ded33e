/*
 * Lets an activity travel between screens in an Intent or Bundle. It is written into a Parcel as
 * one JSON string and read back with the same mapper from Json2Std.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;

/**
 * An activity (see the activity SDK's ActivityModule) that screens pass each other: it goes into
 * a parcel as its JSON.
 */
public class ActivityModule extends com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The whole object, including the SDK superclass's fields, goes in as a single string,
            // so CREATOR must read exactly one string back.
            dest.writeString(Json2Std.getObectMapper().writeValueAsString(this));
        } catch (IOException e) {
            // Parcelable methods cannot throw checked exceptions, so a failed serialisation
            // surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<ActivityModule> CREATOR = new Creator<ActivityModule>() {
        @Override
        public ActivityModule createFromParcel(Parcel source) {
            try {
                // Reads back the one string that writeToParcel wrote; a parcel written any other
                // way fails here with IllegalStateException.
                return Json2Std.getObectMapper().readValue(source.readString(), ActivityModule.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ActivityModule[] newArray(int size) {
            return new ActivityModule[size];
        }
    };
}
