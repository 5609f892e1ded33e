/*
 * Drives the plugin lifecycle for one host. start reads the entries from the asset file, creates
 * each plugin reflectively through its (PluginContext, PluginEntry) constructor, calls onLoad on
 * all of them and then attaches each to the container with a callback. onPluginCreated runs after
 * every attach callback and once more at the end of start, and fires onAppStart and the listener
 * the first time every plugin reports created. stop tears every plugin down, empties the manager
 * and resets the started flag.
 */
package com.nd.hy.android.plugin.frame;

import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the plugins that a configuration file in the assets lists for an application:
 * {@code <plugins><plugin id=".." class=".." layout=".." [visible="false"]/></plugins>}. Each
 * plugin is loaded once all are made; each with a layout shows its view in the container (hidden,
 * with visible="false", until the plugin shows it); the application has started once every view
 * is made.
 */
public class PluginApplication<T extends IPluginApplication> {
    private static final String TAG = "PluginApplication";

    public interface OnApplicationListener<T> {
        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }

    private final T mApplication;
    private final String mPluginPath;
    /**
     * Owned by this object and emptied by stop, so a later start repopulates it from the
     * configuration.
     */
    private final PluginManager mPluginManager = new PluginManager();
    private OnApplicationListener<T> mListener;
    private int mContainerId;
    private boolean mStarted;

    public PluginApplication(T application, String pluginPath) {
        mApplication = application;
        mPluginPath = pluginPath;
    }

    public void setOnApplicationListener(OnApplicationListener<T> listener) {
        mListener = listener;
    }

    /** Creates the listed plugins and shows their views in the container of that id. */
    public void start(int containerId) {
        mContainerId = containerId;
        PluginContext context = new PluginContext(mApplication);
        for (PluginEntry entry : readEntries()) {
            try {
                // A class lacking the two-argument constructor, or one whose constructor throws,
                // is logged and skipped; the remaining plugins still start.
                Plugin plugin = (Plugin) Class.forName(entry.getClassName())
                        .getConstructor(PluginContext.class, PluginEntry.class).newInstance(context, entry);
                mPluginManager.add(plugin);
            } catch (ReflectiveOperationException e) {
                // For a throwing constructor the cause holds the plugin's own exception, which is
                // logged in place of the reflective wrapper.
                Log.e(TAG, "plugin " + entry.getId() + " not created", e.getCause() != null ? e.getCause() : e);
            }
        }
        // Iterating a copy keeps plugins that change the manager during onLoad or attach from
        // disturbing the loop; all are loaded before any is attached.
        List<Plugin> plugins = new ArrayList<>(mPluginManager.getPluginList());
        for (Plugin plugin : plugins) {
            plugin.onLoad();
        }
        for (Plugin plugin : plugins) {
            plugin.attach(mApplication.getFragmentManager(), containerId, new Runnable() {
                @Override
                public void run() {
                    onPluginCreated();
                }
            });
        }
        // This final check covers plugins already created during attach and the empty case: with
        // no plugins the application starts right here.
        onPluginCreated();
    }

    private void onPluginCreated() {
        // mStarted limits onAppStart and the listener to a single run per start, however many
        // callbacks follow.
        if (mStarted) {
            return;
        }
        for (Plugin plugin : mPluginManager.getPluginList()) {
            if (!plugin.isCreated()) {
                return;
            }
        }
        mStarted = true;
        for (Plugin plugin : new ArrayList<>(mPluginManager.getPluginList())) {
            plugin.onAppStart();
        }
        if (mListener != null) {
            mListener.onApplicationStart(mApplication);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Tells the plugins the application ends, and removes their views. */
    public void stop() {
        // Teardown goes plugin by plugin, each fully detached before the next is touched, over a
        // copy so the loop is unaffected by changes to the manager.
        for (Plugin plugin : new ArrayList<>(mPluginManager.getPluginList())) {
            plugin.onBeforeAppDestroy();
            plugin.onAppDestroy();
            plugin.onUnLoad();
            plugin.detach();
        }
        mPluginManager.clear();
        // Resetting the flag lets a later start fire onAppStart again.
        mStarted = false;
        if (mListener != null) {
            mListener.onApplicationStop(mApplication);
        }
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public int getWidth() {
        View container = container();
        // Gives 0 when the host context is not an Activity or no view has the container id.
        return container == null ? 0 : container.getWidth();
    }

    public int getHeight() {
        View container = container();
        return container == null ? 0 : container.getHeight();
    }

    private View container() {
        return mApplication.getContext() instanceof android.app.Activity
                ? ((android.app.Activity) mApplication.getContext()).findViewById(mContainerId) : null;
    }

    private List<PluginEntry> readEntries() {
        List<PluginEntry> entries = new ArrayList<>();
        try (InputStream in = mApplication.getContext().getAssets().open(mPluginPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    PluginEntry entry = new PluginEntry(parser.getAttributeValue(null, "id"),
                            parser.getAttributeValue(null, "class"), parser.getAttributeValue(null, "layout"));
                    // Any value other than exactly false, or no attribute at all, leaves the
                    // plugin visible.
                    entry.setVisible(!"false".equals(parser.getAttributeValue(null, "visible")));
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            // A missing or malformed configuration aborts start with IllegalStateException before
            // any plugin is created.
            throw new IllegalStateException("plugin configuration " + mPluginPath + " unreadable", e);
        }
        return entries;
    }
}
