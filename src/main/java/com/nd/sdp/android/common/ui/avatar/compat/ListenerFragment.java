/*
 * A fragment that holds a set of resume callbacks and runs each of them when it resumes; once the
 * last callback is removed, it removes itself from its activity.
 */
package com.nd.sdp.android.common.ui.avatar.compat;

import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.Set;

public class ListenerFragment extends Fragment {

    /**
     * Because this is a HashSet, adding the same callback twice keeps one entry, and the call
     * order is undefined.
     */
    private Set<OnFragmentResume> mOnFragmentResumes;

    public ListenerFragment() {
        mOnFragmentResumes = new HashSet<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addOnFragmentResume(OnFragmentResume onFragmentResume) {
        mOnFragmentResumes.add(onFragmentResume);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Iterating over a copy lets a callback add or remove callbacks while this loop is
        // running.
        Set<OnFragmentResume> tempListener = new HashSet<>(mOnFragmentResumes);

        for (OnFragmentResume onFragmentResume : tempListener) {
            onFragmentResume.onResume();
        }
    }


    public void removeOnFragmentResume(OnFragmentResume onFragmentResume) {
        mOnFragmentResumes.remove(onFragmentResume);
        // getActivity() is dereferenced here, so the fragment must still be attached;
        // commitAllowingStateLoss lets the removal commit even after state has been saved.
        if (mOnFragmentResumes.isEmpty()) {
            this.getActivity().getSupportFragmentManager().beginTransaction()
                    .remove(this).commitAllowingStateLoss();
        }
    }

    public interface OnFragmentResume {
        void onResume();
    }
}
