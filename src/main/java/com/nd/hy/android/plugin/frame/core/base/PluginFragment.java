/*
 * Carries a plugin's layout. newInstance gives the fragment its plugin, onCreateView inflates the
 * layout resource named in the plugin's entry, and onViewCreated hands the view back so the plugin
 * can bind it and finish being created.
 */
package com.nd.hy.android.plugin.frame.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a plugin's layout (named in its entry) and hands the view to the plugin.
 */
public class PluginFragment extends Fragment {

    private BasePlugin mPlugin;

    public static PluginFragment newInstance(BasePlugin plugin) {
        PluginFragment fragment = new PluginFragment();
        // The plugin is held in a field, not in the arguments, so a fragment the system recreates
        // has no plugin.
        fragment.mPlugin = plugin;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPlugin == null) { // made again by the system after its plugin went
            return null;
        }
        // The layout is resolved by name at run time; getIdentifier returns 0 when the package has
        // no layout of that name.
        int layout = getResources().getIdentifier(mPlugin.getPluginEntry().getLayout(), "layout",
                getContext().getPackageName());
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is reached only with a view, because Fragment calls onViewCreated only when
        // onCreateView returned one; the null-plugin case above never gets here.
        mPlugin.onViewMade(view);
    }
}
