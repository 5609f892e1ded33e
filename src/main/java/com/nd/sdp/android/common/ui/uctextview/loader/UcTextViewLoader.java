package com.nd.sdp.android.common.ui.uctextview.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A user's display name by uid from the sign-in service (the uid itself when it has none):
 * loaded into a TextView off the main thread, or got on the calling thread.
 */
public class UcTextViewLoader {
    private long mUid;

    private UcTextViewLoader() {
    }

    public static UcTextViewLoader with(Context context) {
        return new UcTextViewLoader();
    }

    public static UcTextViewLoader withSync() {
        return new UcTextViewLoader();
    }

    public UcTextViewLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    /** Remark names are not kept by the sign-in service here: the user's own name is shown. */
    public UcTextViewLoader showRemarkName(boolean showRemarkName) {
        return this;
    }

    public CharSequence get() {
        User user;
        try {
            user = UCManager.getInstance().getUserById(mUid, null);
        } catch (DaoException e) {
            user = null;
        }
        return user == null || TextUtils.isEmpty(user.getNickName()) ? String.valueOf(mUid) : user.getNickName();
    }

    /**
     * Looks the user up on an io thread and shows the name on the main thread, unless the view
     * was given another uid since.
     */
    public void into(final TextView textView) {
        final Long uid = mUid;
        textView.setTag(R.id.uc_text_view_loader_uid, uid);
        Observable.fromCallable(new Callable<CharSequence>() {
            @Override
            public CharSequence call() {
                return get();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        if (uid.equals(textView.getTag(R.id.uc_text_view_loader_uid))) {
                            textView.setText(name);
                        }
                    }
                });
    }
}
