/*
 * Base class for the dialogs. onCreate fills @Restore fields from the arguments and injects the
 * data layer, createView inflates getLayoutId, and afterCreate runs once the view exists.
 * bindLifecycle subscribes on the io scheduler, delivers on the main thread and ends when
 * mDestroyed fires in onDestroy.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 问答对话框基类：@Restore 字段取自参数，注入数据层，请求随对话框销毁而结束
 */
public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {

    @Inject
    protected DataLayer mDataLayer;

    protected View mRootView;

    /**
     * Emits once, in onDestroy; every bound stream completes then through takeUntil.
     */
    private final PublishSubject<Void> mDestroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The walk stops at BaseDialogFragment, so @Restore fields here and in subclasses are
        // filled before injection runs.
        BaseFragment.restore(this, BaseDialogFragment.class, getArguments());
        // Must happen before afterCreate, which may read mDataLayer.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for getViewWithoutButterKnife, which would throw if called before createView.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so subclasses can look up views in afterCreate.
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Fired before super.onDestroy, so bound streams stop before teardown.
        mDestroyed.onNext(null);
        super.onDestroy();
    }

    protected View getViewWithoutButterKnife(int id) {
        return mRootView.findViewById(id);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(mDestroyed);
    }

    protected void showMessage(String message) {
        // Does nothing for a null or empty message, or once the fragment has no context.
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
