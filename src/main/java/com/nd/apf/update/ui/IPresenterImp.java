/*
 * Drives an update screen. It decides whether to install a package already on disk or start the
 * download service, installs packages after a full download or a patch merge succeeds, and keeps a
 * non-Wi-Fi tip on the view in step with connectivity. initBroadCast registers a download progress
 * observer keyed by the activity's toString() and a connectivity receiver. onDestroy must be
 * called with the same activity to remove both. Cancelling stores when the next reminder may
 * appear and closes the screen, while exiting stops the download service and shows the home
 * screen.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.UpdateControlHelper;
import com.nd.apf.update.download.DownInstallationPackageService;
import com.nd.apf.update.download.DownloadObsManager;
import com.nd.apf.update.download.IDownProgressObserver;
import com.nd.apf.update.install.InstallTools;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IPresenterImp implements IPresenter {
    /**
     * Target version, used for file paths, checksums, the network tip and the force-update choice.
     */
    private IVersionInfo mVersionInfo;
    private IView iView;
    /**
     * Set by initBroadCast and cleared in onDestroy.
     */
    private  BroadcastReceiver mReceiver;
    private static final String TAG = IPresenterImp.class.getSimpleName();

    public IPresenterImp(IVersionInfo versionInfo,IView iView) {
        this.mVersionInfo=versionInfo;
        this.iView=iView;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 重载版KeyDown
     * @param activity
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(IActivityCallBack activity, int keyCode, KeyEvent event) {

        // A first press of back is reported as unhandled without reaching superOnKeyDown, so the
        // activity's default back handling doesn't run for it. Repeats and every other key go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {    // 按下的如果是BACK
            return false;
        } else {
            return activity.superOnKeyDown(keyCode, event);
        }
    }

    public void onDestroy(Activity activity){
        //注销观察者、广播接收者
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            // Nulling the field after unregistering keeps a second onDestroy from unregistering
            // the same receiver again, which Android rejects with an exception.
            mReceiver=null;
        }

        Logger.i(TAG, "UpdateActivity onDestroy");
        // Uses the same activity.toString() key that initBroadCast registered under, so it only
        // removes the observer of the instance that registered it.
        DownloadObsManager.getInstance().removeObserver(activity.toString());
    }

    public IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt() {
        return null;
    }

    public void registerFinishActivityWhenLogout(Activity activity) {

    }

    public void downSuccess(Activity activity, Map<String,Object> downMsg) {
        if (downMsg != null) {
            Object objIsPatch = downMsg.get(".KEY_IS_PATCH");
            Object objLocalFilePath = downMsg.get(".KEY_LOCAL_FILE_PATH");
            // Nothing happens unless both entries have the expected types. Patch downloads aren't
            // installed here; patchSuccess installs from the path stored under newApkPath instead.
            if (objIsPatch instanceof Boolean && objLocalFilePath instanceof String) {
                String localFilePath = (String)objLocalFilePath;
                boolean isPatch = (Boolean)objIsPatch;
                if (!isPatch) {
                    //不是增量包，直接安装
                    Logger.i(TAG, "全量包下载完成，开始安装");
                    forceUpdateApplication(activity, localFilePath, mVersionInfo);
                }
            }
        }
    }

    public void patchSuccess(Activity activity, Map<String,Object> patchMsg) {
        Logger.i(TAG, "合并增量包成功，开始安装");
        if (patchMsg != null) {
            Object object = patchMsg.get("newApkPath");
            if (object instanceof String) {
                String newApkPath = (String)object;
                forceUpdateApplication(activity, newApkPath, mVersionInfo);
            }
        }
    }

    /**
     *  注册广播接收者
     */
    public void initBroadCast(Activity activity, IDownProgressObserver downProgressObserver) {
        DownloadObsManager.getInstance().addObserver(activity.toString(), downProgressObserver);

        //注册广播接收者用来监听网络链接变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Runs on every connectivity change and recomputes the tip from the current network state.
        mReceiver=new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    update3GTip(context);
                }
            }
        };
        activity.registerReceiver(mReceiver, intentFilter);
    }

    public boolean  getIsChainWorking(){
        return false;
    }

    /**
     * On Wi-Fi the tip is hidden with a null message. Otherwise it is shown with CommonTools'
     * message for this version, and an empty message becomes null so the view gets a single form
     * for no text.
     */
    public void update3GTip(Context context) {
        String networkTip = null;
        int visible = View.GONE;
        if (!CommonTools.isWifiConnected(context)) {
            visible = View.VISIBLE;
            networkTip = CommonTools.getToastMessage(mVersionInfo, context.getApplicationContext());
            if (TextUtils.isEmpty(networkTip)) {
                networkTip = null;
            }
        }
        iView.update3GTip(networkTip, visible);
    }

    /**
     * 取消按钮的响应
     */
    public void cancel(Activity activity, final int dontRemindUpdateInterval) {
        Logger.i(TAG, "UpdateActivity cancel");
        // The preference write runs on a new pool thread while finish() is called straight away,
        // so the screen closes without waiting for it.
        ExecutorService pool = Executors.newCachedThreadPool();

        pool.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void run() {
                long now = System.currentTimeMillis();
                int days = dontRemindUpdateInterval;
                // The 24L literal makes the product long, so large intervals can't overflow int.
                // For 3 days the next reminder is now plus 3 × 86,400,000 = 259,200,000 ms.
                long nextUpdateTimeMillis = now + days * 24L * 60 * 60 * 1000;//多少天
                SharedPreferences sp = activity.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
                if(sp != null) {
                    // apply() commits asynchronously, so the stored time may land after the
                    // activity has finished.
                    sp.edit().putLong("next_update_timeMillis", nextUpdateTimeMillis).apply();
                }
            }
        });
        activity.finish();
    }

    /**
     * 退出应用程序 不加参数的操作：直接退出到后台
     */
    public void exitApplication(Activity activity) {
        goHome(activity);
    }

    public void forceUpdateApplication(Activity activity, String path, IVersionInfo mVersionInfo) {
        // Does nothing unless activity, version and path are all present, and it uses the version
        // parameter, not the field. Both branches install; a force update first switches the view
        // to the FORCE_UPDATE status.
        if (activity != null && mVersionInfo != null && !TextUtils.isEmpty(path)){
            if (mVersionInfo.isForceUpdate()) {
                iView.updateDownloadStatus(ChainState.DownStatus.FORCE_UPDATE);
                InstallTools.installApk(activity, path);
            } else {
                Logger.d(TAG, "默认更新 弹出窗口，直接安装");
                InstallTools.installApk(activity, path);
            }
        }

    }

    private void goHome(Activity activity) {
        if (activity != null) {
            Logger.i(TAG, "停止下载服务");
            // The download service is stopped before the home-screen intent is started.
            Intent intent = new Intent(activity, DownInstallationPackageService.class);
            activity.stopService(intent);

            Logger.i(TAG, "应用退到后台");
            //将应用退到后台
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(home);
        }
    }

    private void exitAndKillApplication(Activity activity) {
        if (activity != null) {
            Logger.i(TAG, "停止下载服务");
            Intent intent = new Intent(activity, DownInstallationPackageService.class);
            activity.stopService(intent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.finishAffinity();
            } else {
                activity.finish();
            }
            //杀进程
            Logger.i(TAG, "杀进程");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }



    /**
     * 开始更新下载操作
     */
    public void beginUpdate(Activity activity, boolean isChainTriggered, boolean downInNotWifi) {
        // Without external storage nothing can be saved. The screen is closed unless
        // isChainTriggered is set, and the same rule applies on each exit below.
        if (!CommonTools.isSDCardExist()) {
            Toast.makeText(activity, activity.getString(R.string.new_common_update_SDCard_unavailable), Toast.LENGTH_SHORT).show();
            if (!isChainTriggered) {
                activity.finish();//非强更 链式情况下才主动finish
            }
            return;
        }
        //先检测本地有没有已下载完整的安装包，没有则开始下载(分断点和重头下载两种情况)
        String saveFileLocal = CommonTools.getLocalFilePath(activity, mVersionInfo, false);
        // The false flag selects the full package. A complete file that passes the check is
        // installed at once, with no download.
        if(CommonTools.isUpdateFileExist(saveFileLocal, mVersionInfo, false)) {
            //非后台下载完成，直接安装
            Logger.d(TAG, "非后台下载完成，直接安装");
            forceUpdateApplication(activity, saveFileLocal, mVersionInfo);
        } else {
            Logger.d(TAG, "本地已有的apk文件不存在或者MD5不匹配");
            // The leftover full-package file failed the check, so it is removed before any new
            // download.
            File file = new File(saveFileLocal);
            if (file.isFile() && file.exists()) {
                //删除不必要的安装包文件
                file.delete();
            }

            if (!CommonTools.isNetworkAvailable(activity)) {
                Toast.makeText(activity, activity.getString(R.string.new_common_update_network_unavailable), Toast.LENGTH_SHORT).show();
                if (!isChainTriggered) {
                    activity.finish();//非强更 链式情况下才主动finish
                }
            } else {
                // A non-null patch URL selects a patch download; otherwise the full package is
                // requested.
                boolean isPatch = (mVersionInfo.getPatchDownloadUrl() != null);
                UpdateControlHelper.startDownloadService(activity, mVersionInfo, isPatch, downInNotWifi);
                if (!isChainTriggered) {
                    activity.finish();//非强更 链式情况下才主动finish
                }
            }
        }
    }
}
