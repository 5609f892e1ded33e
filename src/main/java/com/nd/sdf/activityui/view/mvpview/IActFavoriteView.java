/*
 * View side of favouriting: it receives the outcome of adding, removing and querying an activity's
 * favourite state.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;

import utils.CollectUtils;

/**
 * A screen that makes an activity a favourite, or no more one.
 */
public interface IActFavoriteView extends MVPView {

    void handleFavorite(CollectUtils.FavoriteInfo favoriteInfo);

    void handleCancelFavorite(boolean result);

    void handleFavoriteStatus(CollectUtils.FavoriteInfo favoriteInfo);
}
