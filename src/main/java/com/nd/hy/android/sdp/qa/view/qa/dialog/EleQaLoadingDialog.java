/*
 * Shows a full-screen transparent loading dialog that takes no arguments; getLayoutId picks the
 * ink-display layout when the application context is an ink display and the regular loading layout
 * otherwise, and afterCreate adds no setup beyond the base dialog fragment.
 */
package com.nd.hy.android.sdp.qa.view.qa.dialog;

import android.os.Bundle;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;

/*
* Loading提示框
*/
public class EleQaLoadingDialog extends BaseDialogFragment {

    public EleQaLoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * No arguments bundle is set, because the dialog needs no input.
     */
    public static EleQaLoadingDialog newInstance(){
        EleQaLoadingDialog loadingDialog = new EleQaLoadingDialog();
        return loadingDialog;
    }

    /**
     * The check runs on each call, so the layout follows the current display mode of the
     * application context.
     */
    @Override
    protected int getLayoutId() {
        //如果是电子阅读器模式，使用另一个布局文件
        return CommonUtil.isInkDisplay(AppFactory.instance().getIApfApplication().getApplicationContext()) ? R.layout.ele_qa_dialog_loading_ink : R.layout.ele_qa_dialog_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the transparent full-screen theme is applied in
        // onCreate, before the dialog is built.
        setStyle(0, R.style.EleQaTransparentFullScreen);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }


}
