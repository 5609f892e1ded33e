package com.nd.sdp.uc.nduc.model.agreement;

import android.widget.CompoundButton;

/**
 * The agreement of the sign-in: the user signs in only after agreeing to it.
 */
public class AMLogin {

    private boolean mAgreed;

    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mAgreed = isChecked;
        }
    };

    public boolean isAgreed() {
        return mAgreed;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }
}
