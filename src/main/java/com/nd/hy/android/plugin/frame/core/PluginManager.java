/*
 * Holds the application's plugins in an ArrayList, in the order they were added, finds one by id
 * and broadcasts mode changes. The list is live: getPluginList returns the same list that add and
 * clear change.
 */
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.core.model.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of one application, in the order of its configuration.
 */
public class PluginManager {
    private final List<Plugin> mPlugins = new ArrayList<>();

    public void add(Plugin plugin) {
        mPlugins.add(plugin);
    }

    public void clear() {
        mPlugins.clear();
    }

    public List<Plugin> getPluginList() {
        return mPlugins;
    }

    /** The plugin of that id (as the configuration lists it), or null. */
    public Plugin getPlugin(String id) {
        for (Plugin plugin : mPlugins) {
            // Calling equals on id puts the null check on the caller: a null id throws
            // NullPointerException, and a plugin whose id is null never matches. When ids repeat,
            // the plugin added first wins.
            if (id.equals(plugin.getId())) {
                return plugin;
            }
        }
        return null;
    }

    /** Tells each plugin that the application changed between small and full screen. */
    public void notifyModeChanged(Mode mode) {
        // Iterating over a copy lets a plugin add or remove plugins inside onModeChanged without a
        // ConcurrentModificationException.
        for (Plugin plugin : new ArrayList<>(mPlugins)) {
            plugin.onModeChanged(mode);
        }
    }
}
