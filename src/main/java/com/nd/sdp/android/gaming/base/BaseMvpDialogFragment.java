/*
 * Base dialog fragment that follows the same MVP order as BaseMvpActivity: inject in onCreate,
 * attach this fragment as the presenter's view, then build a loading dialog on the host activity.
 * onDestroy detaches the view but keeps the dialog reference.
 */
package com.nd.sdp.android.gaming.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.AppComponentFactory;

import javax.inject.Inject;

public abstract class BaseMvpDialogFragment<V extends BaseView, P extends BasePresenter<V>> extends DialogFragment {

    @Inject
    protected P mPresenter;

    protected Dialog mLoadingDialog;

    public abstract void inject(AppComponent appComponent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, after the fragment is attached, so getContext and getActivity return
        // the host.
        inject(AppComponentFactory.getAppComponent(getContext()));
        mPresenter.attachView((V) this);

        mLoadingDialog = new Dialog(getActivity(), R.style.GTCLodingDialog);
        mLoadingDialog.setContentView(R.layout.gtc_dialog_loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @NonNull
    public P getPresenter() {
        return mPresenter;
    }

    public void showLoadingDialog() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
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
