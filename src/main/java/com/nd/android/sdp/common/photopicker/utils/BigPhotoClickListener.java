/*
 * Drives the full-screen photo viewer opened from the picker grid and keeps its overlay controls
 * in step with PhotoGridAdapter. onClick turns the adapter's paths into file URIs and starts a
 * PhotoViewPagerFragment, registering this object for page changes, view creation, long clicks and
 * finish. onViewCreated then adds a title bar and a bottom bar to the fragment's root view.
 * pageSelected and setValues refresh the per-photo check boxes, the size label and the send button
 * for each page. Selection changes go through addPhotoWhenChecked, which updates the adapter and
 * notifies ChooseImageCallBack, while onFinish drops the fragment reference and fades the overlays
 * out.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类大图显示
 *
 */
public class BigPhotoClickListener implements ViewPager.OnPageChangeListener, OnPhotoClickListener, Callback,
        OnFinishListener, OnPictureLongClickListener, OnViewCreatedListener {
    protected RecyclerView mRecyclerView;
    protected PhotoGridAdapter mAdapter;
    /**
     * Decides whether the original-image check box and the size label may appear; setCallBack
     * overwrites it.
     */
    private boolean mIsOriginal = true;
    /**
     * Assigned in onClick and cleared in onFinish; getShowCurrentPosition and onViewCreated
     * dereference it, so they rely on a live viewer.
     */
    private PhotoViewPagerFragment mPhotoViewPagerFragment;
    private RelativeLayout mTitleView;
    private RelativeLayout mBottomView;
    private CheckBox mOriginalCheck;
    private CheckBox mBigImageCheck;
    private TextView mImageSizeTv;
    /**
     * Grid-level original check box, mirrored by OriginalCheckListener when it is non-null.
     */
    private CheckBox mOriginalAll;
    private Context mContext;
    private ChooseImageCallBack mCallBack;
    private TextView mTitleCountIv;
    private Button mBottomSend;

    public BigPhotoClickListener(Context context,
                                 PhotoGridAdapter adapter,
                                 RecyclerView recyclerView,
                                 CheckBox originalAll) {
        this.mContext = context;
        this.mAdapter = adapter;
        this.mRecyclerView = recyclerView;
        this.mOriginalAll = originalAll;
    }

    public void setCallBack(ChooseImageCallBack callBack, boolean isOriginal) {
        mIsOriginal = isOriginal;
        this.mCallBack = callBack;
    }

    @Override
    public void onClick(View v, int position, boolean showCamera) {
        // With the camera cell shown, grid position 0 is the camera, so tapping cell 3 opens photo
        // index 2.
        if (showCamera) {
            position = position - 1;
        }
        ArrayList<String> strings = getPhotoUrlList();
        ArrayList<PicInfo> adapterList = new ArrayList<>();
        for (String item : strings) {
            PicInfo info = new PicInfo(item, item, null, 0L);
            adapterList.add(info);
        }

        // v is cast to ImageView, so callers must pass an ImageView or null; null starts the
        // viewer without a source view.
        if (v != null) {
            // 创建Fragment
            mPhotoViewPagerFragment = PhotoViewPagerManager.start((FragmentActivity)mContext, (ImageView)v, adapterList, position, this);
        }else{
            mPhotoViewPagerFragment = PhotoViewPagerManager.start((FragmentActivity)mContext, null, adapterList, position, this);

        }
        // Listeners are attached to the fragment that PhotoViewPagerManager.start returned, so
        // onViewCreated and page events reach this object.
        mPhotoViewPagerFragment.setOnPictureLongClickListener(this);
        mPhotoViewPagerFragment.setOnViewCreatedListener(this);
        mPhotoViewPagerFragment.addOnPageChangeListener(this);
        mPhotoViewPagerFragment.setOnFinishListener(this);
    }

    private void findTitleView(RelativeLayout title) {
        ImageView backIv = (ImageView) title.findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check covers clicks that arrive after onFinish has cleared the fragment.
                if (mPhotoViewPagerFragment != null) {
                    mPhotoViewPagerFragment.exit();
                }

            }
        });
        mBottomSend = (Button)title.findViewById(R.id.bottom_send);
        mTitleCountIv = (TextView)title.findViewById(R.id.photo_count);
        // Runs after mBottomSend and mTitleCountIv are assigned, because setBottomSendBtnState
        // writes both once mBottomSend is non-null.
        setBottomSendBtnState();
        mBottomSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.sendData();
                }
            }
        });

    }

    /**
     * 获得当前的图片url列表
     *
     * @return url列表
     */
    protected ArrayList<String> getPhotoUrlList() {
        List<String> photos = mAdapter.getCurrentPhotoPaths();
        ArrayList<String> photoUriPaths = new ArrayList<>();
        for (String path : photos) {
            photoUriPaths.add(ImageDownloader.Scheme.FILE.wrap(path));
        }
        return photoUriPaths;
    }

    /**
     * 设置发送按钮的状态
     */
    private void setBottomSendBtnState() {
        // mBottomSend is null until onViewCreated has built the title bar, so earlier calls do
        // nothing.
        if (mBottomSend != null) {
            mBottomSend.setEnabled(mAdapter.isSendEnable());
            mBottomSend.setText(mAdapter.getBtnText(mContext));
            // For example, viewing page index 0 of 5 photos passes 1 and 5 to picker_image_index.
            mTitleCountIv.setText(mContext.getString(R.string.picker_image_index, getShowCurrentPosition(), getPhotoSize()));
        }

    }

    /**
     * 获取图片总数
     *
     * @return 图片总数
     */
    protected int getPhotoSize() {
        return mAdapter.photoSize();
    }

    /**
     * 获得当前显示的位置（从1开始）
     */
    protected int getShowCurrentPosition() {
        // Converts the fragment's zero-based index to the one-based number shown to the user.
        return mPhotoViewPagerFragment.getCurrentPosition() + 1;
    }

    /**
     * 进行页面应该初始化
     *
     * @param photo 当前观察的图片
     */
    private void setValues(Photo photo) {
        if (photo == null) {
            throw new RuntimeException("Photo is null");
        }
        // The check boxes exist only after onViewCreated, so calls made before it skip the UI
        // update.
        if (mOriginalCheck != null && mBigImageCheck != null) {
            setOriginalSizeTv(photo);
            mOriginalCheck.setChecked(mAdapter.isOriginal());
            if (mAdapter.isContains(photo)) {
                mBigImageCheck.setChecked(true);
            } else {
                mBigImageCheck.setChecked(false);
            }
            // New listeners bound to this photo replace the previous page's, so clicks always act
            // on the photo now on screen.
            mOriginalCheck.setOnClickListener(new OriginalCheckListener(photo));
            mBigImageCheck.setOnClickListener(new ImageCheckListener(photo));
        }

    }

    /**
     * 是否需要展示原图的勾选项
     */
    protected boolean isOriginal() {
        return mIsOriginal;
    }

    /**
     * 获取当前位置的图片
     *
     * @param position 当前位置
     */
    protected Photo getCurrentPhoto(int position) {
        List<Photo> photos = mAdapter.getCurrentPhotos();
        return photos.get(position);
    }

    /**
     * 当点击选中checkBox时，添加图片
     *
     * @param isChecked 当前选中之后的状态
     * @param photo     当前图片
     * @throws Exception 当达到上限之后则抛出异常
     */
    private void addPhotoWhenChecked(boolean isChecked, Photo photo) throws Exception {
        // Sets the state explicitly because OriginalCheckListener calls this without the image
        // check box having been clicked.
        mBigImageCheck.setChecked(isChecked);
        if (isChecked) {
            try {
                // When the adapter refuses the photo (at its maximum count), the box is unchecked
                // again, a toast shows the limit and a plain Exception is rethrown, so the adapter
                // refresh, button update and change callback below are skipped.
                mAdapter.addPhoto(photo);
            } catch (Exception e) {
                mBigImageCheck.setChecked(false);
                Toast.makeText(mContext, mContext.getString(R.string.picker_over_max_count_tips, mAdapter.getmMaxCount()), Toast.LENGTH_LONG).show();
                throw new Exception();
            }
        } else {
            mAdapter.removePhoto(photo);
        }
        mAdapter.notifyDataSetChanged();
        setBottomSendBtnState();
        if (mCallBack != null) {
            mCallBack.change();
        }
    }

    /**
     * Refreshes the overlay for the photo at position and, when isNeedScroll is set, scrolls the
     * grid to match, adding 1 for the camera cell, the reverse of the shift in onClick.
     */
    public void pageSelected(int position, boolean isNeedScroll) {
        Photo photo = getCurrentPhoto(position);
        setValues(photo);
        setBottomSendBtnState();
        if (isNeedScroll) {
            if (mAdapter.showCamera()) {
                mRecyclerView.smoothScrollToPosition(position + 1);
            } else {
                mRecyclerView.smoothScrollToPosition(position);
            }
        }

    }

    /**
     * 设置原图大小的TextView
     *
     * @param photo 当前图片
     */
    private void setOriginalSizeTv(Photo photo) {

        //判断是否支持原图按钮的展示，并且已经选中原图
        if (mAdapter.isOriginal() && isOriginal()) {
            // Shown only when the adapter's original flag and this listener's isOriginal are both
            // true.
            mImageSizeTv.setVisibility(View.VISIBLE);
            mImageSizeTv.setText(String.format("(%s)", getOriginalImageSize(photo)));
        } else {
            mImageSizeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前图片的大小
     *
     * @param photo 当前图片
     * @return 当前图片的大小
     */
    private String getOriginalImageSize(Photo photo) {
        // Stays empty when the file is missing, so the label then reads "()".
        String sizeStr = "";
        File file = new File(photo.getPath());
        if (file.exists()) {
            sizeStr = Formatter.formatFileSize(mContext,
                    file.length());
        }
        return sizeStr;
    }

    @Override
    public ImageView getPreviewView(String url) {
        // Grid children are found by the tag equal to url; the result is null when no child
        // matches or the match is not an ImageView.
        View v = mRecyclerView.findViewWithTag(url);
        if (v != null && v instanceof ImageView) {
            v = (ImageView) v;
        } else {
            v = null;
        }
        return (ImageView) v;
    }

    @Override
    public boolean onLongClick(View view, String url, Bitmap bitmap) {
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        // The fragment's root must be a RelativeLayout, since both bars are added to it with
        // RelativeLayout rules.
        RelativeLayout mainView = (RelativeLayout) view;
        mTitleView = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.picker_override_title, mainView, false);
        mainView.addView(mTitleView);
        findTitleView(mTitleView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the bottom bar to the bottom-right of the root, spanning the full width.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBottomView = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.picker_override_bottom_view, mainView, false);
        mainView.addView(mBottomView, params);
        mOriginalCheck = (CheckBox) mBottomView.findViewById(R.id.bottom_original);
        if (isOriginal()) {
            mOriginalCheck.setVisibility(View.VISIBLE);
        } else {
            mOriginalCheck.setVisibility(View.GONE);
        }
        mBigImageCheck = (CheckBox) mBottomView.findViewById(R.id.done_iv);
        mImageSizeTv = (TextView) mBottomView.findViewById(R.id.bottom_size_tv);
        // Fills the bottom bar for the photo already on screen, since no page selection has been
        // handled yet.
        Photo photo = getCurrentPhoto(mPhotoViewPagerFragment.getCurrentPosition());
        setValues(photo);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageSelected(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFinish() {
        // Cleared before the fade so the back button's null check stops further exit calls.
        mPhotoViewPagerFragment = null;

        // One animation fades both bars from opaque to transparent over 500 ms, and setFillAfter
        // keeps them invisible afterwards.
        AlphaAnimation animation =new AlphaAnimation(1.0f,0.0f);

        animation.setDuration(500); //设置动画持续时间

        animation.setFillAfter(true); //动画执行完后是否停留在执行完的状态

        mTitleView.startAnimation(animation);
        mBottomView.startAnimation(animation);
    }

    /**
     * 当原图勾选项被点击的时候，重新调整设置下面的文件原图大小展示
     */
    public final class OriginalCheckListener implements View.OnClickListener {
        private Photo photo;

        public OriginalCheckListener(Photo photo) {
            super();
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            CheckBox box = (CheckBox) v;
            // The original flag belongs to the whole adapter, so it is mirrored to the grid-level
            // box as well.
            mAdapter.setIsOriginal(box.isChecked());
            if (mOriginalAll != null) {

                mOriginalAll.setChecked(box.isChecked());
            }
            if (photo != null) {
                setOriginalSizeTv(photo);
                try {
                    // Checking original also selects the photo if it is not selected yet; the
                    // over-limit exception is swallowed because addPhotoWhenChecked has already
                    // reverted the box and shown the toast.
                    if (box.isChecked() && !mAdapter.isContains(photo)) {
                        addPhotoWhenChecked(true, photo);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * checkBox选中时的监听
     */
    final class ImageCheckListener implements View.OnClickListener {
        private Photo photo;

        public ImageCheckListener(Photo photo) {
            super();
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            try {
                // Adds or removes the photo to match the box's new state; an over-limit exception
                // is only printed.
                addPhotoWhenChecked(checkBox.isChecked(), photo);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

    }
}
