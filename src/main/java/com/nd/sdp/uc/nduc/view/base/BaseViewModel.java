package com.nd.sdp.uc.nduc.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;

/**
 * A screen's model: what it asks of its screen (a toast, another page, another fragment) goes
 * through its controller as handlers that the screen runs.
 */
public abstract class BaseViewModel {

    private final MldController mMldController = new MldController();

    /** Called once the fragment that shows this model is created. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public MldController getMldController() {
        return mMldController;
    }

    protected void toast(final String msg) {
        mMldController.sendSetEvent(new MldHandler() {
            @Override
            protected void execute(NdUcBaseMvvmActivity activity) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void startActivity(Intent intent) {
        mMldController.sendSetEvent(StartActivityMldHandler.create().withIntent(intent));
    }

    protected void startActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        mMldController.sendSetEvent(StartActivityMldHandler.create().withActivity(activityClass, bundle));
    }

    protected void switchFragment(final Class<? extends BaseMvvmFragment<? extends BaseViewModel>> fragmentClass,
                                  final Bundle bundle) {
        mMldController.sendSetEvent(new MldHandler() {
            @Override
            protected void execute(NdUcBaseMvvmActivity activity) {
                activity.switchFragment(fragmentClass, bundle);
            }
        });
    }
}
