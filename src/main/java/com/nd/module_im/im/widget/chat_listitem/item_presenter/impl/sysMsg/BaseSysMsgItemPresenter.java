/*
 * Drives a system notice row that the user answers. Agree or refuse hides the controls, runs the
 * subclass's doAgree or doRefuse on an io worker and turns its result code into text with getInfo.
 * Then, on the main thread, it toasts that text, if there is any, and calls doSysMsgOperation to
 * redraw the controls. bind only calls doSysMsgOperation.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * The row of a system notice that the user answers (agree or refuse): the answer is sent off the
 * main thread, and what came of it is told the user.
 */
public abstract class BaseSysMsgItemPresenter {

    public interface View {
        /** Shows or hides the agree and refuse controls. */
        void setOperationVisib(boolean visible);
    }

    protected final Context mContext;
    protected final View mView;
    protected final SysMsgProcessor mSysMsgProcessor;

    public BaseSysMsgItemPresenter(Context context, View view, ISystemMessage systemMessage) {
        mContext = context;
        mView = view;
        // The notice's JSON is parsed once here, for subclasses to read.
        mSysMsgProcessor = new SysMsgProcessor(systemMessage);
    }

    /** Shows the notice's controls. */
    public void bind() {
        doSysMsgOperation();
    }

    public void agree() {
        operate(true);
    }

    public void refuse() {
        operate(false);
    }

    private void operate(final boolean agree) {
        // The controls are hidden before the work is queued, so they cannot start a second answer
        // while one runs; doSysMsgOperation decides afterwards what to show.
        mView.setOperationVisib(false);
        ImComExecutor.getInstance().getIoScheduler().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                String info;
                try {
                    info = getInfo(mContext, agree ? doAgree() : doRefuse());
                } catch (Exception e) {
                    // A failure's message is shown instead, and a null or empty message shows no
                    // toast.
                    info = e.getMessage();
                }
                final String shown = info;
                // Toasts and view changes need the main thread, so the result is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(shown)) {
                            Toast.makeText(mContext, shown, Toast.LENGTH_SHORT).show();
                        }
                        doSysMsgOperation();
                    }
                });
            }
        });
    }

    protected abstract void doSysMsgOperation();

    protected abstract int doAgree() throws Exception;

    protected abstract int doRefuse() throws Exception;

    protected abstract String getInfo(Context context, int resultCode);
}
