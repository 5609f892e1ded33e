/*
 * Base activity for the MVP screens. onCreate first lets the subclass inject its dependencies,
 * then attaches the activity as the presenter's view and builds a loading dialog.
 * showLoadingDialog and hideLoadingDialog toggle that dialog. onDestroy detaches the view and
 * drops the dialog.
 */
package com.nd.sdp.android.gaming.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.AppComponentFactory;

import javax.inject.Inject;

public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity {

    @Inject
    protected P mPresenter;

    protected Dialog mLoadingDialog;

    /**
     * Subclasses must fill mPresenter here, because onCreate uses it right after this call.
     */
    public abstract void inject(AppComponent appComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(AppComponentFactory.getAppComponent(this));
        // The cast is unchecked, so subclasses must implement the view type V.
        mPresenter.attachView((V) this);
        mLoadingDialog = new Dialog(this, R.style.GTCLodingDialog);
        mLoadingDialog.setContentView(R.layout.gtc_dialog_loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // With the dialog nulled, showLoadingDialog and hideLoadingDialog do nothing.
        mLoadingDialog = null;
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
