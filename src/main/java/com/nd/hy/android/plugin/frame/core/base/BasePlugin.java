/*
 * Ties a plugin to its fragment, and attach must come first. A plugin without a layout is created
 * at once; a plugin with a layout gets a PluginTransaction that adds a PluginFragment, whose view
 * comes back through onViewMade before created runs. created sets the flag, calls the onCreated
 * hook and then the caller's callback. show, hide and isVisible go through the transaction: before
 * attach or after detach they do nothing, and isVisible reports false.
 */
package com.nd.hy.android.plugin.frame.core.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.delegate.AbsTransaction;
import com.nd.hy.android.plugin.frame.core.delegate.PluginTransaction;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin's place in its application: a plugin with a layout shows it in a fragment added to the
 * application's container, shown and hidden through a {@link AbsTransaction}.
 */
public abstract class BasePlugin {

    private final PluginEntry mPluginEntry;
    /**
     * Null until attach for a plugin with a layout, null for good for one without, and null again
     * after detach; every view operation checks it.
     */
    private AbsTransaction mTransaction;
    private Runnable mOnCreated;
    private boolean mCreated;

    public BasePlugin(PluginEntry pluginEntry) {
        mPluginEntry = pluginEntry;
    }

    public String getId() {
        return mPluginEntry.getId();
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    /** The tag of the plugin's fragment. */
    public String getTag() {
        // Adding the identity hash means two plugin instances with the same id normally get
        // different fragment tags, for example two readers that both list a plugin with the same
        // id.
        return "plugin:" + getId() + "@" + System.identityHashCode(this);
    }

    /** Makes the plugin's view in the container; {@code onCreated} runs once the plugin is ready. */
    public void attach(FragmentManager fragmentManager, int containerId, Runnable onCreated) {
        // Stored before the branch, because created may run right here, synchronously, for a
        // plugin without a layout.
        mOnCreated = onCreated;
        // A null layout means no view, so onBindView is never called for such a plugin.
        if (mPluginEntry.getLayout() == null) {
            created();
        } else {
            mTransaction = new PluginTransaction(fragmentManager, containerId);
            mTransaction.newAndHold(this);
        }
    }

    /** Called by the plugin's fragment once its view is made. */
    void onViewMade(View view) {
        // The view is bound before onCreated, so the hook can rely on whatever onBindView kept.
        onBindView(view);
        created();
    }

    private void created() {
        mCreated = true;
        // The subclass hook runs before the caller's callback, so the plugin is fully set up by
        // the time the application hears about it.
        onCreated();
        if (mOnCreated != null) {
            mOnCreated.run();
        }
    }

    public boolean isCreated() {
        return mCreated;
    }

    public void detach() {
        // Only a PluginTransaction can remove the fragment; the reference is dropped in every
        // case.
        if (mTransaction instanceof PluginTransaction) {
            ((PluginTransaction) mTransaction).remove(this);
        }
        mTransaction = null;
    }

    public void show() {
        if (mTransaction != null) {
            mTransaction.show(this, false);
        }
    }

    public void hide() {
        if (mTransaction != null) {
            mTransaction.hide(this);
        }
    }

    public boolean isVisible() {
        return mTransaction != null && mTransaction.isVisible(this);
    }

    public abstract void onBindView(View view);

    public abstract void onCreated();
}
