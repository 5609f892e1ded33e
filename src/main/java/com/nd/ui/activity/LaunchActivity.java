/*
 * Shows a splash screen, with a launch image if the guide component names one, then routes onward
 * after a background wait. onCreate starts a SplashTask, whose background step reads whether
 * welcome was shown and sleeps half a second. onPostExecute then picks the guide page or a
 * configured URI and finishes this activity.
 */
package com.nd.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.guide.GuideComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.ui.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import launch.resources.R;

public class LaunchActivity extends Activity {

    Context mCtx;
    Intent mIntent;
    private GuideComponent mCom;
    private SplashTask mTask;


    @Override
    @TargetApi(16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_layout_launch);
        // mCom is shared with SplashTask, which reads guide properties from it after the wait.
        mCom = (GuideComponent) AppFactory.instance().getComponent("com.nd.social.greenhandguide");

        String name = mCom.getProperty("LaunchImage");

        // With an empty or null property, the splash view is left as the layout sets it.
        if (!TextUtils.isEmpty(name)) {
            ImageView splash = (ImageView) findViewById(R.id.iv_splash);

            String env = ProtocolUtils.getLocalConfig();

            String pre = ProtocolUtils.getConfigPrePath(this, env);

            // the launch image is bundled in the assets under the current environment's config path
            name = "assets://" + pre + "/" + name;
            ImageLoader.getInstance().displayImage(name, splash);
        }

        mCtx = this;

        mTask = new SplashTask();
        mTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Left by back during the splash, the task opens no next page.
        mTask.cancel(false);
        super.onDestroy();
    }

    private class SplashTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return checkWelcomeShown(params);

        }

        @Override
        protected void onPostExecute(Boolean goDirectLogin) {
            openNextPage(goDirectLogin);
        }

        protected Boolean checkWelcomeShown(Void... params) {
            boolean goDirectLogin = Utils.hasShowWelcome(mCtx);

            try {
                // The fixed 500 ms sleep keeps the splash visible at least that long, even when
                // the check returns at once.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return goDirectLogin;
        }

        protected void openNextPage(Boolean goDirectLogin) {
            String guide = mCom.getProperty("GuideImage1");

            // Example: if welcome was not yet shown and GuideImage1 is set, GuideActivity opens;
            // if welcome was shown or no guide image exists, the FinishGuidePage URI opens
            // instead.
            if (!goDirectLogin && !TextUtils.isEmpty(guide)) {
                mIntent = new Intent(LaunchActivity.this, GuideActivity.class);
                startActivity(mIntent);
                finish();
            } else {
                // Without a FinishGuidePage property, the login component page is the default.
                String uri = mCom.getProperty("FinishGuidePage", "cmp://com.nd.sdp.uc_component/login");
                AppFactory.instance().goPage(LaunchActivity.this, uri);
                finish();
            }
        }
    }
}
