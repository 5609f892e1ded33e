package com.nd.sdp.nduc.base.frame;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;

import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.base.ld.event.DialogLdEvent;

/**
 * A screen's model: made from the screen's bundle, it asks the screen for dialogs, toasts and its
 * result through its event sender, whose events the screen carries out while it is shown.
 */
public abstract class BaseViewModel extends ViewModel {

    /** An event for the screen: what to do, and with what. */
    static final class LdEvent {
        static final int LOADING = 1;
        static final int DISMISS_LOADING = 2;
        static final int TOAST = 3;
        static final int DIALOG = 4;
        static final int RESULT_AND_FINISH = 5;

        final int mType;
        final Object mValue;
        final int mCode;

        LdEvent(int type, Object value, int code) {
            mType = type;
            mValue = value;
            mCode = code;
        }
    }

    final MutableLiveData<LdEvent> mLdEvent = new MutableLiveData<>();
    private Bundle mBundle;

    private final ILdEventSender mLdEventSender = new ILdEventSender() {
        @Override
        public void showLoadingDialog() {
            send(new LdEvent(LdEvent.LOADING, null, 0));
        }

        @Override
        public void dismissLoadingDialog() {
            send(new LdEvent(LdEvent.DISMISS_LOADING, null, 0));
        }

        @Override
        public void toast(int resId) {
            send(new LdEvent(LdEvent.TOAST, null, resId));
        }

        @Override
        public void toast(String msg) {
            send(new LdEvent(LdEvent.TOAST, msg, 0));
        }

        @Override
        public void showDialog(DialogLdEvent event) {
            send(new LdEvent(LdEvent.DIALOG, event, 0));
        }

        @Override
        public void setResultAndFinish(int resultCode, Bundle data) {
            send(new LdEvent(LdEvent.RESULT_AND_FINISH, data, resultCode));
        }
    };

    private void send(final LdEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLdEvent.setValue(event);
        } else {
            // Each event on its own: posted values would coalesce and drop all but the last.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mLdEvent.setValue(event);
                }
            });
        }
    }

    final void init(Bundle bundle) {
        mBundle = bundle;
    }

    /** Called once the model has its bundle. */
    public void onCreate() {
    }

    public String getTitleStr() {
        return null;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    protected ILdEventSender getLdEventSender() {
        return mLdEventSender;
    }
}
