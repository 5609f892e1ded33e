/*
 * Static view helpers. They read the visible window height, show a DialogFragment without adding
 * it twice under one tag, and convert dp to px. Two further helpers get a user's display name: one
 * loads it into a TextView, and one fetches it on an IO thread and delivers it on the main thread
 * through a callback.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.view.IDisplayUserName;
import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewLoader;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewUtil {
    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获取真在显示的高度
     *
     * @param window 窗体
     * @return 显示高度
     */
    public static int getRealDisplayHeight(Window window) {
        // The visible display frame leaves out areas such as the status bar and an open soft
        // keyboard, so the height shrinks while the keyboard is up.
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }


    /**
     * 安全显示DialogFragment
     *
     * @param fm      v4.FragmentManager
     * @param builder 构建DialogFragment生成器
     * @param <T>     DialogFragment的子类
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // An existing instance is looked up by tag first; if it is already visible, nothing
        // happens.
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }
        // A found instance that is added but not visible is dismissed and replaced by a fresh
        // build before the transaction adds it.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialogFragment, tag);
        // commitAllowingStateLoss lets the dialog be shown after onSaveInstanceState without
        // throwing, at the cost of the transaction not being kept in saved state.
        ft.commitAllowingStateLoss();
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 把dp数值转换px数值
     *
     * @param ctx
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context ctx, float dpValue) {
        // applyDimension multiplies by the display density and the cast truncates. For example, at
        // density 2.0, 1.5 dp gives 3 and 1.3 dp gives 2 (2.6 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, ctx.getResources().getDisplayMetrics());
    }

    public static void setUserNameById(Context context, long uid, TextView tvUserName) {
        UcTextViewLoader.with(context)
                        .uid(uid)
                        .showRemarkName(true)
                        .into(tvUserName);
    }

    /**
     * The lookup still runs off the caller's thread: the blocking withSync() call executes on the
     * IO scheduler, and the result arrives on the main thread.
     */
    public static void getUserNameSync(long uid, IDisplayUserName callback) {
        Observable.create(new Observable.OnSubscribe<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                CharSequence userName = UcTextViewLoader.withSync()
                                                        .uid(uid)
                                                        .showRemarkName(true)
                                                        .get();
                // Only one name is emitted, then the stream completes.
                subscriber.onNext(userName);
                subscriber.onCompleted();

            }
        })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<CharSequence>() {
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
                          if(callback != null) {
                              // On any error the uid itself, as a decimal string, is shown in
                              // place of the name.
                              callback.displayUserName(String.valueOf(uid));
                          }
                      }

                      @Override
                      public void onNext(CharSequence userName) {
                          if(callback != null) {
                              callback.displayUserName(userName);
                          }
                      }
                  });
    }
}
