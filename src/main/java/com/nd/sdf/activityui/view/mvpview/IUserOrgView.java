/*
 * View callbacks for two organisation lookups, the user's node ids and the names of nodes, each
 * with its own error callback.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that needs the user's organisation nodes, or the names of nodes.
 */
public interface IUserOrgView extends MVPView {

    void handleOrgData(List<Long> orgIdList);

    void handleOrgDataError(String message);

    void handleOrgName(ArrayList<String> orgNameList);

    void handleOrgNameError(String message);
}
