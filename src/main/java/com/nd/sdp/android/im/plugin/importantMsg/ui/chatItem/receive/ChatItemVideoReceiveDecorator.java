/*
 * Decorates a received video message as important and keeps its tip text in step with the video's
 * download state. showImportantLayout builds mDownloadUrl from the message's video file, queries
 * the stored download record once, and registers mOnDownloadListener with DownloadManager;
 * onRecycled unregisters that same listener. The query and the listener act only through
 * hideTipTextView and showTipTextView, which look up the tip text by tag inside the base class's
 * tip container. The bubble hooks are empty, and the tip icon uses the picture margins.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.plugin.context.IVideoItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.ImAppFix;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 接收到的视频消息的装饰器（重要消息成员）.
 *
 */
public class ChatItemVideoReceiveDecorator extends BaseChatItemViewReceivedDecorator<IVideoItemContext> {
    /**
     * Holds the download URL of the current message's video. It stays null until
     * showImportantLayout runs, then holds the URL, or an empty string when none could be built.
     */
    private String mDownloadUrl;

    public ChatItemVideoReceiveDecorator(IVideoItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void resetBubbleBackground() {
        //  不需要
    }

    @Override
    protected void replaceBubble() {
        //  不需要
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        iconLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        iconLayoutParams.setMargins(0, topMargin, rightMargin, 0);
        return iconLayoutParams;
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);

        // Each call rebuilds the URL from the current message before the query and the
        // registration, since both depend on it.
        mDownloadUrl = initDownloadUrl();
        checkDownloadState();
        // The listener is registered even when the URL is empty; in that case isTargetDownloadUrl
        // rejects every event, so the listener never changes the tip.
        DownloadManager.INSTANCE.registerDownloadListener(mChatItemContext.getContext(), mOnDownloadListener);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // mDownloadUrl is only non-null after showImportantLayout has assigned it, just before
        // registering, so this check ties unregistering to an earlier registration; the same field
        // object is passed both times.
        if (null != mDownloadUrl) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        }
    }

    private String initDownloadUrl() {
        // The URL starts empty and only changes when the message is an IVideoMessage whose file
        // exists and has a non-empty URL; if building the URL throws, the exception is printed and
        // the empty string is returned.
        String downloadUrl = "";

        ISDPMessage sdpMessage = mChatItemContext.getMessage();
        if (sdpMessage instanceof IVideoMessage) {
            IVideoMessage videoMessage = (IVideoMessage) sdpMessage;
            ISDPFile videoMessageFile = videoMessage.getVideoFile();
            if (videoMessageFile != null && !TextUtils.isEmpty(videoMessageFile.getUrl())) {
                try {
                    downloadUrl = IMStringUtils.getConversationFileDownloadUrl
                            (sdpMessage.getConversationId(), videoMessageFile.getFileType()
                                    , videoMessageFile.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return downloadUrl;
    }

    private void checkDownloadState() {
        // 查询下载状态，未下载完成时隐藏提示文字
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            // The lookup runs on the IO scheduler and its result is delivered on the Android main
            // thread, so onNext can change view visibility; the subscription is kept in
            // mCompositeSubscription.
            Subscription subscription = DownloadManager.INSTANCE.getDownloadInfoObs(mChatItemContext.getContext(), BaseDownloadInfo.class, mDownloadUrl)
                    .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<Boolean, IDownloadInfo>>() {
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
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
                            IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;
                            // The tip is hidden when there is no download record or the download
                            // is unfinished; only a finished one leaves it visible.
                            if (downloadInfo == null ||
                                    downloadInfo.getState() != State.FINISHED) {
                                hideTipTextView();
                            }
                        }
                    });

            mCompositeSubscription.add(subscription);
        }
    }

    private boolean isTargetDownloadUrl(String downloadUrl) {
        // Matching ignores case, and an empty id never matches. For example, an mDownloadUrl of ""
        // makes every event return false, because a non-empty id cannot equal it.
        return !TextUtils.isEmpty(downloadUrl) && downloadUrl.equalsIgnoreCase(mDownloadUrl);
    }

    private void showTipTextView() {
        TextView tipTextView = findTipTextView();
        if(tipTextView != null) {
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    private void hideTipTextView() {
        TextView tipTextView = findTipTextView();
        if(tipTextView != null) {
            tipTextView.setVisibility(View.GONE);
        }
    }

    private TextView findTipTextView() {
        // Returns null when no view carries the tag or the tagged view is not a TextView; both
        // callers then do nothing.
        View tipTextView = getTipTextContainer().findViewWithTag("TAG_TIP_TEXT");
        return (tipTextView != null && tipTextView instanceof TextView) ? (TextView) tipTextView : null;
    }

    /**
     * The listener is created with the instance, so the object registered in showImportantLayout
     * is the same one later unregistered in onRecycled.
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadLisener() {
        {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        @Override
        public void onPause(String id) {
            if (isTargetDownloadUrl(id)) {
                hideTipTextView();
            }
        }

        @Override
        public void onComplete(String id) {
            // Only completion shows the tip; pause, progress, cancel and error all hide it, in
            // line with the rule that an unfinished download keeps the tip hidden.
            if (isTargetDownloadUrl(id)) {
                showTipTextView();
            }
        }

        @Override
        public void onProgress(String id, long downloadlength, long filelength) {
            if (isTargetDownloadUrl(id)) {
                hideTipTextView();
            }
        }

        @Override
        public void onCancel(String id) {
            if (isTargetDownloadUrl(id)) {
                hideTipTextView();
            }
        }

        @Override
        public void onError(String id, int errorstate) {
            if (isTargetDownloadUrl(id)) {
                hideTipTextView();
            }
        }
    };
}
