/*
 * Base activity for course screens. It gets a CourseDataLayer injected and binds its views with
 * ButterKnife. Subclasses supply getLayoutId. onBaseCreate sets that layout and then binds views,
 * and onDestroy resets the bindings before the superclass teardown. The lookup helpers cast views
 * and fragments to whatever type the caller expects.
 */
package com.nd.hy.android.platform.course.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.AppComponent;

import javax.inject.Inject;

/**
 * @Description baseViewActivity
 */
public abstract class BaseCourseActivity extends AbsRxCompatActivity {

    @Inject
    CourseDataLayer mDataLayer;

    public BaseCourseActivity() {
        // Injection happens in the constructor, so AppComponent must already be initialized
        // through CourseStudyModule before the activity is instantiated.
        AppComponent.Instance.get().inject(this);
    }

    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Must follow setContentView, because the views have to exist before ButterKnife can bind
        // them.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * 获取额外数据
     *
     * @param savedInstanceState    系统保存数据
     */
    protected Bundle getExData(Bundle savedInstanceState) {
        // On first launch this returns the intent extras, which may be null. After the activity is
        // recreated, it returns the saved bundle instead.
        return savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewFromId(int id) {
        // Unchecked cast: if T does not match the actual view type, ClassCastException is thrown
        // where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * activity 布局资源ID
     */
    abstract protected int getLayoutId();
}
