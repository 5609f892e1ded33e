/*
 * Dialog offering log-upload choices. On creation it inflates the upload layout and routes clicks
 * on three of its text views to the matching ClickListenerInterface method. It then stretches its
 * window to the screen width, centres it and makes the window background transparent.
 * setClicklistener has to be called before the user taps an option.
 */
package com.nd.ui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.social.appsetting.R;

/**
 * Dialog
 */
public class LogCommitDialog extends Dialog{

    private Context mContext;

    public LogCommitDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Assigned in init from the inflated layout; mTVNotFinish is looked up but given no click
     * listener.
     */
    TextView mTVUploadLatest;
    TextView mTVContinue;
    TextView mTVNotFinish;
    TextView mTVCancelUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Called from onCreate; the content view is set before the window attributes are changed.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.setting_dialog_upload_log, null);
        setContentView(view);
        mTVNotFinish = (TextView) view.findViewById(R.id.tv_not_finish);
        mTVUploadLatest = (TextView) view.findViewById(R.id.tv_only_latest);
        mTVContinue = (TextView) view.findViewById(R.id.tv_continue_upload);
        mTVCancelUpload = (TextView) view.findViewById(R.id.tv_cancel_upload);

        // The listener field is read at tap time, so it may be set after the dialog is shown but
        // must be non-null when an option is tapped. None of the handlers dismiss the dialog; that
        // is left to the callback.
        mTVUploadLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doUploadLatestLog();
            }
        });
        mTVContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doContinueUploadLog();
            }
        });
        mTVCancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancelUploadLog();
            }
        });
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // Width is set to the full screen width in pixels taken from the display metrics.
        lp.width = d.widthPixels;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // A ColorDrawable with alpha 0 makes the window background transparent, so only the
        // inflated layout is visible.
        Drawable drawable = new ColorDrawable();
        drawable.setAlpha(0);
        getWindow().setBackgroundDrawable(drawable);
    }

    /**
     * Receives the three upload choices: only the latest log, continue uploading, or cancel.
     */
    public interface ClickListenerInterface {


        void doUploadLatestLog();

        void doContinueUploadLog();

        void doCancelUploadLog();
    }

    /**
     * Null until setClicklistener is called.
     */
    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

}
