/*
 * Shows a web page in a WebView under a header bar, taking the page title, address and an optional
 * custom type from the host activity's launch intent under the keys "name", "url" and
 * "customtype". A loading state covers the page until the WebView reports the first page finished.
 * When the custom type is "viewsave", the header's right button asks for storage-write permission,
 * then draws the WebView into a bitmap and inserts it into the device's image gallery. All of this
 * runs on the fragment's own thread, and the WebView is torn down when the fragment is destroyed.
 */
package com.nd.hy.android.elearning.h5container.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.h5container.base.BaseH5ContainerFragment;
import com.nd.hy.android.elearning.h5container.utils.ToastUtil;
import com.nd.hy.android.elearning.h5container.view.H5ContainerComHeaderView;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

/**
 * 带标题栏H5容器
 */
@SuppressWarnings("VisibilityModifier")
public class CommonWebFragment extends BaseH5ContainerFragment {

    //标题
    private H5ContainerComHeaderView mCchvHead;
    //页面状态控制
    private FrameLayout mStateView;
    //内容页
    private WebView     mWebView;
    //进度框
    private FrameLayout mFlProgress;
    //外部参数
    //名称
    private String mName;
    //URL地址
    private String mUrl;
    //自定义类型，提供特殊功能按钮 如保存图片
    private String mCustomtype;
    //viewsave
    public static final String CUSTOMTYPE_VIEWSAVE = "viewsave";

    /**
     * Built in initView, and must exist before loadWeb runs, because the page-finished callback
     * calls showContent on it.
     */
    private StateViewManager mStateViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.e_h5container_fragment_com_web;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initData fills the fields that initView reads, and findView must bind
        // the views before the listener and view setup use them.
        initData();
        findView();
        initListener();
        initView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Loads a blank page and clears history before detaching and destroying, so the view
            // is emptied first. Android expects a WebView to be out of the view tree before
            // destroy is called.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Reads the host activity's intent, not the fragment arguments, so the launcher must put
        // these extras on the activity's intent.
        Intent intent = getActivity().getIntent();
        mName = intent.getStringExtra("name");
        mUrl = intent.getStringExtra("url");
        mCustomtype = intent.getStringExtra("customtype");
    }

    private void findView() {
        mCchvHead = (H5ContainerComHeaderView) findViewCall(R.id.cchv_head);
        mStateView = (FrameLayout) findViewCall(R.id.h5container_common_state);
        mWebView = (WebView) findViewCall(R.id.h5container_wv);
        mFlProgress = (FrameLayout) findViewCall(R.id.h5container_fl_progress);
    }

    private void initListener() {
        //后退事件
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        mStateViewManager = StateViewManager.in(mStateView).showModel(StateViewManager.SHOW_MODE_CENTER).build();
        // The loading state stays up until onPageFinished calls showContent. If the URL is empty,
        // loadWeb does nothing and the loading state is never cleared.
        mStateViewManager.showLoading();
        //名称
        if (!TextUtils.isEmpty(mName)) {
            mCchvHead.setTitle(mName);
        }
        //自定义类型
        if (!TextUtils.isEmpty(mCustomtype)) {
            // Only "viewsave" adds a header button. Any other non-empty value leaves the header as
            // it is.
            switch (mCustomtype) {
                case CUSTOMTYPE_VIEWSAVE:
                    mCchvHead.setRightText(R.string.e_h5container_save);
                    mCchvHead.setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkPermissions();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        loadWeb();
    }

    /**
     * 申请存储权限
     */
    private void checkPermissions() {
        if (getActivity() != null) {
            // A grant leads straight to doSave. A denial only shows the save-failed toast. Nothing
            // is requested when the fragment has no activity.
            PermissionUtil.request(getActivity(), new OnPermissionResultListener() {
                @Override
                public void onSuccess(Activity activity) {
                    doSave();
                }

                @Override
                public void onFailure(Activity activity) {
                    ToastUtil.showSignToast(R.string.e_h5container_save_fail);
                }
            }, COMMON_PERMISSION);
        }
    }

    /**
     * 保存图片操作
     */
    private void doSave() {
        //截图
        mFlProgress.setVisibility(View.VISIBLE);
        // Capture and save run one after the other on the calling thread, so the progress overlay
        // is hidden again once both have returned.
        Bitmap bitmap = capture();
        saveImage(bitmap);
        mFlProgress.setVisibility(View.GONE);
    }

    private void loadWeb() {
        if (!TextUtils.isEmpty(mUrl)) {
            WebViewDelegate.target(mWebView).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    Uri page = Uri.parse(mUrl);
                    Uri from = Uri.parse(origin);
                    boolean sameOrigin = page.getScheme() != null && page.getScheme().equalsIgnoreCase(from.getScheme())
                            && page.getHost() != null && page.getHost().equalsIgnoreCase(from.getHost())
                            && page.getPort() == from.getPort();
                    // The third argument, false, means the decision is not retained, so the prompt
                    // is decided again on the next request.
                    callback.invoke(origin, sameOrigin, false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }).defaultSettings()
              .setWebViewClient(new WebViewClient() {
                  @Override
                  public void onPageFinished(WebView view, String url) {
                      super.onPageFinished(view, url);
                      mStateViewManager.showContent();
                  }
              })
              .go(mUrl);
        }
    }

    // 保存屏幕截屏图
    private Bitmap capture() {
        // Measuring with UNSPECIFIED in both directions lets the WebView report its natural size,
        // not the on-screen size, and the layout call then applies that size before drawing.
        mWebView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mWebView.layout(0, 0, mWebView.getMeasuredWidth(), mWebView.getMeasuredHeight());
        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache();
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so the saved image has no
        // transparency.
        Bitmap bm = Bitmap.createBitmap(mWebView.getMeasuredWidth(), mWebView.getMeasuredHeight(), Bitmap.Config.RGB_565);
        // 创建一个Canvas图层
        Canvas bigcanvas = new Canvas(bm);
        // 创建画笔Paint，获得WebView截图，并画到画布上
        Paint paint = new Paint();
        int iHeight = bm.getHeight();
        bigcanvas.drawBitmap(bm, 0, iHeight, paint);
        mWebView.draw(bigcanvas);
        return bm;
    }

    /**
     * 保存到相册
     *
     * @param bitmap 预保存图片
     */
    private void saveImage(Bitmap bitmap) {
        Activity activity = getActivity();
        try {
            //保存名称
            String saveName = mName;
            if (TextUtils.isEmpty(mName)) {
                // Falls back to a fixed title when no page name was passed in.
                saveName = "CommonWebView";
            }
            //保存到相册
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, saveName, "");
            ToastUtil.showSignToast(R.string.e_h5container_save_success);
        } catch (Exception e) {
            ToastUtil.showSignToast(R.string.e_h5container_save_fail);
        }

        // The gallery refresh broadcast is sent whether or not the insert succeeded, and it
        // targets the external storage root on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //通知系统更新图库
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            scanIntent.setData(contentUri);
            activity.sendBroadcast(scanIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(
                    "file://" + Environment.getExternalStorageDirectory()));
            activity.sendBroadcast(intent);
        }
        // The bitmap is recycled here, so callers must not use it after saveImage returns.
        bitmap.recycle();
    }

    /**
     * 保存相关的常量参数
     */
    public static String[] COMMON_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
