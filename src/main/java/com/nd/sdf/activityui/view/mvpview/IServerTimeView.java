/*
 * View callbacks for a server time request: the time model on success, the raw throwable
 * otherwise.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;

/**
 * A screen that needs the server's time.
 */
public interface IServerTimeView extends MVPView {

    void handleServerTime(TimeModel timeModel);

    void handleServerTimeError(Throwable throwable);
}
