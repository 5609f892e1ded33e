/*
 * Opens the big-photo viewer over only the currently selected photos instead of the whole grid.
 * onClick copies the adapter's selection into mSelectedPhotos, and the overridden getPhotoUrlList,
 * getCurrentPhoto and getPhotoSize all read that copy. The viewer's pages and counter therefore
 * stay fixed while its check boxes change the adapter's selection.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览点击图片大图
 *
 */
public class PreviewOnClickListener extends BigPhotoClickListener implements View.OnClickListener {
    private int mSize;
    private List<Photo> mSelectedPhotos = new ArrayList<>();

    public PreviewOnClickListener(Context context,
                                  PhotoGridAdapter adapter,
                                  RecyclerView recyclerView,
                                  CheckBox originalAll) {
        super(context, adapter, recyclerView, originalAll);
    }

    @Override
    public void onClick(View v) {
        // Takes a snapshot, so deselecting a photo in the viewer does not remove its page or
        // change mSize.
        mSelectedPhotos.clear();
        mSelectedPhotos.addAll(mAdapter.getSelectedPhotos());
        mSize = mSelectedPhotos.size();
        // Requires at least one selected photo; the viewer opens on the first one, with showCamera
        // false because positions index the snapshot directly.
        ImageView previewView = getPreviewView(getPhotoUrlList().get(0));
        onClick(previewView, 0, false);
    }

    /**
     * 获得已选照片的url列表
     */
    @Override
    protected ArrayList<String> getPhotoUrlList() {
        ArrayList<String> photoUrls = new ArrayList<>();
        for (Photo photo : mSelectedPhotos) {
            photoUrls.add(ImageDownloader.Scheme.FILE.wrap(photo.getPath()));
        }

        return photoUrls;
    }

    @Override
    protected Photo getCurrentPhoto(int position) {
        // Positions count within the snapshot, not the grid.
        return mSelectedPhotos.get(position);
    }

    @Override
    protected int getPhotoSize() {
        return mSize;
    }

    @Override
    public void onPageSelected(int position) {
        // Passes false because snapshot positions do not match grid positions, so scrolling the
        // grid would land on the wrong cell.
        pageSelected(position, false);
    }
}
