/*
 * Base class for the pages. onCreate fills @Restore fields from the arguments by reflection,
 * injects the data layer and registers annotated EventBus receivers. onDestroy undoes the
 * registration and ends bound requests. afterCreate runs from onActivityCreated, once both the
 * view and the host activity exist. restore is shared with BaseDialogFragment, which passes its
 * own class as the top of the walk.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 问答 Fragment 基类：@Restore 字段取自参数，注入数据层，接收事件，请求随页面销毁而结束
 */
public abstract class BaseFragment extends AbsRxHermesFragment {

    @Inject
    protected DataLayer mDataLayer;

    /**
     * Emits once, in onDestroy; takeUntil in bindLifecycle completes every bound stream then.
     */
    private final PublishSubject<Void> mDestroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restore(this, BaseFragment.class, getArguments());
        AppComponent.Instance.get().inject(this);
        // Paired with unregisterAnnotatedReceiver in onDestroy.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity has finished its onCreate by now, so subclasses may use both the view
        // and the activity.
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        // Fired before super.onDestroy, so no result reaches a destroyed page.
        mDestroyed.onNext(null);
        super.onDestroy();
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * 请求在后台执行，结果在主线程送达，页面销毁后不再送达
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(mDestroyed);
    }

    protected void showMessage(String message) {
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把参数中的值填入目标（到 top 为止各层）的 @Restore 字段
     */
    static void restore(Object target, Class<?> top, Bundle data) {
        // With no arguments, every field keeps its default.
        if (data == null) {
            return;
        }
        // Walks from the runtime class up to and including top. For example, a subclass of
        // BaseFragment with top BaseFragment visits the subclass, then BaseFragment, and then
        // stops. top must be the target's class or one of its superclasses, or c runs past Object
        // to null.
        for (Class<?> c = target.getClass(); c != top.getSuperclass(); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // A field without @Restore, or a key missing from the bundle, gives null, and such
                // fields are left alone.
                Object value = restore == null ? null : data.get(restore.value());
                // a primitive field takes its boxed value (the wrapper class is that of an array element)
                Class<?> type = field.getType().isPrimitive()
                        ? Array.get(Array.newInstance(field.getType(), 1), 0).getClass() : field.getType();
                // Only a value of the field's type, or of its wrapper for a primitive, is set. An
                // int field with Integer 3 in the bundle gets 3, while the String "3" is ignored
                // rather than throwing.
                if (value != null && type.isInstance(value)) {
                    // Needed because @Restore fields are usually private, as ContainerActivity's
                    // are.
                    field.setAccessible(true);
                    try {
                        field.set(target, value);
                    } catch (IllegalAccessException e) {
                        // Rethrows the checked exception as an unchecked one that names the field.
                        throw new IllegalStateException(field.toString(), e);
                    }
                }
            }
        }
    }
}
