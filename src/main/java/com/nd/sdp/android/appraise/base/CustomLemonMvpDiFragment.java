/*
 * Base for fragments that receive their presenter by injection. onCreate injects from the
 * component obtained for the hosting activity, attaches the fragment as the view when it
 * implements CustomLemonView, and only then calls the parent onCreate, so subclasses find a ready
 * presenter. onDestroy detaches the presenter before the parent tears down.
 */
package com.nd.sdp.android.appraise.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiFragment;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

/**
 * Injects the fragment from the module's AppComponent and attaches it to its presenter before
 * the subclass's onCreate goes on (one that is no view, as with the EmptyPresenter, attaches
 * none); detaches it when destroyed.
 */
public abstract class CustomLemonMvpDiFragment<V extends CustomLemonView, P extends LemonRxPresenter<V>>
        extends LemonMvpDiFragment<V, P> {

    /**
     * Implementations hand this fragment to the component; mPresenter must be set when this
     * returns, because attachView follows at once.
     */
    public abstract void inject(AppComponent appComponent);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        inject(AppComponentFactory.getAppComponent(getActivity()));
        if (this instanceof CustomLemonView) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
