/*
 * A Dialog base that inflates the given layout, closes on outside touch and places its window with
 * a y offset of 80. Its setters change the layout params kept in lp (dim, alpha, size, offset) or
 * the gravity and animation, and apply them at once. Two helpers bind click handlers to child
 * views by id, one of them only dismissing the dialog.
 */
package com.nd.android.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

public class BaseDialog extends Dialog {

    private Context mContext;
    private Window mWindow;
    private WindowManager.LayoutParams lp;

    /**
     * Uses the store's transparent dialog style; the other constructor takes any theme.
     */
    public BaseDialog(Context context, int layoutResID) {
        super(context, R.style.store_Transparent_Dialog);
        mContext = context;
        init(layoutResID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseDialog(Context context, int theme, int layoutResID) {
        super(context, theme);
        mContext = context;

        init(layoutResID);
    }

    /**
     * Runs in the constructor, so the content view exists before the dialog is shown and the
     * findViewById helpers work right after construction.
     */
    private void init(int layoutResID) {
        setContentView(layoutResID);
        setCanceledOnTouchOutside(true);

        mWindow = getWindow();
        lp = mWindow.getAttributes();

        WindowManager.LayoutParams wlp = mWindow.getAttributes();
        wlp.x = 0;
        wlp.y = 80;
        mWindow.setAttributes(wlp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * FLAG_DIM_BEHIND is added so that dimAmount darkens what is behind the dialog; alpha sets the
     * dialog window's own opacity.
     */
    public void setDegreeOfDarkAndTrans(float darkness, float trans) {
        lp.dimAmount = darkness;
        lp.alpha = trans;
        mWindow.setAttributes(lp);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setWidthAndHeigth(int width, int heigth) {
        lp.width = width;
        lp.height = heigth;

        mWindow.setAttributes(lp);
    }

    /**
     * Passes offset 0,0, which replaces the y offset of 80 set in init.
     */
    public void setAnimations(int animations) {
        setAnimations(animations, 0, 0);
    }

    public void setAnimations(int animations, int x, int y) {
        mWindow.setWindowAnimations(animations);
        lp.x = x;
        lp.y = y;
        mWindow.setAttributes(lp);
    }

    public void setGravity(int gravity) {
        mWindow.setGravity(gravity);
    }

    /**
     * resID must be a view in the inflated layout, or findViewById returns null and the call
     * throws.
     */
    public void setOnClickListener(int resID, View.OnClickListener l) {
        findViewById(resID).setOnClickListener(l);
    }

    public void setDismissListener(int resID){
        findViewById(resID).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
