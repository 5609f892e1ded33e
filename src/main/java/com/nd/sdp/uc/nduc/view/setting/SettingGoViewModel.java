/*
 * Backs a screen with three text inputs: a page URL, a page URL whose result is awaited, and an
 * intent action. Each input is an ObservableField exposed through a getter for data binding. Each
 * launch method reads its field, and if the value is null or empty it shows a toast and stops. URL
 * navigation sends a StartActivityMldHandler through getMldController, while the action path
 * builds an Intent and starts it directly.
 */
package com.nd.sdp.uc.nduc.view.setting;

import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;

/**
 * go跳转相关功能ViewModel。
 */

public class SettingGoViewModel extends BaseViewModel {

    private static final int LAYOUT_ID = R.layout.nduc_fragment_setting_go;
    private ObservableField<String> mGoPageUrl = new ObservableField<>();
    private ObservableField<String> mGoPageForResultUrl = new ObservableField<>();
    private ObservableField<String> mAction = new ObservableField<>();

    public static Class<? extends BaseMvvmFragment<? extends BaseViewModel>> getFragment() {
        return ContainerFragment.class;
    }

    public static Bundle getCreateBundle() {
        return BundleHelper.create()
                .withLayoutId(LAYOUT_ID)
                .withViewModelClass(SettingGoViewModel.class)
                .build();
    }

    /**
     * 页面跳转功能。
     */
    public void goPage(){
        String goPageUrl = mGoPageUrl.get();
        // TextUtils.isEmpty treats both null and "" as empty. The field starts with no value, so
        // an untouched input also reaches the toast.
        if(TextUtils.isEmpty(goPageUrl)) {
            toast("url不能为空");
            return;
        }

        StartActivityMldHandler handler = StartActivityMldHandler.create().withPageUrl(goPageUrl);
        getMldController().sendSetEvent(handler);
    }

    /**
     * 带返回值的页面跳转功能。
     */
    public void goPageForResult(){
        String goPageForResultUrl = mGoPageForResultUrl.get();
        if (TextUtils.isEmpty(goPageForResultUrl)) {
            toast("url不能为空");
            return;
        }

        // Request code 111 identifies this launch when its result returns. The listener's body is
        // empty, so the returned resultCode and data are not used here.
        StartActivityMldHandler handler = StartActivityMldHandler.create()
                .goPageForResult(111, goPageForResultUrl, new OnResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Bundle data) {

                    }
                });
        getMldController().sendSetEvent(handler);
    }

    /**
     * action跳转功能。
     */
    public void startActivityByAction(){
        final String action = mAction.get();
        if(TextUtils.isEmpty(action)) {
            toast("action不能为空");
            return;
        }
        // No component or data is set, so the target is resolved from the action string alone.
        Intent intent = new Intent();
        intent.setAction(action);
        startActivity(intent);
    }

    public ObservableField<String> getGoPageUrl() {
        return mGoPageUrl;
    }

    public ObservableField<String> getGoPageForResultUrl() {
        return mGoPageForResultUrl;
    }

    public ObservableField<String> getAction() {
        return mAction;
    }
}
