/*
 * The Dagger module whose provider methods DaggerActCmp calls each time it builds a presenter or
 * service. The operator is the SDK's singleton, while the error and map services are lambdas that
 * hold no state of their own.
 */
package com.nd.sdf.activityui.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.R;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.lbs.ActLBSException;
import com.nd.sdp.entiprise.activity.sdk.lbs.ILBSService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Module;
import dagger.Provides;

/**
 * The services of the activity screens: the activity SDK, the hints of errors, and maps (a
 * place shows in the device's map app).
 */
@Module
public class ActModule {

    @Provides
    public IActivityOperator provideActivityOperator() {
        return ActivityOperator.instance();
    }

    /** The hint of an error: the server's message where it gave one, else that the request failed. */
    @Provides
    public IError provideError() {
        // Only a DaoException whose extra error info has a non-empty message yields that message;
        // a null info, an empty message or any other throwable yields act_str_request_fail, read
        // from the application context so no screen context is needed.
        return throwable -> {
            if (throwable instanceof DaoException && ((DaoException) throwable).getExtraErrorInfo() != null
                    && !TextUtils.isEmpty(((DaoException) throwable).getExtraErrorInfo().getMessage())) {
                return ((DaoException) throwable).getExtraErrorInfo().getMessage();
            }
            return AppFactory.instance().getApplicationContext().getString(R.string.act_str_request_fail);
        };
    }

    @Provides
    public ILBSService provideLBSService() {
        return (latitude, longitude, name, context) -> {
            // The coordinates serve as both the position and the query, with the name URL-encoded
            // in parentheses when given; e.g. 30.5, 114.2 and "Hall" give
            // geo:30.5,114.2?q=30.5,114.2(Hall).
            Uri place = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                    + (name == null ? "" : "(" + Uri.encode(name) + ")"));
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the map be started from a context that is not an
                // activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, place).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // No installed app handles the geo URI, so callers get ActLBSException instead.
                throw new ActLBSException();
            }
        };
    }
}
