/*
 * Shows one user's avatar full-size, taking the user id from the starting intent and loading the
 * image for it through the shared Universal Image Loader singleton. While the load runs, a
 * progress bar and a percentage label are visible, and the inner listener class updates the label
 * and hides both views when the load completes, fails or is cancelled. Tapping the image closes
 * the screen. Page start and end analytics events are sent on each resume and pause.
 */
package com.nd.sdp.uc.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.Map;

/**
 * 头像大图Activity
 */
public class BigAvatarActivity extends FragmentActivity {

	private static final String KEY_UID = "uid";

	private ImageView mBigAvatarView;
	private String mUid;
	private ProgressBar mProgressBar;
	private TextView mTvProgress;
	private String PAGE_NAME = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The ImageLoader is one instance for the whole process, so it is configured here only
		// when nothing else has initialized it yet; otherwise the existing configuration is used
		// as is.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new WeakMemoryCache())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			// Initialize ImageLoader with configuration.
			ImageLoader.getInstance().init(config);
		}
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.uc_component_activity_big_avatar);

		// The extra may be missing, leaving mUid null; initViews then skips loading and only
		// installs the close-on-tap listener.
		mUid = getIntent().getStringExtra(KEY_UID);

		// Views must be looked up before initViews, which uses mBigAvatarView and the loading
		// views.
		findViews();
		initViews();
        UcComponentUtils.useDataAnalytics(this);
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    /** {@inheritDoc} */
    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    protected void onDestroy() {
        try {
            mUid = null;
            mBigAvatarView = null;
            mProgressBar = null;
            mTvProgress = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
	private void findViews() {
		mBigAvatarView = (ImageView) this.findViewById(R.id.iv_big_avatar);
		mProgressBar = (ProgressBar) this.findViewById(R.id.pb_avatar_loading);
		mTvProgress = (TextView) this.findViewById(R.id.tv_avatar_loading);
	}

	private void initViews() {
		// The uid string must parse with Long.valueOf, for example "10086" becomes 10086L before
		// the avatar URL is requested with a size of 0.
		if (!TextUtils.isEmpty(mUid)) {
			showLoadingViews();
			String url = UCManager.getInstance().getAvatarWithUid(
					Long.valueOf(mUid), null, 0);
			BitmapDrawable bitMap = null;
			// A BitmapDrawable stored under "avatar_default_image" in the component properties
			// replaces the built-in default avatar resource as the placeholder.
			Map<String, Object> map = UcComponentUtils.getProperties();
            if(map.containsKey("avatar_default_image")) {
                bitMap = (BitmapDrawable) map.get("avatar_default_image");
            }
			if (bitMap != null) {
				// Constructing the holder starts the load; no reference is kept, because
				// ImageLoader holds it as both listeners until the load ends.
				new StaticHolder(url, bitMap);
			} else {
				new StaticHolder(url);
			}
		}

		// The listener is set even when no uid was given, so a tap closes the screen in every
		// case.
		mBigAvatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 加载中
	 */
	private void showLoadingViews() {
		// Both views are checked because onDestroy clears these fields while image callbacks may
		// still arrive afterwards.
		if (mProgressBar != null && mTvProgress != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			mTvProgress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载完成
	 */
	private void dismissLoadingViews() {
		if (mProgressBar != null && mTvProgress != null) {
			mProgressBar.setVisibility(View.GONE);
			mTvProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Each constructor builds display options that use one placeholder for loading, empty URIs and
	 * failures, caches on disk, decodes as RGB_565 and scales exactly, then passes itself as both
	 * the loading and the progress listener.
	 */
	class StaticHolder implements ImageLoadingListener,
			ImageLoadingProgressListener {

		public StaticHolder(String url) {
			this(url, R.drawable.uc_component_avatar_default);
		}

		public StaticHolder(String url, int defaultResId) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(defaultResId)
					.showImageForEmptyUri(defaultResId)
					.showImageOnFail(defaultResId).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();

			ImageLoader.getInstance().displayImage(url, mBigAvatarView,
					options, this, this);
		}

		public StaticHolder(String url, Drawable defaultBitmap) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(defaultBitmap)
					.showImageForEmptyUri(defaultBitmap)
					.showImageOnFail(defaultBitmap).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();

			ImageLoader.getInstance().displayImage(url, mBigAvatarView,
					options, this, this);
		}

		/**
		 * 图片开始加载
		 */
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if (mTvProgress != null) {
				// The label is reset so it reads from zero before the first progress update.
				mTvProgress.setText("0%");
			}
		}

		/**
		 * 图片加载失败
		 */
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			dismissLoadingViews();
		}

		/**
		 * 图片加载完成
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			dismissLoadingViews();
		}

		/**
		 * 图片加载取消
		 */
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			dismissLoadingViews();
		}

		public void onLoadingProgress(long bytesDownloaded,
				long bytesTotalUncompressed) {
		}

		/**
		 * 图片加载进度
		 */
		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			// A zero total is skipped to avoid dividing by zero; for example current 512 and total
			// 2048 give 512 * 100 / 2048 = 25, shown as "25%".
			if (total != 0 && mTvProgress != null) {
				mTvProgress.setText(current * 100 / total + "%");
			}
		}
	}
}
