/*
 * Wires up the reader's bottom bar once the plugin is created: a page-count label, a button that
 * toggles full screen through the ReaderPlayer, and a button that asks the host to close the
 * reader. At app start it hides itself if the builder turned the bottom bar off, and each loaded
 * document updates the count.
 */
package com.nd.hy.android.reader.plugins;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.R;
import com.nd.hy.android.reader.core.model.Document;

/**
 * 阅读器底栏: the page count, full screen and close; hidden when the reader is built without it.
 */
public class ReaderBottomPlugin extends ReaderPlugin {

    private TextView mTvPageCount;

    public ReaderBottomPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        // The views are looked up in onCreated, which runs after the plugin's view exists, so
        // later callbacks can use them.
        mTvPageCount = (TextView) getView().findViewById(R.id.tv_reader_page_count);
        getView().findViewById(R.id.btn_reader_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the host's current state, so each press switches between normal and
                // full screen.
                getReaderPlayer().setFullScreen(!getReaderPlayer().isFullScreen());
            }
        });
        getView().findViewById(R.id.btn_reader_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReaderPlayer().finish();
            }
        });
    }

    @Override
    public void onAppStart() {
        if (!getReaderPlayer().isBottomViewEnabled()) {
            hide();
        }
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        // The count is the size of the Page list, placed into the string's placeholder; a list of
        // 12 pages gives 12.
        mTvPageCount.setText(getContext().getString(R.string.plt_reader_page_count, document.getPageList().size()));
    }
}
