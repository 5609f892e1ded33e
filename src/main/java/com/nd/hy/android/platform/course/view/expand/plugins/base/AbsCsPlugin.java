/*
 * Base class for course-study plugins: every listener hook does nothing, and the pre-action check
 * answers true, so subclasses override only what they need. Getters read size, course, tab,
 * configuration and study state from the CourseStudyExpander held by the plugin context, while
 * opening and downloading a resource are posted as events on the EventBus instead of going through
 * the expander.
 */
package com.nd.hy.android.platform.course.view.expand.plugins.base;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnCourseListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceRecordListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.lang.ref.SoftReference;

public class AbsCsPlugin extends Plugin implements OnCourseListener, OnResourceListener,
                                                   OnResourceRecordListener,
                                                   OnStudyTabItemChangeListener {

    /**
     * Held softly so the bound view can be reclaimed; getView then returns null, as it does before
     * onBindView.
     */
    private SoftReference<View> mView;

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Assumes the plugin context holds the CourseStudyExpander; any other object makes this cast
     * throw.
     */
    public CourseStudyExpander getExpander() {
        return (CourseStudyExpander) getPluginContext().get();
    }

    @Override
    final public int getAppWidth() {
        return getExpander().getWidth();
    }

    @Override
    final public int getAppHeight() {
        return getExpander().getHeight();
    }

    @Override
    final public int[] getLocationOnScreen() {
        return new int[0];
    }

    public View getView() {
        return mView != null ? mView.get() : null;
    }

    final public PlatformCourseInfo getCourseInfo() {
        return getExpander().getCourseInfo();
    }

    final public StudyTabItem getStudyTabItem() {
        return getExpander().getStudyTabItem();
    }

    final public CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    final public void finish() {
        getExpander().finish();
    }

    final public boolean isStudyState() {
        return getExpander().isStudyState();
    }

    /**
     * Posts the resource under the tag eOnOpenResource, to be handled by whatever subscribes to
     * that tag.
     */
    final public void openPlatformResource(PlatformResource platformResource) {
        EventBus.postEvent("eOnOpenResource", platformResource);
    }

    final public void downloadPlatformResource(PlatformResource platformResource) {
        EventBus.postEvent("eOnDownloadResource", platformResource);
    }

    /**
     * Answering true means a plugin that does not override this never blocks an action in the
     * expander's veto loop.
     */
    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource platformResource) {

    }

    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {

    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {

    }

    @Override
    public void onBindView(View view) {
        mView = new SoftReference<View>(view);
    }

    /**
     * Unchecked cast to the caller's type, so a wrong T fails only where the result is used; the
     * view must still be bound, since getView returns null otherwise.
     */
    public <T> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    @Override
    public void onRecordResource(PlatformResource platformResource) {

    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformResource) {

    }

    /**
     * Runs the framework's back handling, logs the plugin id, then asks the expander to finish the
     * study screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(CourseStudyActivity.class.getSimpleName(),"onBackPressed : " + getId());
        finish();
    }
}
