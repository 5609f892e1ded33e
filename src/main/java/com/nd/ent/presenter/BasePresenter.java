/*
 * Holds the view between onViewAttach and onViewDetach. Subclasses must null-check getView, since
 * results arriving after detach find no view.
 */
package com.nd.ent.presenter;

/**
 * A presenter of a screen (its view): it tells the view what it finds while the view is attached.
 */
public class BasePresenter<V> {

    private V mView;

    public void onViewAttach(V view) {
        mView = view;
    }

    public void onViewDetach() {
        mView = null;
    }

    /** The attached view, or null. */
    protected V getView() {
        return mView;
    }
}
