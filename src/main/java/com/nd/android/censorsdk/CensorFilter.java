/*
 * Checks text for sensitive words according to per-scope forbid settings and returns the outcome
 * as SensitiveWordBean objects, or as a one-entry map in the deprecated path.
 * initConfigAndCensorLib resolves the base URL and starts the library download, then loads the
 * keyword maps on the io scheduler into wordKeywordMap and titleKeywordMap. Each check reads the
 * forbid settings from memory, then local storage, then the server, and chooses a keyword map for
 * the scope before CommonUtils.getResult builds the result. Loading settings from storage or the
 * server starts updateTimer, whose UpdateTask refetches them on the Timer thread when they expire.
 * Caller threads, the io scheduler and the Timer thread all read and write the maps,
 * mForbidDetailBean and mBizMethod, and checks made before the maps arrive build their filters
 * with null maps.
 */
package com.nd.android.censorsdk;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.android.censorsdk.bean.ForbidSettingBean;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.android.censorsdk.service.ForbidSetService;
import com.nd.android.censorsdk.service.imp.ForbidSetServiceImp;
import com.nd.android.censorsdk.utils.CensorWordLibUtil;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.censorsdk.utils.KeywordFilter;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内容检测SDK
 */
public class CensorFilter {
    private static final String TAG = CensorFilter.class.getName();
    /**
     * Single instance created lazily by getInstance; clearInstance sets it back to null so the
     * next getInstance builds a new one.
     */
    private static CensorFilter sInstance;
    /**
     * Application context from the first getInstance call, used for local storage of the forbid
     * settings and for reading the library files.
     */
    private static Context mCtx;
    /**
     * Keyword map for "WORD" settings, taken from the "wordCensor" entry of the loaded library;
     * null until loading finishes and again right after refreshCensorLib.
     */
    private Map wordKeywordMap;
    /**
     * Keyword map for "TITLE" settings, taken from "titleCensor"; it is only assigned when the
     * word map parsed successfully.
     */
    private Map titleKeywordMap;
    /**
     * Component code to blocking mode, cached by the deprecated observable; clearData sets it to
     * null and that method then creates a new map.
     */
    private HashMap<String, String> mBizMethod = new HashMap<>();
    /**
     * Version passed to every getForbidDetailList call; nothing in this class changes it from 0.
     */
    private long mVersion = 0L;
    /**
     * One Timer thread runs the scheduled UpdateTask.
     */
    private Timer timer = new Timer();
    /**
     * The pending refresh task; updateTimer cancels it before it schedules a replacement, so a new
     * schedule replaces the old one.
     */
    private UpdateTask mUpdateTask;

    /**
     * In-memory forbid settings; null means the next check loads them from local storage and,
     * failing that, from the server.
     */
    private ForbidDetailBean mForbidDetailBean;

    /**
     * Keeps the application context instead of the passed one, so an Activity given here is not
     * held by the static field.
     */
    private CensorFilter(Context context) {
        mCtx = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Double-checked locking: only the first call uses its context, and later calls ignore the
     * argument.
     */
    public static CensorFilter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CensorFilter.class) {
                if (sInstance == null) {
                    sInstance = new CensorFilter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 内容检测SDK配置初始化和下载敏感词库文件
     */
    public void initConfigAndCensorLib() {
        // initSdk fills BASE_URL from app config if it is empty; without a URL, neither the
        // library download nor the keyword maps start.
        CensorSdkManager.initSdk();
        if (!TextUtils.isEmpty(CensorSdkConfig.BASE_URL)) {
            CensorSdkManager.downLoadCensorLib();
            initHarmonyWordList();
        }
    }

    /**
     * Drops the singleton so the next getInstance call starts with empty maps, settings and cache.
     */
    static void clearInstance() {
        sInstance = null;
    }

    /**
     * Called by CensorSdkManager after a library file changes; the old maps are cleared before the
     * asynchronous reload, so checks in between get null maps.
     */
    void refreshCensorLib() {
        wordKeywordMap = null;
        titleKeywordMap = null;
        handlerKeywordFilter();
    }

    private void initHarmonyWordList() {
        handlerKeywordFilter();
    }

    /**
     * Reads the library files through CensorWordLibUtil on the io scheduler; errors are only
     * logged and leave both maps as they were.
     */
    private void handlerKeywordFilter() {
        CensorWordLibUtil.updateCensorLibList(mCtx).subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<Map<String, Map>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Map<String, Map> stringListMap) {
                        // A missing "wordCensor" entry leaves titleKeywordMap untouched, so both
                        // maps stay null after a refresh.
                        wordKeywordMap = stringListMap.get("wordCensor");
                        if (wordKeywordMap == null) {
                            Logger.d(CensorFilter.class.getName(), "解析敏感词库失败");
                        } else {
                            titleKeywordMap = stringListMap.get("titleCensor");
                        }
                    }
                });
    }

    /**
     * {@link #getCensorWordObservable(String, String, int, String, String)}
     **/
    @Deprecated
    public Observable<HashMap<String, String>> getCensorWordObservable(final String text, final String ComponentCode,
                                                                       final String speChar) {
        // A mode is fetched from the server when no mode is cached for the code, when the cache is
        // null, or when the cached mode is empty, so a code whose mode came back empty is fetched
        // again on each call.
        if (mBizMethod == null || mBizMethod.get(ComponentCode) == null || mBizMethod.get(ComponentCode).equals("")) {
            return Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                    try {

                        // Builds a new service on each server fetch; a DaoException goes to
                        // onError.
                        ForbidSetService forbidSetService = new ForbidSetServiceImp();
                        List<ForbidSettingBean> forbidSettingBeanList = forbidSetService.getForbidSetting(ComponentCode)
                                .getForbidSettingBeanList();
                        // An empty settings list leaves mode empty, and getNewFilterWords then
                        // returns {"style empty": "style empty"}.
                        String mode = "";
                        if (forbidSettingBeanList.size() != 0) {
                            // Only the first setting's mode counts; the rest of the list is
                            // ignored.
                            mode = forbidSettingBeanList.get(0).getMode();
                        }

                        if (mBizMethod == null) {
                            mBizMethod = new HashMap<>();
                        }
                        // The mode is cached before filtering, so later calls with the same code
                        // take the branch without a network call.
                        mBizMethod.put(ComponentCode, mode);
                        HashMap<String, String> result = getNewFilterWords(text, mode, speChar);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // Cached path: uses the stored mode without touching the network; both branches
            // subscribe on io and deliver on the main thread.
            return Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                    HashMap<String, String> result = getNewFilterWords(text, mBizMethod.get(ComponentCode), speChar);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }


    }

    /**
     * 敏感词过滤
     *
     * @param text        检测文本
     * @param scopeCode   业务编码
     * @param replaceType 替换类型
     * @param tag         标签
     * @param asynLexicon 未使用
     * @return SensitiveWordBean
     */
    public Observable<SensitiveWordBean> getCensorWordObservable(final String text, final String scopeCode, final int replaceType, final String tag, @Nullable final String asynLexicon) {
        // No scheduler is set, so the work, including a possible server fetch, runs on the
        // subscriber's thread. asynLexicon is never read, and exactly one bean is emitted before
        // completion.
        return Observable.create(new Observable.OnSubscribe<SensitiveWordBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super SensitiveWordBean> subscriber) {
                try {
                    SensitiveWordBean result = getSensitiveWordBean(text, scopeCode, replaceType, tag);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    // A DaoException emits a single false result and then completes.
                    subscriber.onNext(new SensitiveWordBean(false));
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 敏感词过滤
     *
     * @param text        检测文本
     * @param scopeCode   业务编码
     * @param replaceType 替换类型
     * @param tag         标签
     * @return SensitiveWordBean
     */
    @WorkerThread
    public SensitiveWordBean getCensorWord(final String text, final String scopeCode, final int replaceType, final String tag) {
        // Blocking twin of the observable above: a DaoException is logged and turned into
        // SensitiveWordBean(false), so callers never see it.
        SensitiveWordBean result;
        try {
            result = getSensitiveWordBean(text, scopeCode, replaceType, tag);
        } catch (DaoException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            result = new SensitiveWordBean(false);
        }
        return result;
    }

    @WorkerThread
    private SensitiveWordBean getSensitiveWordBean(String text, String scopeCode, int replaceType, String tag) throws DaoException {
        SensitiveWordBean sensitiveWordBean;
        if (mForbidDetailBean == null) {
            mForbidDetailBean = CommonUtils.getLocalData(mCtx);
            //如果之前没有配置内容检测，则从服务器获取，如果获取后依旧没有配置内容检测，则什么也不检测
            if (mForbidDetailBean == null && !TextUtils.isEmpty(CensorSdkConfig.BASE_URL)) {
                ForbidSetService forbidSetService = new ForbidSetServiceImp();
                // The empty bean is overwritten at once by the server result.
                ForbidDetailBean forbidDetailBeanNet = new ForbidDetailBean();
                forbidDetailBeanNet = forbidSetService.getForbidDetailList(mVersion);
                if (forbidDetailBeanNet == null || forbidDetailBeanNet.getForbidSettingBeanList() == null || forbidDetailBeanNet.getForbidSettingBeanList().size() <= 0) {
                    sensitiveWordBean = new SensitiveWordBean(false);
                } else {
                    List<ForbidSettingBean> forbidSettingBeanListAll = forbidDetailBeanNet.getForbidSettingBeanList();
                    // The full list is saved before it is narrowed to scopeCode, so later checks
                    // for other scopes can reuse it from storage; mForbidDetailBean itself stays
                    // null on this path.
                    CommonUtils.saveLocalData(mCtx, forbidDetailBeanNet);
                    // CommonUtils.getForbidList picks the settings that apply to scopeCode, and an
                    // empty or null result means nothing is checked for this scope.
                    List<ForbidSettingBean> forbidSettingBeanList = CommonUtils.getForbidList(forbidSettingBeanListAll, scopeCode);
                    if (forbidSettingBeanList != null && forbidSettingBeanList.size() > 0) {
                        KeywordFilter keywordFilter = chooseKeywordFilterType(forbidSettingBeanList);
                        sensitiveWordBean = CommonUtils.getResult(keywordFilter, text, tag, replaceType, forbidSettingBeanList);
                    } else {
                        sensitiveWordBean = new SensitiveWordBean(false);
                    }
                    // Starts the expiry-based refresh once the server copy is stored.
                    updateTimer();
                }
            } else if (mForbidDetailBean != null) {
                List<ForbidSettingBean> forbidSettingBeanList = CommonUtils.getForbidList(mForbidDetailBean.getForbidSettingBeanList(), scopeCode);
                if (forbidSettingBeanList != null && forbidSettingBeanList.size() > 0) {
                    KeywordFilter keywordFilter = chooseKeywordFilterType(forbidSettingBeanList);
                    sensitiveWordBean = CommonUtils.getResult(keywordFilter, text, tag, replaceType, forbidSettingBeanList);
                } else {
                    sensitiveWordBean = new SensitiveWordBean(false);
                }
                updateTimer();
            } else {
                // No stored settings and no BASE_URL: the result is false with no network call.
                sensitiveWordBean = new SensitiveWordBean(false);
            }
        } else {
            List<ForbidSettingBean> forbidSettingBeanList = CommonUtils.getForbidList(mForbidDetailBean.getForbidSettingBeanList(), scopeCode);
            if (forbidSettingBeanList != null && forbidSettingBeanList.size() > 0) {
                KeywordFilter keywordFilter = chooseKeywordFilterType(forbidSettingBeanList);
                sensitiveWordBean = CommonUtils.getResult(keywordFilter, text, tag, replaceType, forbidSettingBeanList);
            } else {
                sensitiveWordBean = new SensitiveWordBean(false);
            }
        }
        return sensitiveWordBean;
    }

    /**
     * Picks the keyword map from the setting types. A "WORD" setting sets the word map, and a
     * "TITLE" setting sets the title map and ends the loop, so TITLE wins in either order: [WORD,
     * TITLE] and [TITLE, WORD] both give the title map. With neither type, no map is set on the
     * filter.
     */
    private KeywordFilter chooseKeywordFilterType(List<ForbidSettingBean> forbidSettingBeanList) {
        KeywordFilter keywordFilter = new KeywordFilter();
        for (ForbidSettingBean forbidSettingBean : forbidSettingBeanList) {
            if (forbidSettingBean.getType().equals("WORD")) {
                keywordFilter.setKeywordsMap(wordKeywordMap);
            }
            if (forbidSettingBean.getType().equals("TITLE")) {
                keywordFilter.setKeywordsMap(titleKeywordMap);
                break;
            }
        }
        return keywordFilter;
    }


    /**
     * No scheduler is set; runs on the subscriber's thread and passes an empty asynLexicon.
     */
    public Observable<List<SensitiveWordBean>> getCensorWordObservableMultiple(final String[] texts, final String
            scopeCode, final int replaceType, final String tag) {
        return Observable.create(new Observable.OnSubscribe<List<SensitiveWordBean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<SensitiveWordBean>> subscriber) {
                subscriber.onNext(getCensorWordMultiple(texts, scopeCode, replaceType, tag, ""));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The result always has one entry per text, in order. A DaoException on any text discards the
     * results so far and returns texts.length false beans, for example three false beans when the
     * second of three texts fails. An empty array returns an empty list.
     */
    @WorkerThread
    public List<SensitiveWordBean> getCensorWordMultiple(String[] texts, String scopeCode, int replaceType, String tag, @Nullable String asynLexicon) {
        List<SensitiveWordBean> sensitiveWordBeanList = new ArrayList<>();
        try {
            for (final String text : texts) {
                sensitiveWordBeanList.add(getSensitiveWordBean(text, scopeCode, replaceType, tag));
            }
        } catch (DaoException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            sensitiveWordBeanList.clear();
            for (int i = 0; i < texts.length; i++) {
                sensitiveWordBeanList.add(new SensitiveWordBean(false));
            }
        }
        return sensitiveWordBeanList;
    }

    @Deprecated
    public Observable<SensitiveWordBean> getJustCensorWordObservable(final String text, final String scopeCode, final int replaceType, final String tag, @Nullable final String asynLexicon) {
        return Observable.create(new Observable.OnSubscribe<SensitiveWordBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super SensitiveWordBean> subscriber) {
                SensitiveWordBean result;
                if (mForbidDetailBean == null) {
                    mForbidDetailBean = CommonUtils.getLocalData(mCtx);
                    //如果之前没有配置内容检测，则从服务器获取
                    if (mForbidDetailBean == null) {
                        ForbidSetService forbidSetService = new ForbidSetServiceImp();
                        try {
                            ForbidDetailBean forbidDetailBeanNet = forbidSetService.getForbidDetailList(mVersion);
                            // The fetched copy is saved but not kept in mForbidDetailBean, so the
                            // next call reads it back from local storage.
                            CommonUtils.saveLocalData(mCtx, forbidDetailBeanNet);
                            KeywordFilter keywordFilter = new KeywordFilter(wordKeywordMap);
                            result = CommonUtils.getResult(keywordFilter, text, tag, replaceType, CommonUtils.getForbidList(forbidDetailBeanNet.getForbidSettingBeanList(), scopeCode));

                            updateTimer();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            subscriber.onError(e);
                        }

                    } else {
                        KeywordFilter keywordFilter = new KeywordFilter(wordKeywordMap);
                        result = CommonUtils.getResult(keywordFilter, text, tag, replaceType, CommonUtils.getForbidList(mForbidDetailBean.getForbidSettingBeanList(), scopeCode));

                        updateTimer();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } else {
                    KeywordFilter keywordFilter = new KeywordFilter(wordKeywordMap);
                    // Memory hit: no updateTimer call, as in getSensitiveWordBean.
                    result = CommonUtils.getResult(keywordFilter, text, tag, replaceType, CommonUtils.getForbidList(mForbidDetailBean.getForbidSettingBeanList(), scopeCode));

                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Returns a one-entry map keyed by the mode. FORBID_PROMPT maps to "true" or "false" for a hit
     * or miss. FORBID_UNPROMPT maps to "true" on a hit and to the original text otherwise. REPLACE
     * maps to the text with hits replaced using speChar, or to the unchanged text. NONE maps to
     * "NONE", an empty mode maps to "style empty", and any other mode gives an empty map.
     */
    private HashMap<String, String> getNewFilterWords(String text, String style, String speChar) {
        HashMap<String, String> CensorResult = new HashMap<>();
        if (style.equals("")) {
            CensorResult.put("style empty", "style empty");
        } else {
            KeywordFilter wordKeywordFilter = new KeywordFilter(wordKeywordMap);
            if (style.equals("FORBID_PROMPT")) {
                if (isContainHarmony(wordKeywordFilter, text)) {
                    CensorResult.put("FORBID_PROMPT", "true");
                } else {
                    CensorResult.put("FORBID_PROMPT", "false");
                }
            } else if (style.equals("FORBID_UNPROMPT")) {
                if (isContainHarmony(wordKeywordFilter, text)) {
                    CensorResult.put("FORBID_UNPROMPT", "true");
                } else {
                    CensorResult.put("FORBID_UNPROMPT", text);
                }
            } else if (style.equals("NONE")) {
                CensorResult.put("NONE", "NONE");
                Logger.d(TAG, "未配置敏感词屏蔽方式");
            } else if (style.equals("REPLACE")) {
                if (isContainHarmony(wordKeywordFilter, text)) {
                    CensorResult.put("REPLACE", wordKeywordFilter.getFilterText(text, speChar));
                } else {
                    CensorResult.put("REPLACE", text);
                }
            }
        }
        return CensorResult;
    }

    /**
     * Public so callers can test text against a filter they built themselves; it delegates to
     * KeywordFilter.isContainKeyWordReal.
     */
    public boolean isContainHarmony(KeywordFilter keywordFilter, String txt) {
        return keywordFilter.isContainKeyWordReal(txt);
    }

    /**
     * Forces the next check to reload settings from storage or the server, and the deprecated path
     * to refetch modes; the keyword maps and any pending refresh task are kept.
     */
    public void clearData() {
        mBizMethod = null;
        mForbidDetailBean = null;
    }

    /**
     * Schedules the next settings refresh from the expiry time in the stored copy. The delay is
     * expireAt minus now, for example 60 000 ms when the settings expire a minute from now. It is
     * 0 when the time has passed or nothing is stored.
     */
    private void updateTimer() {
        long currentTime = System.currentTimeMillis();
        ForbidDetailBean forbidDetailBean = CommonUtils.getLocalData(mCtx);

        if (mUpdateTask != null) {
            // Cancelling first keeps a single pending refresh when updateTimer is called from
            // several checks or from UpdateTask itself.
            mUpdateTask.cancel();
        }

        mUpdateTask = new UpdateTask();
        if (forbidDetailBean != null) {
            long expireTime = forbidDetailBean.getClientExpireAtL();
            long intervalTime = expireTime - currentTime;
            Logger.d(TAG, "update date and intervalTime" + intervalTime);
            if (currentTime > expireTime) {
                timer.schedule(mUpdateTask, 0);
            } else {
                timer.schedule(mUpdateTask, intervalTime);
            }
        } else {
            timer.schedule(mUpdateTask, 0);
            Logger.d(TAG, "update date and forbidDetailBean == null");
        }
    }

    /**
     * Runs on the Timer thread: fetches fresh settings, replaces both the in-memory and the stored
     * copy, then calls updateTimer to schedule the next run from the new expiry. A DaoException is
     * only logged, and no new task is scheduled in that case.
     */
    class UpdateTask extends TimerTask {
        UpdateTask() {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        @Override
        public void run() {
            ForbidSetService forbidSetService = new ForbidSetServiceImp();
            try {
                Logger.d(TAG, "UpdateTask");
                ForbidDetailBean forbidDetailBeanNet = forbidSetService.getForbidDetailList(mVersion);
                //update Censor
                mForbidDetailBean = forbidDetailBeanNet;
                CommonUtils.saveLocalData(mCtx, forbidDetailBeanNet);
                updateTimer();
            } catch (DaoException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
    }

}
