/*
 * Starts the social share menu for an activity. doShare chains two single-value Flowables on the
 * io scheduler: getWebHost resolves the web host for the business context, and postShare builds
 * the share parameters from it and fires the share-menu event. Results are observed on the main
 * thread. Only failures are published, through mGetWebUrlResponse, so a missing host or any
 * exception along the chain reaches observers as an error Response.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SharedViewModel extends BasicViewModel {

    private static final String TAG = "SharedViewModel";

    /**
     * Receives an error Response when sharing fails. A successful share leaves it untouched,
     * because the success consumer in doShare is empty.
     */
    public MutableLiveData<Response> mGetWebUrlResponse = new MutableLiveData<>();

    public SharedViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void doShare(Context context, String mLocalSDPBizType, ActivityEntity entity) {
        // The returned Disposable is not kept, hence the CheckResult suppression. The repository
        // lookup and the share event run on io, and the LiveData write runs on the main thread,
        // where setValue must be called.
        getWebHost(mLocalSDPBizType)
                .flatMap(s -> postShare(context, mLocalSDPBizType, entity, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                }, throwable -> {
                    Log.e(TAG, "Share fail.");
                    // Exceptions thrown inside either Flowable.create body, including the
                    // DaoException from getWebHost, arrive here as onError.
                    mGetWebUrlResponse.setValue(instance(throwable));
                });
    }

    /**
     * Emits true once the share event has been triggered. With an empty host it completes without
     * emitting, although getWebHost only emits non-empty values.
     */
    private Flowable<Boolean> postShare(Context context, String mLocalSDPBizType, ActivityEntity entity, String webHost) {
        return Flowable.create(emitter -> {
            if (!StringUtil.isEmpty(webHost)) {
                // A null business type becomes empty so the replace call below gets a non-null
                // argument.
                String sdpBizType = CommonHelper.getSdpBizType(mLocalSDPBizType);
                if (sdpBizType == null) {
                    sdpBizType = "";
                }
                String mLiteUrlFormat = "cmp://com.nd.social.activitypro/activityDetail?activityId={activityId}&sdp-biz-type={sdp-biz-type}";
                String mCmpUrl = mLiteUrlFormat.replace("{activityId}", entity.getId() == null ? "" : entity.getId());
                mCmpUrl = mCmpUrl.replace("{sdp-biz-type}", sdpBizType);

                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("shareTitle", entity.getName());
                params.put("shareContent", entity.getName());
                params.put("shareImgDentryId", entity.getPoster());
                params.put("shareJumpCmpURL", mCmpUrl);

                // Web fallback link for the same activity. A host value H and id 42 give
                // H/portal/m/activity2/H5Detail?activity_id=42.
                String webUrl = webHost + "/portal/m/activity2/H5Detail?activity_id=" + entity.getId();
                String shareJumpWebUrl = new StringBuilder(webUrl).toString();
                params.put("shareJumpWebURL", shareJumpWebUrl);

                AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", params);

                // Records the shared entity in ShareReportManager under the same business type,
                // after the menu event has been triggered.
                ShareReportManager.get().setActivityEntity(mLocalSDPBizType, entity);
                emitter.onNext(true);
            }
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }

    /**
     * Resolves the web host in up to two steps and emits it once, or ends with an error.
     */
    private Flowable<String> getWebHost(String bizContextId) {
        return Flowable.create(emitter -> {
            String webUrl = "";
            // Outside production, a config for the activity2 module is tried first. Any exception
            // there is only printed, so the lookup falls through to the general web URL.
            if (CommonHelper.isNotProductionEnv()) {
                try {
                    ActCenterConfig config = RepositoryManager.getRepository()
                            .getConfigureBizRepository()
                            .getActCenterConfig(bizContextId, "activity2");
                    if (config !=null) {
                        webUrl = config.getWebUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(webUrl)) {
                // This fallback sits outside the try, so its exceptions end the Flowable with an
                // error.
                webUrl = RepositoryManager.getRepository().getConfigureBizRepository().getWebUrl(bizContextId);
            }

            // An empty result becomes a DaoException carrying code ACTIVITY/WEB_URL_NULL and a
            // localized message from the app's resources. doShare turns it into an error Response.
            if (StringUtils.isEmpty(webUrl)) {
                Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
                DaoException daoException = new DaoException(1000, "");
                daoException.setExtraErrorInfo(new ExtraErrorInfo("ACTIVITY/WEB_URL_NULL",
                        context.getString(R.string.act_error_web_url_null), null, null, null, null));
                throw daoException;
            } else {
                emitter.onNext(webUrl);
            }

            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }
}
