/*
 * A plain Dialog that shows the ele_dialog_progress layout and closes when the user touches
 * outside it. Each constructor saves the context and calls initDialog, and the content view is
 * built later in onCreate.
 */
package com.nd.hy.android.elearning.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.elearning.R;

public class CommonProgressDlg extends Dialog {

    public static final String TAG = CommonProgressDlg.class.getSimpleName();

    private Context context;

    private View conentView;


    public CommonProgressDlg(Context context) {
        super(context);
        this.context=context;
        initDialog();
    }

    public CommonProgressDlg(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initDialog();
    }

    protected CommonProgressDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
        initDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation waits until onCreate, so the layout is built only when the dialog is first
        // created for showing. It uses the context saved by the constructor and attaches to no
        // parent.
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = mLayoutInflater.inflate(
                R.layout.ele_dialog_progress, null);
        setContentView(conentView);
    }
    /**
     * Public, so a caller may run it again. It only turns on cancel-on-outside-touch, which a
     * caller can still override after construction.
     */
    public void initDialog(){
        this.setCanceledOnTouchOutside(true);

    }

}
