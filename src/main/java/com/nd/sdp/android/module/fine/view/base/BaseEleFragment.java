/*
 * Besides the shared inflate, lookup and message helpers, it wires a page delegate into the
 * lifecycle. The delegate is created in onActivityCreated and told onCreated there. It then gets
 * onShownChanged on every resume and on every visibility-hint change once it exists. Subclasses
 * supply the delegate, the layout id and, as ICallback<Bundle>, the callback.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base fragment that inflates the layout given by getLayoutId() and keeps its root view for the
 * lookup and snackbar helpers. Its page delegate (generatePageDelegate) says when the page's work,
 * callback(savedInstanceState), runs.
 */
public abstract class BaseEleFragment extends AbsRxHermesFragment implements ICallback<Bundle> {

    protected View mRootView;
    /**
     * Null until onActivityCreated; setUserVisibleHint can be called by a ViewPager before that,
     * hence the null check there.
     */
    private RxPageDelegate mPageDelegate;

    public BaseEleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract RxPageDelegate generatePageDelegate();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh delegate is built each time onActivityCreated runs, for example after the view
        // is recreated.
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No null check: the fragment lifecycle runs onActivityCreated before onResume, so the
        // delegate exists here.
        mPageDelegate.onShownChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before onActivityCreated is not forwarded; the later
        // onResume reports the shown state instead.
        if (mPageDelegate != null) {
            mPageDelegate.onShownChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected <T> T findViewCall(int id) {
        // Returns null until createView has set mRootView; the cast is unchecked.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    public void showToast(CharSequence msg) {
        // A detached fragment has no activity; the NullPointerException from that case is caught
        // and printed.
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    public void showSnackBar(CharSequence msg) {
        // Depends on mRootView from createView as the snackbar's anchor.
        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkBar(CharSequence msg, int duration) {
        return Snackbar.make(mRootView, msg, duration);
    }

    protected ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // Null when detached or when the host is not an AppCompatActivity.
        if (activity != null && activity instanceof AppCompatActivity) {
            AppCompatActivity act = (AppCompatActivity) activity;
            return act.getSupportActionBar();
        }
        return null;
    }

    public void showSnackBar(Throwable t) {
    }
}
