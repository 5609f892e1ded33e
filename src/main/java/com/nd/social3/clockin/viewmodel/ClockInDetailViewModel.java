/*
 * Loads a clock-in record, draws a QR code bitmap for its sign-in web page, and opens a share menu
 * for it. Each operation wraps blocking repository or helper work in Observable.create on the io
 * scheduler and handles the result on the main thread, writing it into LiveData and reporting
 * success or failure through the Response LiveData for that operation. Web addresses come from
 * getWebUrl with clockId appended. Sharing first makes sure ClockInInstance holds a share icon
 * dentry id, uploading a bundled image if needed, before postShare builds the share event map.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.CSHelperGetProperty;
import com.nd.social3.clockin.helper.CSHelperGetTokenAuth;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.ClockInInstance;
import com.nd.social3.clockin.helper.FileUtil;
import com.nd.social3.clockin.sdk.ComponentHostManager;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.cshelper.CSHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ClockInDetailViewModel extends BasicViewModel {

    private static final String TAG = "ClockInDetailViewModel";
    /**
     * Holds the last clock-in loaded by getClockIn; the one-argument getQRCodeBitmap reads its
     * clockId from here.
     */
    public MutableLiveData<ClockIn> mClockInLiveData = new MutableLiveData<>();
    public MutableLiveData<Bitmap> mQrcodeBitmapLiveData = new MutableLiveData<>();
    /**
     * Set to a Response wrapping the loaded ClockIn on success, or to instance(throwable) on any
     * error.
     */
    public MutableLiveData<BasicViewModel.Response> mGetClockInResponse = new MutableLiveData<>();
    public MutableLiveData<BasicViewModel.Response> mGetQRCodeBitmapResponse = new MutableLiveData<>();
    /**
     * Only failures are posted here; a successful share triggers the app event instead and leaves
     * this value unchanged.
     */
    public MutableLiveData<BasicViewModel.Response> mDoShareResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository;

    {
        // Runs before the constructor body, so the repository is available to every method once
        // the ViewModel exists.
        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    public ClockInDetailViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @SuppressLint("CheckResult")
    public void getClockIn(String bizContextId, String clockId) {
        // An exception thrown by the repository goes to the error consumer. A null ClockIn is also
        // rejected by RxJava's onNext and arrives there as an error, so observers see a failed
        // Response rather than a null value.
        Observable.create(subscribe -> {
            ClockIn clockIn = mClockInRepository.get(bizContextId, clockId);
            subscribe.onNext(clockIn);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ClockIn clockIn = (ClockIn) o;
                    mClockInLiveData.setValue(clockIn);
                    mGetClockInResponse.setValue(new BasicViewModel.Response(clockIn));
                }, throwable -> {
                    mGetClockInResponse.setValue(instance(throwable));
                });
    }

    @SuppressLint("CheckResult")
    public void getQRCodeBitmap(String bizContextId, String clockId) {
        Observable.create(subscribe -> {
            // With a web host h, getWebUrl gives "h/portal/m/signin/qrcode" and appendClockId
            // turns it into "h/portal/m/signin/qrcode?clockId=42" for clockId 42. Bitmap creation
            // stays on the io thread.
            String url = appendClockId(getWebUrl(bizContextId), clockId);
            Bitmap bitmap = ClockInHelper.createQRCode(getContext(), url);
            subscribe.onNext(bitmap);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Bitmap qrcodeBitmap = (Bitmap) o;
                    mQrcodeBitmapLiveData.setValue(qrcodeBitmap);
                    mGetQRCodeBitmapResponse.setValue(new BasicViewModel.Response(qrcodeBitmap));
                }, throwable -> {
                    mGetQRCodeBitmapResponse.setValue(instance(throwable));
                });
    }

    @SuppressLint("CheckResult")
    public void getQRCodeBitmap(String bizContextId) {
        // If getClockIn has not produced a value yet, nothing is requested and no response is
        // posted.
        if (mClockInLiveData.getValue() != null) {
            String clockId = mClockInLiveData.getValue().getClockId();
            getQRCodeBitmap(bizContextId, clockId);
        }
    }


    /**
     * Keeps the fixed debug address unless the "appid" environment value is non-empty, in which
     * case it uses the repository's config for this context.
     */
    private String getUrl(String bizContextId) throws DaoException {
        String url = "http://debug.portal.example/portal/m/signin/qrcode?X-Host=APP_HOST_ID.portal.example";
        String appid = AppFactory.instance().getEnvironment("appid", "");
        if (!StringUtils.isEmpty(appid)) {
            url = mClockInRepository.getConfig(bizContextId);
        }
        return url;
    }

    /**
     * 因为分享需要图片的dentryId
     * 这里去uploadFileByToken上传
     */
    public void doShare(final Context context, ClockIn clockIn, String bizContextId) {
        // Once a dentry id is cached on the singleton, later shares skip the asset copy and upload
        // and go straight to postShare.
        if (TextUtils.isEmpty(ClockInInstance.instance().shareIconDentryId)) {

            Observable.create(subscribe -> {
                // Copies the bundled share image out of assets on the io thread and emits its
                // local path.
                final String path = FileUtil.putAssetsToSdCard(context, "clockin_default_share.png");
                subscribe.onNext(path);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {

                        @Override
                        public void accept(Object o) throws Exception {
                            String localPath = (String) o;
                            File f = new File(localPath);
                            // If the copied file is missing, neither the upload nor any response
                            // happens, so the caller gets no result.
                            if (f.exists()) {
                                CSHelper.uploadFileByToken(localPath, new IUploadProcessListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(ImAppFix.class);
                                        }
                                    }

                                    @Override
                                    public void onNotifyProgress(String s, long l, long l1, float v) {
                                    }

                                    @Override
                                    public void onNotifySuccess(String s, Dentry dentry) {
                                        // Caches the uploaded icon id before postShare, which
                                        // depends on it being non-empty.
                                        ClockInInstance.instance().shareIconDentryId = dentry.getDentryId().toString();
                                        postShare(context, clockIn, bizContextId);
                                    }

                                    @Override
                                    public void onNotifyFail(String s, Exception e) {
                                        Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
                                        mDoShareResponse.setValue(response);
                                    }
                                }, CSHelperGetTokenAuth.getInstance(() -> bizContextId), CSHelperGetProperty.getInstance());
                            }
                        }

                    }, throwable -> {
                        // Reached when copying the asset fails.
                        Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
                        mDoShareResponse.setValue(response);
                    });

        } else {
            postShare(context, clockIn, bizContextId);
        }
    }

    private void postShare(Context context, ClockIn clockIn, String bizContextId) {
        // Checked again because postShare is also called right after an upload, and it cannot
        // build a share without an icon id.
        if (TextUtils.isEmpty(ClockInInstance.instance().shareIconDentryId)) {
            Response response = new Response(-1, getResources().getString(R.string.clockin_common_error_system), null);
            mDoShareResponse.setValue(response);
        } else {
            Observable.create(subscribe -> {
                // The host lookup may hit the repository, so it runs on the io thread.
                String url = getWebUrl(bizContextId);
                subscribe.onNext(url);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        String webHost = (String) o;
                        // With no host there is no page to link, so the share is reported as
                        // failed with the empty-host message.
                        if (TextUtils.isEmpty(webHost)) {
                            Response response = new Response(-1, getResources().getString(R.string.clockin_share_empty_host), null);
                            mDoShareResponse.setValue(response);
                        } else {
                            MapScriptable<String, Object> map = new MapScriptable<>();
                            map.put("shareTitle", getResources().getString(R.string.clockin_share_title));
                            map.put("shareContent", clockIn.getName());
                            map.put("shareImgDentryId", ClockInInstance.instance().shareIconDentryId);
                            map.put("share_auto_add_appid", false);
                            map.put("shouldSkipShortUrlToCmp", "true");
                            // The component URL carries only clockId. The web URL gets the literal
                            // "#uckey#" auth parameter as well, e.g.
                            // "h/portal/m/signin/qrcode?clockId=42&auth=#uckey#".
                            String url = appendClockId(webHost, clockIn.getClockId());
                            map.put("shareJumpCmpURL", url);
                            url = appendAuth(url);
                            map.put("shareJumpWebURL", url);
                            AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", map);
                        }
                    }, throwable -> {
                        // Errors from getWebUrl, such as a DaoException from getPortalWebHost, are
                        // also shown with the empty-host message.
                        Response response = new Response(-1, getResources().getString(R.string.clockin_share_empty_host), null);
                        mDoShareResponse.setValue(response);
                    });
        }
    }


    private String getWebUrl(String bizContextId) throws DaoException {
        String webHost = "";
        // Outside the product environment the per-context config is tried first, and its failures
        // are only printed. In product, or when the config is empty, the portal web host is used.
        if (!ComponentHostManager.getManager().isEnvProduct()) {
            try {
                webHost = mClockInRepository.getConfig(bizContextId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(webHost)) {
            webHost = mClockInRepository.getPortalWebHost(bizContextId);
        }
        if (!TextUtils.isEmpty(webHost)) {
            // The path is appended only to a non-empty host, so callers can still test for
            // emptiness and detect a missing host.
            webHost += "/portal/m/signin/qrcode";
        }
        return webHost;
    }

    /**
     * Leaves the URL unchanged if either value is empty. Uses "&" when a query already exists and
     * drops one trailing "&" first, so "a?x=1&" becomes "a?x=1&clockId=7"; otherwise it starts the
     * query, so "a" becomes "a?clockId=7".
     */
    private String appendClockId(String url, String clockId) {
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(clockId)) {
            if (url.contains("?")) {
                if (url.endsWith("&")) {
                    url = url.substring(0, url.length() - 1);
                }
                url = url + "&clockId=" + clockId;
            } else {
                if (url.endsWith("?")) {
                    url = url.substring(0, url.length() - 1);
                }
                url = url + "?clockId=" + clockId;
            }
        }
        return url;
    }

    /**
     * Follows the same joining rules as appendClockId but needs only a non-empty URL. The value it
     * adds is the fixed text "#uckey#", not a real token.
     */
    private String appendAuth(String url) {

        if (!StringUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (url.endsWith("&")) {
                    url = url.substring(0, url.length() - 1);
                }
                url = url + "&auth=#uckey#";
            } else {
                if (url.endsWith("?")) {
                    url = url.substring(0, url.length() - 1);
                }
                url = url + "?auth=#uckey#";
            }
        }
        return url;
    }
}
