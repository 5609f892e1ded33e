/*
 * A row factory passed around as a Parcelable: callers create a row view once, then bind it to
 * each ActivityModule shown.
 */
package com.nd.sdf.activityui.ui.view.interf;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * Makes the rows of a list of activities (a screen may be given its own, as a parcel).
 */
public interface ICreateActivityItemView extends Parcelable {

    View createItemView(ViewGroup parent);

    void bindItemView(View itemView, ActivityModule activity);
}
