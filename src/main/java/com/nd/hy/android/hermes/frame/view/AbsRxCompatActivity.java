/*
 * Adds three services to AppCompatActivity in a fixed onCreate order: Restore-annotated fields are
 * filled, the subclass builds in onBaseCreate, the page joins the event bus, and then afterCreate
 * runs. Fields are read from the saved state after a re-creation and from the start intent's
 * extras otherwise. onSaveInstanceState writes them back under the same keys. bind ties an
 * observable to the page's life through a subject that fires once, in onDestroy.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;
import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Base of the app's pages: fills its {@link Restore} fields from the start extras or the saved
 * state, receives the event bus's events while it lives, and binds work to its life.
 */
public abstract class AbsRxCompatActivity extends AppCompatActivity {

    /**
     * Emits only in onDestroy; a PublishSubject does not replay, so an observable bound after that
     * point is not ended by it.
     */
    private final PublishSubject<Void> mDestroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filling fields before super.onCreate means they are set before anything super.onCreate
        // triggers and before onBaseCreate reads them.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    /** Runs before the window is made: the {@link Restore} fields are filled here. */
    protected void beforeCreate(Bundle savedInstanceState) {
        // A saved state wins over the extras: after a re-creation the intent's extras are not read
        // at all.
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (data == null) {
            return;
        }
        for (Field field : restoreFields()) {
            // The annotation's value is the Bundle key; an absent key gives null and leaves the
            // field at its default.
            Object value = data.get(field.getAnnotation(Restore.class).value());
            // a primitive field takes its boxed value (the wrapper class is that of an array element)
            Class<?> type = field.getType().isPrimitive()
                    ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(field.getType(), 1), 0).getClass() : field.getType();
            // For an int field, Array.newInstance(int.class, 1) holds 0, and Array.get boxes it to
            // an Integer, so type is Integer and a stored Integer passes; a value of any other
            // type is skipped without error.
            if (value != null && type.isInstance(value)) {
                try {
                    field.set(this, value);
                } catch (IllegalAccessException e) {
                    // A reflection failure becomes an unchecked exception naming the field;
                    // restoreFields has already made each field accessible.
                    throw new IllegalStateException(field.toString(), e);
                }
            }
        }
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Field field : restoreFields()) {
            try {
                Object value = field.get(this);
                String key = field.getAnnotation(Restore.class).value();
                // Parcelable is tried first, so a value that is both goes in as Parcelable. Boxed
                // primitives are Serializable and are saved. A null value, or one that is neither,
                // is not written and is missing on restore.
                if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(field.toString(), e);
            }
        }
    }

    private java.util.List<Field> restoreFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        // Walks from the concrete class up to, but not including, this base, so annotated fields
        // on every subclass level are found.
        for (Class<?> c = getClass(); c != AbsRxCompatActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The observable's work runs off the main thread; its results come on it until the page goes. */
    protected <T> Observable<T> bind(Observable<T> observable) {
        // Subscription happens on the io scheduler, results are delivered on the main thread, and
        // the stream completes when mDestroyed fires.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(mDestroyed);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the page is on the bus only from onCreate to
        // onDestroy.
        EventBus.unregisterAnnotatedReceiver(this);
        // Firing mDestroyed ends every stream made by bind, so no result is delivered to the page
        // after this point.
        mDestroyed.onNext(null);
        super.onDestroy();
    }
}
