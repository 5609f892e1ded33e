/*
 * Base fragment that places a child StateFragment in a subclass-named container to show loading,
 * empty or failed states. The state page is created on first use, shown and set by each show
 * method, and hidden by the subclass through hideStateFragment.
 */
package com.nd.hy.android.elearning.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.view.common.LoadingView;

/**
 * A fragment whose list, while it has no content, is covered by a state page (loading, empty or
 * failed) in the container the subclass names.
 */
public abstract class BaseStateFragment extends BaseEleFragment {

    protected abstract int getStateFragmentId();

    /** The state page, added to its container the first time it is asked for. */
    protected Fragment getStateFragment() {
        // Lookup is by container id, so a StateFragment restored after recreation is reused
        // instead of being added again.
        Fragment fragment = getChildFragmentManager().findFragmentById(getStateFragmentId());
        if (fragment == null) {
            fragment = new StateFragment();
            // commitNow runs the add at once, so a second call in the same frame finds this
            // fragment instead of adding another.
            getChildFragmentManager().beginTransaction().add(getStateFragmentId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    protected void hideStateFragment(Fragment fragment) {
        // The hide is committed only when the fragment is visible; a null fragment is ignored.
        if (fragment != null && !fragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public void showLoading() {
        // The hint 0 is never read, because the loading branch of StateFragment.show clears the
        // hint text.
        showState(0, true);
    }

    public void showEmpty() {
        showState(R.string.ele_search_empty, false);
    }

    public void showLoadFail() {
        showState(R.string.ele_common_load_fail, false);
    }

    private void showState(int hint, boolean loading) {
        StateFragment fragment = (StateFragment) getStateFragment();
        // Committing the show at once makes the page visible before its content changes on the
        // next line.
        getChildFragmentManager().beginTransaction().show(fragment).commitNowAllowingStateLoss();
        fragment.show(hint, loading);
    }

    /** A loading view that shows a spinner or a hint. */
    public static class StateFragment extends Fragment {
        /**
         * The class must be public and static with a no-argument constructor so that the fragment
         * manager can recreate it.
         */
        private LoadingView mView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mView = new LoadingView(inflater.getContext());
            return mView;
        }

        void show(int hint, boolean loading) {
            // Loading starts the spinner with an empty hint. Any other state stops the spinner and
            // shows the hint resource.
            if (loading) {
                mView.startLoading();
                mView.setTvHint("");
            } else {
                mView.finishLoading();
                mView.setTvHint(hint);
            }
        }
    }
}
