/*
 * Each lookup reports either its whole list or a single error message. Names come back in the same
 * order as the ids asked for.
 */
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;

/**
 * A screen that needs the names of areas by their ids, or the ids by their names.
 */
public interface AreaMVPView extends MVPView {

    void showAreaNameList(ArrayList<String> areaNameList);

    void showAreaNameError(String message);

    void showAreaIdList(ArrayList<Long> areaIdList);

    void showAreaIdError(String message);
}
