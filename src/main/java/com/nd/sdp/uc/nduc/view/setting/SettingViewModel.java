/*
 * Acts as a menu of settings functions, with each handler either navigating or exercising NdUc SDK
 * calls. goFunc and custom1 switch the container to another view model's fragment, using that
 * class's own getFragment and getCreateBundle. custom4 opens UcSettingActivity, and logout sends a
 * fixed component page URL through the controller. custom2 and custom3 each start ten background
 * threads that call the org manager concurrently and log the outcome, so the requests overlap
 * instead of running in sequence.
 */
package com.nd.sdp.uc.nduc.view.setting;

import android.os.Bundle;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;
import com.nd.sdp.uc.nduc.ui.activity.UcSettingActivity;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.User;

/**
 * 功能列表ViewModel。
 */

public class SettingViewModel extends BaseViewModel {

    private static final String TAG = SettingViewModel.class.getSimpleName();

    private static final int LAYOUT_ID = R.layout.nduc_fragment_setting;

    public static Class<? extends BaseMvvmFragment<? extends BaseViewModel>> getFragment() {
        return ContainerFragment.class;
    }

    public static Bundle getCreateBundle() {
        return BundleHelper.create()
                .withViewModelClass(SettingViewModel.class)
                .withLayoutId(LAYOUT_ID)
                .build();
    }

    /************************* 跳转功能 ***********************************/

    /**
     * go相关功能。
     */
    public void goFunc() {
        // The fragment class and bundle come from the same view model, so the container is built
        // with SettingGoViewModel and its own layout ID.
        switchFragment(SettingGoViewModel.getFragment(), SettingGoViewModel.getCreateBundle());
    }

    /************************* 基础功能 ***********************************/

    /**
     * 登出。
     */
    public void logout() {
        // This uses the same handler path as SettingGoViewModel.goPage, but with a fixed URL
        // instead of user input.
        getMldController().sendSetEvent(StartActivityMldHandler.create().withPageUrl("cmp://com.nd.sdp.component.nduccomponent/logout"));
    }

    /************************* 自定义功能 ***********************************/
    public void custom1(){
        switchFragment(TestDegradeViewModel.getFragment(), TestDegradeViewModel.getCreateBundle());
    }

    /**
     * 触发US调用降级
     */
    public void custom2() {
        // The ten threads are neither joined nor kept. The method returns at once, and their log
        // lines arrive afterwards in any order.
        for (int i = 0; i < 10; i++) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The call returns its User directly on this worker thread. An
                        // NdUcSdkException is printed and logged, and other exceptions are not
                        // caught here.
                        User user = NdUc.getIOrgManager().getUserInfo(1234L, null);
                        Logger.e(TAG, "获取用户信息接口降级，用户id = " + user.getUid() + ", 用户 = " + user.getNickName());
                    } catch (NdUcSdkException e) {
                        e.printStackTrace();
                        Logger.e(TAG, e.getMessage());
                    }
                }
            }).start();
        }
    }
    /**
     * 触发US调用降级
     */
    public void custom3() {
        for (int i = 0; i < 10; i++) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same pattern as custom2, but fetching a node with 0 and 1234 as its
                        // first two arguments. Each of the ten threads issues its own request.
                        Node node = NdUc.getIOrgManager().getNodeInfo(0L, 1234L, null);
                        Logger.e(TAG, "获取节点信息接口降级，用户id = " + node.getNodeId()+ ", 用户 = " + node.getNodeName());
                    } catch (NdUcSdkException e) {
                        e.printStackTrace();
                        Logger.e(TAG, e.getMessage());
                    }
                }
            }).start();
        }
    }

    public void custom4() {
        startActivity(UcSettingActivity.class, null);
    }

}
