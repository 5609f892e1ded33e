/*
 * Base fragment for the e-learning pages. onCreate fills @Restore fields from the arguments and
 * then injects the data layer. createView inflates the layout and keeps it as mRootView for
 * findViewCall. onActivityCreated runs the subclass's afterCreate and then registers the fragment
 * on the event bus. onDestroyView reverses that: it unregisters and then emits on mDestroyed,
 * which ends every observable wrapped by bindLifecycle.
 */
package com.nd.hy.android.elearning.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.depend.ElearningComponent;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Base of the e-learning fragments: its layout, the data layer, and work bound to its life.
 */
public abstract class BaseEleFragment extends AbsRxHermesFragment {

    /**
     * One counter per process: the first id is 1001, and incrementAndGet gives distinct ids across
     * threads.
     */
    private static final AtomicInteger sLoaderId = new AtomicInteger(1000);

    @Inject
    ElearningDataLayer mDataLayer;

    /**
     * A PublishSubject replays nothing, so only emissions after a chain is built stop it. A chain
     * bound after onDestroyView is not ended by that earlier emission.
     */
    private final PublishSubject<Void> mDestroyed = PublishSubject.create();
    protected View mRootView;

    /** A loader id no other e-learning loader has. */
    protected static int genLoaderId() {
        return sLoaderId.incrementAndGet();
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before injection, so restored fields are already set when the
        // injected members arrive.
        restoreFields(getArguments());
        ElearningComponent.Instance.get().inject(this);
    }

    /** Fills the {@link Restore} fields from the fragment's arguments. */
    private void restoreFields(Bundle args) {
        if (args == null) {
            return;
        }
        // The walk covers the concrete class and each superclass up to, but not including,
        // BaseEleFragment, so @Restore fields declared in this class or above it are never filled.
        for (Class<?> c = getClass(); c != BaseEleFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                Object value = restore == null ? null : args.get(restore.value());
                // A missing key, a null value or a field without @Restore is skipped, and the
                // field keeps its initial value.
                if (value == null) {
                    continue;
                }
                // Primitive fields are mapped to their boxed class: a one-element int array holds
                // 0, Array.get boxes it to an Integer, and its class Integer.class is used for the
                // type check.
                Class<?> type = field.getType().isPrimitive()
                        ? Array.get(Array.newInstance(field.getType(), 1), 0).getClass() : field.getType();
                // Example: an int field with an Integer 5 under its key passes the check, and
                // field.set unboxes it. A Long under that key fails the check and is skipped
                // silently.
                if (type.isInstance(value)) {
                    try {
                        // setAccessible lets private fields be written.
                        field.setAccessible(true);
                        field.set(this, value);
                    } catch (IllegalAccessException e) {
                        // An access failure becomes an unchecked exception that names the field.
                        throw new IllegalStateException(field.toString(), e);
                    }
                }
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // afterCreate runs before registration, so event handlers never run before the subclass's
        // setup is done.
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // Precondition: createView has run, or mRootView is null.
        return (T) mRootView.findViewById(id);
    }

    protected ElearningDataLayer getDataLayer() {
        return mDataLayer;
    }

    /** The observable's work runs off the main thread; its results come on it until the view goes. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Work is subscribed on the io scheduler and delivered on the main thread. takeUntil
        // completes the chain when mDestroyed emits, so no result reaches a view that has been
        // destroyed.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(mDestroyed);
    }

    protected void showSnackBar(String message) {
        // A detached fragment or a null message shows nothing.
        if (getActivity() != null && message != null) {
            ToastUtil.toast(getActivity(), message);
        }
    }

    protected void showSnackBar(Throwable throwable) {
        if (getActivity() != null && throwable != null && throwable.getMessage() != null) {
            ToastUtil.toast(getActivity(), throwable.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes first, then the destroy signal, and only then the framework
        // teardown, so neither events nor results arrive during or after it.
        EventBus.unregisterAnnotatedReceiver(this);
        mDestroyed.onNext(null);
        super.onDestroyView();
    }
}
