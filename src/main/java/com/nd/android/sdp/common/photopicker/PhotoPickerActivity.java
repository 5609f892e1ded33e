/*
 * Full-screen picker over the device's images. It queries MediaStore for file paths, newest first,
 * and hands them to a PhotoGridAdapter capped at the requested count. It wires the grid, the
 * preview button and the original box to BigPhotoClickListener and PreviewOnClickListener. The
 * adapter and those listeners call back into this activity through ChooseImageCallBack: change
 * refreshes the send and preview buttons, and sendData packs the chosen paths into a
 * PhotoPickerResult and finishes with RESULT_OK. Callers open it with start and read the answer
 * through PhotoPickerManger.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.BigPhotoClickListener;
import com.nd.android.sdp.common.photopicker.utils.ChooseImageCallBack;
import com.nd.android.sdp.common.photopicker.utils.PreviewOnClickListener;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses pictures of the device (newest first), at most the number asked for; a tap on a
 * picture shows it big, "preview" shows the chosen ones, and "send" answers their paths.
 */
public class PhotoPickerActivity extends FragmentActivity implements ChooseImageCallBack {

    /**
     * Intent extra holding the cap passed to start; it is read once, in onCreate.
     */
    private static final String KEY_MAX_COUNT = "max_count";
    /**
     * Extra key of the parcelled PhotoPickerResult in the answer intent; PhotoPickerManger reads
     * the answer by this same constant.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS_V2";

    private PhotoGridAdapter mAdapter;
    private Button mSend;
    private Button mPreview;

    /**
     * Opens for result; the answer reaches the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, int maxCount, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class)
                .putExtra(KEY_MAX_COUNT, maxCount), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);
        // The image loader is set up before the adapter exists, since each bound cell displays
        // through ImageLoader.getInstance().
        ImageLoaderIniter.INSTANCE.init();
        // A missing or non-positive cap becomes 1, e.g. max_count 0 gives a picker that allows one
        // picture.
        mAdapter = new PhotoGridAdapter(queryPhotos(), Math.max(1, getIntent().getIntExtra(KEY_MAX_COUNT, 1)), this);
        RecyclerView grid = (RecyclerView) findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(mAdapter);
        CheckBox originalAll = (CheckBox) findViewById(R.id.picker_original_all);
        originalAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps the box's state after each tap.
                mAdapter.setIsOriginal(((CheckBox) v).isChecked());
            }
        });
        // The big-picture listener gets the grid, the original box and this activity as callback,
        // so a choice made in the big view refreshes the buttons here.
        BigPhotoClickListener big = new BigPhotoClickListener(this, mAdapter, grid, originalAll);
        big.setCallBack(this, true);
        mAdapter.setOnPhotoClickListener(big);
        PreviewOnClickListener preview = new PreviewOnClickListener(this, mAdapter, grid, originalAll);
        preview.setCallBack(this, true);
        mPreview = (Button) findViewById(R.id.picker_preview);
        mPreview.setOnClickListener(preview);
        mSend = (Button) findViewById(R.id.picker_send);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // change must run after mSend and mPreview are assigned above; with nothing chosen yet,
        // both buttons start disabled and send shows its plain text.
        change();
    }

    /**
     * Only the DATA column is asked for, so each Photo holds a file path; a null cursor gives an
     * empty list and an empty grid.
     */
    private List<Photo> queryPhotos() {
        List<Photo> photos = new ArrayList<Photo>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    photos.add(new Photo(cursor.getString(0)));
                }
            } finally {
                // The finally block closes the cursor even when reading a row throws.
                cursor.close();
            }
        }
        return photos;
    }

    @Override
    public void sendData() {
        ArrayList<String> paths = new ArrayList<String>();
        for (Photo photo : mAdapter.getSelectedPhotos()) {
            paths.add(photo.getPath());
        }
        // The answer carries paths only, in the order they were chosen, since the adapter keeps
        // its selection as an ordered list.
        setResult(RESULT_OK, new Intent().putExtra(KEY_SELECTED_PHOTOS, new PhotoPickerResult(paths)));
        finish();
    }

    @Override
    public void change() {
        // Send and preview are enabled together, and only while at least one picture is chosen.
        mSend.setEnabled(mAdapter.isSendEnable());
        mSend.setText(mAdapter.getBtnText(this));
        mPreview.setEnabled(mAdapter.isSendEnable());
    }
}
