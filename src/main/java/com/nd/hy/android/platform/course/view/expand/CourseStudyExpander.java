/*
 * Hosts course-study plugins inside an activity and relays course, resource, record and tab events
 * to them. The static start method wraps the activity in a CourseStudyDelegate, passes it through
 * the private builder with the configuration, container id and course info, and starts a
 * PluginApplication in that container. Each listener method walks the PluginManager's plugin list
 * in order, casting every entry to AbsCsPlugin. Plugins in turn call back through the getters here
 * for size, course info, tab, configuration and study state, most of which are answered by the
 * delegate or the plugin application.
 */
package com.nd.hy.android.platform.course.view.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.listener.OnCourseListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceRecordListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnStudyTabItemChangeListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.core.exception.EnvironmentException;
import com.nd.hy.android.reader.core.exception.NullPointerAppDelegateException;

import java.util.Iterator;
import java.util.List;

public class CourseStudyExpander extends IPluginApplication implements OnCourseListener, OnResourceListener,
                                                                       OnResourceRecordListener, OnStudyTabItemChangeListener {
    /**
     * Returned by getAppId as this application's identifier to the plugin framework.
     */
    public final static String ID = "com.nd.hy.android.platform.course.view.CourseStudyExpander";

    /**
     * Supplies the host activity's context, fragment manager, action bar, current tab, study state
     * and finish behaviour; the constructor rejects null.
     */
    private CourseStudyDelegate mAppDelegate;
    /**
     * Id of the view container that start hands to the plugin application.
     */
    private int mContainerId;
    private CourseStudyConfiguration mConfiguration;
    /**
     * Current course, set at build time and replaced on each onCourseUpdate.
     */
    private PlatformCourseInfo mPlatformCourseInfo;
    private PluginApplication<CourseStudyExpander> mPluginApplication;

    /**
     * Lets any plugin veto an action: plugins are asked in list order, and the first false stops
     * the loop and returns false, so later plugins are not asked. With no plugin list, or when an
     * exception is thrown (for example by an entry that is not an AbsCsPlugin), the method returns
     * true and the action goes ahead.
     */
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        try {
            List<Plugin> list = getPluginManager().getPluginList();
            if (list != null) {
                for (Plugin plugin : list) {
                    AbsCsPlugin dPlayerPlugin = ((AbsCsPlugin) plugin);
                    if (!dPlayerPlugin.onBeforeResourceAction(action, platformResource)) {
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return true;
    }

    /**
     * Notifies plugins in list order; an exception from any plugin is swallowed and ends the loop,
     * so plugins after it miss the event. The screen-size, tab, record and course relays below
     * follow the same pattern.
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        try {
            List<Plugin> list = getPluginManager().getPluginList();
            if (list != null) {
                for (Plugin plugin : list) {
                    AbsCsPlugin dPlayerPlugin = ((AbsCsPlugin) plugin);
                    dPlayerPlugin.onResourceAction(action, platformResource);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        try {
            List<Plugin> list = getPluginManager().getPluginList();
            if (list != null) {
                for (Plugin plugin : list) {
                    AbsCsPlugin dPlayerPlugin = ((AbsCsPlugin) plugin);
                    dPlayerPlugin.onPlayerScreenSizeChanged(isFullScreen);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        try {
            List<Plugin> list = getPluginManager().getPluginList();
            if (list != null) {
                for (Plugin plugin : list) {
                    AbsCsPlugin dPlayerPlugin = ((AbsCsPlugin) plugin);
                    dPlayerPlugin.onStudyTabChanged(studyTabItem);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onRecordResource(PlatformResource platformResource) {
        try {
            List<Plugin> list = getPluginManager().getPluginList();
            if (list != null) {
                for (Plugin plugin : list) {
                    AbsCsPlugin dPlayerPlugin = ((AbsCsPlugin) plugin);
                    dPlayerPlugin.onRecordResource(platformResource);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        try {
            // Stored before dispatch, so plugins calling getCourseInfo during the callback see the
            // new course, and the value is kept even if a plugin throws.
            mPlatformCourseInfo = platformCourseInfo;
            List<Plugin> list = getPluginManager().getPluginList();
            if (list != null) {
                for (Plugin plugin : list) {
                    AbsCsPlugin dPlayerPlugin = ((AbsCsPlugin) plugin);
                    dPlayerPlugin.onCourseUpdate(platformCourseInfo);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds an expander around the activity and starts its plugins in the given container before
     * returning it.
     */
    public static CourseStudyExpander start(FragmentActivity fragmentActivity,
                                            CourseStudyConfiguration configuration, int container,
                                            PlatformCourseInfo courseInfo) {
        CourseStudyExpander courseStudyExpander = new CourseStudyExpanderBuilder()
                .setAppDelegate(new CourseStudyDelegate(fragmentActivity) {

                    @Override
                    public FragmentManager getFragmentManager() {
                        return mFragmentActivity.getSupportFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return mFragmentActivity;
                    }

                    // The action bar, tab and study-state methods cast the activity to
                    // CourseStudyActivity, so they work only when it is one; context and fragment
                    // manager work with any FragmentActivity.
                    @Override
                    public ActionBar getActionBar() {
                        CourseStudyActivity courseStudyActivity = ((CourseStudyActivity) mFragmentActivity);
                        return courseStudyActivity.getSupportActionBar();
                    }

                    @Override
                    public StudyTabItem getStudyTabItem() {
                        CourseStudyActivity courseStudyActivity = ((CourseStudyActivity) mFragmentActivity);
                        return courseStudyActivity.getCurrentTabItem();
                    }

                    @Override
                    public boolean isStudyState() {
                        CourseStudyActivity courseStudyActivity = ((CourseStudyActivity) mFragmentActivity);
                        return courseStudyActivity.isStudyState();
                    }

                    // Finishing goes through the activity's back handling rather than closing the
                    // activity directly.
                    @Override
                    public void finish() {
                        mFragmentActivity.onBackPressed();
                    }
                })
                .setConfiguration(configuration)
                .setContainerId(container)
                .setCourseInfo(courseInfo)
                .build();
        courseStudyExpander.start();
        return courseStudyExpander;
    }

    /**
     * Fails fast on a missing delegate or a delegate without a fragment manager before any plugin
     * application is created.
     */
    private CourseStudyExpander(CourseStudyExpanderBuilder builder) {
        this.mAppDelegate = builder.appDelegate;
        this.mContainerId = builder.containerId;
        this.mConfiguration = builder.configuration;
        this.mPlatformCourseInfo = builder.courseInfo;

        if(this.mAppDelegate == null){
            throw new NullPointerAppDelegateException();
        }

        // The instanceof test is false only when getFragmentManager returns null, since its
        // declared type is already FragmentManager.
        if(!(this.mAppDelegate.getFragmentManager() instanceof FragmentManager)){
            throw new EnvironmentException();
        }

        // The configuration must not be null here, because its plugin path is read to build the
        // plugin application.
        mPluginApplication = new PluginApplication<CourseStudyExpander>(this, mConfiguration.getPluginPath());
    }

    /**
     * Starts the plugins into the container id given at build time.
     */
    public void start() {
        mPluginApplication.start(mContainerId);
    }

    public void stop() {
        mPluginApplication.stop();
    }

    @Override
    public String getAppId() {
        return ID;
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    /**
     * The relay methods look the plugin list up through this on every event rather than caching
     * it.
     */
    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    public ActionBar getActinBar() {
        return mAppDelegate.getActionBar();
    }

    @Override
    public void setFullScreen(boolean b) {

    }

    /**
     * Full-screen state is not tracked here, so this reports false whatever setFullScreen was
     * given.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Width and height come from the plugin application; AbsCsPlugin exposes them to plugins as
     * app width and height.
     */
    public int getWidth() {
        return mPluginApplication.getWidth();
    }

    public int getHeight() {
        return mPluginApplication.getHeight();
    }

    public PlatformCourseInfo getCourseInfo() {
        return mPlatformCourseInfo;
    }


    public StudyTabItem getStudyTabItem() {
        return mAppDelegate.getStudyTabItem();
    }

    public CourseStudyConfiguration getConfiguration() {
        return mConfiguration;
    }

    /**
     * With the delegate made by start, this ends up calling the activity's onBackPressed.
     */
    @Override
    public void finish() {
        mAppDelegate.finish();
    }

    public boolean isStudyState() {
        return mAppDelegate.isStudyState();
    }

    /**
     * Collects the constructor arguments; an uncalled setter leaves its field null or zero, and a
     * null delegate or configuration makes build throw.
     */
    private static class CourseStudyExpanderBuilder {
        private CourseStudyDelegate appDelegate;
        private int containerId;

        private CourseStudyConfiguration configuration;
        private PlatformCourseInfo courseInfo;

        public CourseStudyExpanderBuilder setConfiguration(CourseStudyConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public CourseStudyExpanderBuilder setAppDelegate(CourseStudyDelegate appDelegate) {
            this.appDelegate = appDelegate;
            return this;
        }

        public CourseStudyExpanderBuilder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public CourseStudyExpanderBuilder setCourseInfo(PlatformCourseInfo courseInfo) {
            this.courseInfo = courseInfo;
            return this;
        }

        public CourseStudyExpander build() {
            return new CourseStudyExpander(this);
        }

    }
}
