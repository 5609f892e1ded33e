/*
 * Full-screen ViewPager of PicInfo pictures, added over the activity content by
 * PhotoViewPagerManager through newInstance. Each page at once shows a borrowed preview drawable,
 * either the tapped ImageView's for the opening page or the Callback's view for the others, and
 * ImageLoader then replaces it with the url's picture. A tap on a page calls exit, which tells the
 * OnFinishListener and removes the fragment; a long press hands the url and the current bitmap to
 * the OnPictureLongClickListener. Page listeners added before the view exists are kept and
 * attached once the pager is made.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one a page, over the activity that opened it.
 */
public class PhotoViewPagerFragment extends Fragment {

    /**
     * Starts empty, so a fragment the system rebuilds without newInstance is caught by the check
     * in onCreate.
     */
    private List<PicInfo> mInfos = new ArrayList<PicInfo>();
    private int mPosition;
    private Callback mCallback;
    private ImageView mFrom;
    private ViewPager mPager;
    /**
     * Kept so the listeners outlive the view: onCreateView attaches all of them to each new pager.
     */
    private final List<ViewPager.OnPageChangeListener> mPageListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    private OnPictureLongClickListener mLongClickListener;
    private OnViewCreatedListener mViewCreatedListener;
    private OnFinishListener mFinishListener;

    static PhotoViewPagerFragment newInstance(ImageView from, List<PicInfo> infos, int position, Callback callback) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        // Retained across configuration changes, so the fields set here, which are not in
        // arguments, survive a rotation.
        fragment.setRetainInstance(true);
        fragment.mFrom = from;
        // The list is copied, so later changes to the caller's list do not reach the pager.
        fragment.mInfos = new ArrayList<PicInfo>(infos);
        fragment.mPosition = position;
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after the process was gone, the viewer has no pictures to show: it closes.
        if (mInfos.isEmpty()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loader is set up before any page binds, since instantiateItem calls
        // ImageLoader.getInstance().
        ImageLoaderIniter.INSTANCE.init();
        RelativeLayout root = new RelativeLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        // A clickable root takes the touches, so they do not reach the activity's views
        // underneath.
        root.setClickable(true);
        mPager = new ViewPager(getContext());
        mPager.setAdapter(new Pictures());
        // setCurrentItem must come after setAdapter; without an adapter the pager has no pages to
        // move to.
        mPager.setCurrentItem(mPosition);
        // These listeners are attached after the initial setCurrentItem, so they are not told of
        // it.
        for (ViewPager.OnPageChangeListener listener : mPageListeners) {
            mPager.addOnPageChangeListener(listener);
        }
        root.addView(mPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewCreatedListener != null) {
            mViewCreatedListener.onViewCreated(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the tapped view keeps the retained fragment from holding the old activity's
        // view; after a rotation the opening page falls back to the callback's preview.
        mFrom = null;
    }

    /** The page shown (the one asked for until the view is made). */
    public int getCurrentPosition() {
        // Before onCreateView this is mPosition; opened at 2 and swiped once forward, the pager
        // answers 3.
        return mPager == null ? mPosition : mPager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListeners.add(listener);
        // A pager that exists already gets the listener at once; the list keeps it for later
        // pagers.
        if (mPager != null) {
            mPager.addOnPageChangeListener(listener);
        }
    }

    public void setOnPictureLongClickListener(OnPictureLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mViewCreatedListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mFinishListener = listener;
    }

    /** Closes the viewer. */
    public void exit() {
        if (mFinishListener != null) {
            mFinishListener.onFinish();
        }
        // With no fragment manager the fragment is not attached, so there is nothing to remove;
        // allowing state loss lets a tap after onSaveInstanceState remove it without throwing.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private class Pictures extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PicInfo info = mInfos.get(position);
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The opening page borrows the tapped view when there is one; otherwise the callback,
            // if any, is asked by url. Opened at 1 with a tapped view, page 1 uses that view and
            // pages 0 and 2 ask the callback.
            ImageView preview = position == mPosition && mFrom != null ? mFrom
                    : mCallback == null ? null : mCallback.getPreviewView(info.getUrl());
            if (preview != null) {
                // The drawable is shared, not copied, and shows until the loader sets the full
                // picture.
                image.setImageDrawable(preview.getDrawable());
            }
            ImageLoader.getInstance().displayImage(info.getUrl(), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Drawable drawable = image.getDrawable();
                    // Only a BitmapDrawable gives a bitmap; while any other drawable shows, the
                    // listener gets null.
                    Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                    // With no listener, the long press is not consumed.
                    return mLongClickListener != null && mLongClickListener.onLongClick(v, info.getUrl(), bitmap);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
