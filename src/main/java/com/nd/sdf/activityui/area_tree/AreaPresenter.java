/*
 * Turns area ids into names and area names into ids. Each lookup is one background job that asks
 * IActivityOperator about one area at a time and hands the whole list to the view on the main
 * thread. The subscriptions are not kept, so a lookup keeps running after the view detaches; only
 * its delivery to the view is skipped.
 */
package com.nd.sdf.activityui.area_tree;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds the names of areas by their ids, and the ids of the areas where the user is by their
 * names (which it keeps in ActActivityInstance). An area not found gives an empty name, or no id.
 */
public class AreaPresenter extends BasePresenter<AreaMVPView> {

    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public AreaPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    public void getAreaNames(final List<Long> areaIds) {
        Observable.fromCallable(() -> {
            ArrayList<String> names = new ArrayList<>();
            // A failure for any single area fails the whole lookup, and no partial list is
            // delivered.
            for (Long areaId : areaIds) {
                AreaNodeList found = mOperator.getAreaNameByAreaId(areaId);
                // A name is added for every id, so names line up with ids by position. Only the
                // first match is used.
                names.add(found == null || found.getItems() == null || found.getItems().isEmpty() ? ""
                        : found.getItems().get(0).getAreaName());
            }
            return names;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(names -> {
            if (getView() != null) {
                getView().showAreaNameList(names);
            }
        }, throwable -> {
            if (getView() != null) {
                getView().showAreaNameError(mIError.getErrorHint(throwable));
            }
        });
    }

    public void getAreaIdList(final ArrayList<String> areaNames) {
        Observable.fromCallable(() -> {
            ArrayList<Long> ids = new ArrayList<>();
            for (String name : areaNames) {
                AreaNodeList found = mOperator.getAreaIdByAreaName(name);
                // An unmatched name adds nothing, so the ids can be fewer than the names and stop
                // lining up by position; three names with one unknown give two ids.
                if (found != null && found.getItems() != null && !found.getItems().isEmpty()) {
                    ids.add(found.getItems().get(0).getAreaId());
                }
            }
            return ids;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ids -> {
            // Stored before the view check, so the ids are kept for later screens even if this one
            // has gone.
            ActActivityInstance.instance().setLocationAreaIds(ids);
            if (getView() != null) {
                getView().showAreaIdList(ids);
            }
        }, throwable -> {
            if (getView() != null) {
                getView().showAreaIdError(mIError.getErrorHint(throwable));
            }
        });
    }
}
