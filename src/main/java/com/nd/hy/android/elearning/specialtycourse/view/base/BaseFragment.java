/*
 * Fragment base that ties views, bus events and requests to the fragment's lifecycle. onCreate
 * fills @Restore fields and registers for events, createView inflates the layout, and
 * onActivityCreated calls afterCreate. onDestroy unregisters and ends every request that went
 * through bindLifecycle.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.depend.BizClient;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 专业课程 Fragment 基类：@Restore 字段取自参数（或保存的状态），接收事件，请求随页面销毁而结束
 */
public abstract class BaseFragment extends AbsRxHermesFragment {

    private final PublishSubject<Void> mDestroyed = PublishSubject.create();
    private View mRoot;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, replaces the arguments entirely; onSaveInstanceState stored
        // every non-null Serializable @Restore field for this purpose.
        Restorer.restore(this, BaseFragment.class, savedInstanceState != null ? savedInstanceState : getArguments());
        // Registering here means events can arrive before afterCreate binds the views, so
        // receivers must check for null views.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Restorer.save(this, BaseFragment.class, outState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /** 页面可见时调用（每次回到前台） */
    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        // Emitting this completes every Observable from bindLifecycle, so no result reaches the
        // destroyed views.
        mDestroyed.onNext(null);
        super.onDestroy();
    }

    /** 作为分页显示时的标题（字符串资源） */
    public int getSubPageTitle() {
        return 0;
    }

    protected View findViewCall(int id) {
        // mRoot is set in createView, so a call before it fails with a NullPointerException.
        return mRoot.findViewById(id);
    }

    protected ClientApi getmClienApi() {
        return BizClient.getClientApi();
    }

    /** 请求在后台执行，结果在主线程送达，页面销毁后不再送达 */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // takeUntil comes after the thread switch, so a result already queued for the main thread
        // is dropped if the destroy signal arrives first.
        return observable.compose(this.<T>applyIoSchedulers()).takeUntil(mDestroyed);
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(String message) {
        // getContext is null once the fragment is detached, and an empty message, such as from a
        // throwable without one, shows nothing.
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
