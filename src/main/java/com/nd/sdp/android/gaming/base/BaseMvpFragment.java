/*
 * Base plain fragment with the same lifecycle as the MVP dialog fragment base. onCreate injects,
 * attaches this fragment as the presenter's view and builds a loading dialog on the host activity.
 * onDestroy detaches the view.
 */
package com.nd.sdp.android.gaming.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.AppComponentFactory;

import javax.inject.Inject;

public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

    @Inject
    protected P mPresenter;

    protected Dialog mLoadingDialog;

    public abstract void inject(AppComponent appComponent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(AppComponentFactory.getAppComponent(getContext()));
        mPresenter.attachView((V) this);

        mLoadingDialog = new Dialog(getActivity(), R.style.GTCLodingDialog);
        mLoadingDialog.setContentView(R.layout.gtc_dialog_loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy means the presenter stops talking to this fragment once
        // it is destroyed.
        mPresenter.detachView();
    }

    @NonNull
    public P getPresenter() {
        return mPresenter;
    }

    public void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
