/*
 * Shows the reader's main content. onCreated finds the views, sets up a RecyclerView over mPages
 * and loads the cover through Glide if one was given. The loading callbacks then switch the
 * message between loading, progress and failure. When a document arrives, mPages is refilled with
 * one entry per page, either a Bitmap for each rendered PDF page or a string location for picture
 * pages, and PageAdapter binds each kind to an ImageView.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.R;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读内容: the cover while the document loads, its progress or failure, then its pages.
 */
public class ReaderContentPlugin extends ReaderPlugin {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private ImageView mIvCover;
    private RecyclerView mRvPages;
    /**
     * Holds only Bitmap or String items; onBindViewHolder relies on every item being one of the
     * two.
     */
    private final List<Object> mPages = new ArrayList<>();

    public ReaderContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        mTvTitle = (TextView) getView().findViewById(R.id.tv_reader_title);
        mTvMessage = (TextView) getView().findViewById(R.id.tv_reader_message);
        mIvCover = (ImageView) getView().findViewById(R.id.iv_reader_cover);
        mRvPages = (RecyclerView) getView().findViewById(R.id.rv_reader_pages);
        // LinearLayoutManager defaults to vertical, so the pages stack from top to bottom.
        mRvPages.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPages.setAdapter(new PageAdapter());
        // Without a cover URL, the cover view keeps whatever the layout gives it.
        if (getReaderPlayer().getCoverUrl() != null) {
            Glide.with(getContext()).load(getReaderPlayer().getCoverUrl()).into(mIvCover);
        }
    }

    @Override
    public void onDocLoadingStart() {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(R.string.plt_reader_loading);
    }

    @Override
    public void onDocLoading(int progress) {
        // The progress value fills the string's placeholder, for example 45 for 45 percent.
        mTvMessage.setText(getContext().getString(R.string.plt_reader_progress, progress));
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        mTvTitle.setText(document.getTitle());
        // Cleared first, so a second document replaces the first instead of being appended to it.
        mPages.clear();
        if (document.getDocType() == Document.Type.PDF) {
            // The whole PDF is rendered right here, on the thread this callback runs on, which is
            // the main thread because ReaderPlayer.dispatch posts there.
            mPages.addAll(renderPdf(document.getDocUri()));
        } else {
            for (Page page : document.getPageList()) {
                // A null document URI means each page URL is complete. Otherwise the two are
                // joined by plain concatenation, so "docs/" and "p1.png" give "docs/p1.png", and
                // the URI must end with its own separator.
                mPages.add(document.getDocUri() == null ? page.getPageUrl() : document.getDocUri() + page.getPageUrl());
            }
        }
        mIvCover.setVisibility(View.GONE);
        // The message stays visible only when there is nothing to show, for example when a PDF
        // failed to render and left mPages empty.
        mTvMessage.setVisibility(mPages.isEmpty() ? View.VISIBLE : View.GONE);
        mTvMessage.setText(R.string.plt_reader_no_page);
        mRvPages.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(R.string.plt_reader_failed);
    }

    private List<Bitmap> renderPdf(String path) {
        List<Bitmap> pages = new ArrayList<>();
        // try-with-resources closes the renderer, which owns the file descriptor, whether
        // rendering succeeds or not.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Each page becomes a bitmap at its PDF size in points, at 4 bytes per pixel with
                // ARGB_8888; a 612 by 792 page takes 612 × 792 × 4 = 1,939,104 bytes.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Each page is closed before the next one is opened, because PdfRenderer allows
                // only one open page at a time.
                page.close();
                pages.add(bitmap);
            }
        } catch (Exception | LinkageError e) {
            // Other failures keep the pages already rendered, so a PDF that breaks partway through
            // still shows its first pages.
            Log.e("ReaderContent", "pdf " + path + " not shown", e);
        } catch (OutOfMemoryError e) {
            // On running out of memory, every bitmap made so far is recycled and the list is
            // emptied, so the document shows no pages instead of holding on to that memory.
            for (Bitmap bitmap : pages) {
                bitmap.recycle();
            }
            pages.clear();
            Log.e("ReaderContent", "pdf " + path + " not shown", e);
        }
        return pages;
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // With fit width, the view takes its height from the image's aspect ratio and the
            // image is scaled to the full width; otherwise images are only shrunk to fit and are
            // never enlarged.
            view.setAdjustViewBounds(getReaderPlayer().isFitWidth());
            view.setScaleType(getReaderPlayer().isFitWidth() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object page = mPages.get(position);
            ImageView view = (ImageView) holder.itemView;
            if (page instanceof Bitmap) {
                view.setImageBitmap((Bitmap) page);
            } else {
                String uri = (String) page;
                // A string starting with "http", which includes "https", is loaded as it is;
                // anything else is treated as a local path and turned into a file URI.
                Glide.with(getContext()).load(uri.startsWith("http") ? uri : Uri.fromFile(new File(uri)).toString()).into(view);
            }
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }
    }
}
