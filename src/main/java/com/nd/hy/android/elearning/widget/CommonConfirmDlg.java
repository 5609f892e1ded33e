/*
 * Shows a confirm dialog. Its title resource, content text and content gravity are set through
 * setters before it is shown, and its two buttons call back a listener. The three values are saved
 * in onSaveInstanceState and read back in onCreateView, so they survive the fragment being
 * recreated. The listener is not saved: after recreation, taps reach no one until
 * setOnBtnClickListener runs again.
 */
package com.nd.hy.android.elearning.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

/**
 * A question with a cancel (left) and a confirm (right) button.
 */
public class CommonConfirmDlg extends DialogFragment {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    /** Told which button was tapped. */
    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    /**
     * A string resource id; 0 hides the title view.
     */
    private int mTitle;
    private String mContent;
    /**
     * A Gravity value that is passed straight to the content TextView.
     */
    private int mContentGravity;
    private OnBtnClickListener mListener;

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentGravity(int gravity) {
        mContentGravity = gravity;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("title", mTitle);
        outState.putString("content", mContent);
        outState.putInt("contentGravity", mContentGravity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated instance has not had its setters called, so the saved values replace its
        // unset fields.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getInt("title");
            mContent = savedInstanceState.getString("content");
            mContentGravity = savedInstanceState.getInt("contentGravity");
        }
        View view = inflater.inflate(R.layout.ele_dialog_common_confirm, container, false);
        TextView title = (TextView) view.findViewById(R.id.ele_tv_confirm_title);
        if (mTitle != 0) {
            // mTitle is an int, so setText(int) looks the string up as a resource.
            title.setText(mTitle);
        } else {
            title.setVisibility(View.GONE);
        }
        TextView content = (TextView) view.findViewById(R.id.ele_tv_confirm_content);
        content.setText(mContent);
        content.setGravity(mContentGravity);
        // Neither button dismisses the dialog here; dismissing is left to the listener.
        view.findViewById(R.id.ele_btn_confirm_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnLeftClickListener();
                }
            }
        });
        view.findViewById(R.id.ele_btn_confirm_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnRightClickListener();
                }
            }
        });
        return view;
    }
}
