/*
 * View callbacks for loading an activity's detail: the loaded module on success, a message on
 * failure.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * A screen of an activity's detail.
 */
public interface IActivityDetailView extends MVPView {

    void handleActivityDetail(ActivityModule activityModule);

    void handleDetailError(String message);
}
