/*
 * Shows the app settings screen, with rows shown or hidden by properties of the
 * "com.nd.social.appsetting" component and by the current account type. Clicks on rows open other
 * pages through AppFactory page URIs, start a log upload, clear the cache or trigger an update
 * check. mHandler is the shared channel: it is handed to NewVersionBroadcastReceiver and
 * UpLoadLogService, and its message codes switch on badges, show toasts, open the log dialog or
 * finish the screen. Two receivers are registered in onCreate and unregistered in onDestroy; the
 * login/logout one updates the password and logout rows and then restyles the group backgrounds.
 */
package com.nd.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.update.AppUpdateHandler;
import com.nd.smartcan.frame.update.VersionInfo;
import com.nd.ui.bean.LogCommitDialog;
import com.nd.ui.broadcast.NewVersionBroadcastReceiver;
import com.nd.ui.helper.CacheManager;
import com.nd.ui.networkutils.Utils;
import com.nd.ui.task.UpLoadLogService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends SocialBaseCompatActivity implements View.OnClickListener {

    /**
     * Event URI passed to triggerEvent when the check-update row is clicked and a network is
     * available.
     */
    private static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    
    /**
     * Intent extra read at the end of initView: the value "0" hides the toolbar up button, and any
     * other value, including a missing extra, shows it.
     */
    public static final String KEY_NEEDBACKBTN = "key_needbackbtn";
    /**
     * Message codes handled by mHandler; the handler itself is given to
     * NewVersionBroadcastReceiver and UpLoadLogService.
     */
    public final static int SEETING_NEWVERSION = 1;
    public final static int UPING_LOG = 2;
    public final static int UP_LOG_FAIL = 3;
    public final static int UP_LOG_SUCCESS = 4;
    public final static int SHOW_DIALOG = 5;
    public final static int SEETING_NEWTABNUM = 6;
    public final static int FINISH_VIEW = 7;
    /**
     * Milliseconds between opening the logout page and finishing this activity.
     */
    public final static long DELAY_FINISHTIME = 500;
    /**
     * Holds this activity; the log dialog and the cache-cleared toast use it as their context.
     */
    Context mContext;
    private ViewGroup vgMore, vgUserSetting;
    private RelativeLayout mRLMoreApplication, mRLHomePage, mRLCommentSetting,
            mRLTabDesign;
    private TextView mLogout;
    private RelativeLayout mChangePassword,mClearCahe;
    private TextView mTvCacheSize,tvAboutUs;
    private RelativeLayout mUploadFile, mRLSelLange;
    private CacheManager mCacheManager;
    private RelativeLayout mRLCheckUpdate;
    private TextView mNewVersion, mNewverImage,mNewTabConfImage;
    private RelativeLayout mRLVersion;
    private RelativeLayout mAboutUs;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set only when the about-us text property is non-empty; it may still be empty, in which case
     * clicking the row does nothing.
     */
    private String mAboutUsPageUrl;

    
    /**
     * Built with no Looper argument, so it is tied to the thread that creates the activity. Once
     * the activity is finishing, a message is dropped completely: neither the switch nor
     * super.handleMessage runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                case SEETING_NEWVERSION:
                    if (mNewverImage != null) {
                        mNewverImage.setVisibility(View.VISIBLE);
                    }
                    break;
                case UPING_LOG:
                    Toast.makeText(SettingsActivity.this,
                            getString(R.string.setting_upLoading), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case UP_LOG_FAIL:
                    Toast.makeText(SettingsActivity.this,
                            getString(R.string.setting_upLoad_fail), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case UP_LOG_SUCCESS:
                    Toast.makeText(SettingsActivity.this,
                            getString(R.string.setting_upLoad_sucess), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case SHOW_DIALOG:
                    createUploadLogDialog();
                    break;
                case SEETING_NEWTABNUM:
                    if(mNewTabConfImage!=null){
                        // The count is turned into a String first because setText(int) would treat
                        // a bare number as a resource id.
                        mNewTabConfImage.setText("" + SettingComponent.getNewTabNum());
                        mNewTabConfImage.setVisibility(View.VISIBLE);
                    }
                    break;
                case FINISH_VIEW:
                    // Sent with a delay by doExitApplication, so the logout page can start before
                    // this screen closes.
                    SettingsActivity.this.finish();
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_main);
        mContext = this;
        initView();
        // Version name comes from this app's own package info; on NameNotFoundException it stays
        // null and the version label keeps its layout text.
        String mVersionName = null;
        try {
            String pkgname = getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(pkgname,
                    PackageManager.GET_CONFIGURATIONS);
            mVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mVersionName != null) {
            // mNewVersion is found inside initView, so initView must run before this line.
            mNewVersion.setText(String.valueOf(mVersionName));
        }
        mBroadcastReceiver = new NewVersionBroadcastReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.ui.broadcast.newversion");
        // Registered here and unregistered in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter userEventFileter = new IntentFilter("setting_event_user_login");
        userEventFileter.addAction("setting_event_user_logout");
        // receiver is a field initialised when the object is built, so it already exists at this
        // point.
        registerReceiver(receiver, userEventFileter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Logs out by opening the account component's logout page, then posts FINISH_VIEW so this
     * screen closes 500 ms later.
     */
    public void doExitApplication() {
        
        AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/logout");
        mHandler.sendEmptyMessageDelayed(FINISH_VIEW, DELAY_FINISHTIME);
    }

    /**
     * Finds the views, applies component properties to decide visibility, then wires listeners.
     * configSettingGroup runs last because it reads the visibility set by the steps before it.
     */
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_xy_setting);

        mRLHomePage = (RelativeLayout) findViewById(R.id.homepage_layout);
        mRLCommentSetting = (RelativeLayout) findViewById(R.id.commonsettings_layout);
        mRLMoreApplication = (RelativeLayout) findViewById(R.id.suggestsubitopinion_layout);
        mRLCheckUpdate = (RelativeLayout) findViewById(R.id.helpupdate_layout);
        
        mRLTabDesign = (RelativeLayout) findViewById(R.id.tab_design_layout);
        mRLMoreApplication = (RelativeLayout) findViewById(R.id.suggestsubitopinion_layout);
        mRLCheckUpdate = (RelativeLayout) findViewById(R.id.helpupdate_layout);
        mLogout = (TextView) findViewById(R.id.login_out);
        mUploadFile = (RelativeLayout) findViewById(R.id.upload_file_layout);
        mRLSelLange = (RelativeLayout) findViewById(R.id.select_language_layout);
        mAboutUs = (RelativeLayout) findViewById(R.id.setting_rl_about_us);
        mChangePassword = (RelativeLayout) findViewById(R.id.setting_rl_change_password);
        
        SettingComponent cmp=(SettingComponent)AppFactory.instance().getComponent("com.nd.social.appsetting");
        // When bgUseColor is true, the bgColor property tints the toolbar.
        boolean useCustomBg=cmp.getPropertyBool("bgUseColor",false);
        if(useCustomBg){
            String color=cmp.getProperty("bgColor",null);
            if(!TextUtils.isEmpty(color)){
                try {
                    // A value without a leading "#" gets one added, e.g. "3F51B5" becomes
                    // "#3F51B5"; if parseColor rejects the string, the exception is caught and the
                    // toolbar keeps its default background.
                    if(!color.trim().startsWith("#")){
                        color="#"+color;
                    }
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        }
        
        // Defaults when a property is absent: home page shown, tab config hidden, common settings
        // shown, more apps shown, log upload hidden, language shown.
        if(cmp.getPropertyBool("showHomePage",true)){
            mRLHomePage.setVisibility(View.VISIBLE);
        }else{
            mRLHomePage.setVisibility(View.GONE);
        }
        
        if(cmp.getPropertyBool("showTabConfig",false)){
            mRLTabDesign.setVisibility(View.VISIBLE);
        }else{
            mRLTabDesign.setVisibility(View.GONE);
        }
        
        if(cmp.getPropertyBool("showCommonSetting",true)){
            mRLCommentSetting.setVisibility(View.VISIBLE);
            mRLCommentSetting.setOnClickListener(this);
        }else{
            mRLCommentSetting.setVisibility(View.GONE);
        }
        
        if (cmp.getPropertyBool("showMoreApp",true)) {
            mRLMoreApplication.setVisibility(View.VISIBLE);
        } else {
            mRLMoreApplication.setVisibility(View.GONE);
            // With the more-apps row hidden, the check-update row gets the first-item background.
            mRLCheckUpdate.setBackgroundResource(R.drawable.setting_preference_first_item);
        }
        
        if(cmp.getPropertyBool("showUploadLog", false)){
            mUploadFile.setVisibility(View.VISIBLE);
        }else{
            mUploadFile.setVisibility(View.GONE);
        }
        
        if(cmp.getPropertyBool("showLanguage", true)){
            mRLSelLange.setVisibility(View.VISIBLE);
        }else{
            mRLSelLange.setVisibility(View.GONE);
        }
        
        // The change-password row is shown only for an account that is neither a third-party login
        // nor a guest, and only if showChangePassword is true.
        if(!is3rdLogin() && !isGuest()) {

            if(cmp.getPropertyBool("showChangePassword", false)){
                mChangePassword.setVisibility(View.VISIBLE);
            }else{
                mChangePassword.setVisibility(View.GONE);
            }
        }else{
            mChangePassword.setVisibility(View.GONE);
        }
        
        // Guests get no logout button.
        if(isGuest()){
            mLogout.setVisibility(View.GONE);
        }else{
            mLogout.setVisibility(View.VISIBLE);
        }
        
        String aboutUsText = cmp.getProperty("aboutUsText");
        if (TextUtils.isEmpty(aboutUsText)) {
            mAboutUs.setVisibility(View.GONE);
        } else {
            mAboutUsPageUrl = cmp.getProperty("aboutUsPageUrl");
            tvAboutUs = (TextView) findViewById(R.id.setting_tv_about_us);
            tvAboutUs.setText(aboutUsText);
            mAboutUs.setVisibility(View.VISIBLE);
            mAboutUs.setOnClickListener(this);
        }
        mClearCahe=(RelativeLayout)findViewById(R.id.setting_rl_clear_cache);
        if(cmp.getPropertyBool("showClearCache",true)){
            mClearCahe.setVisibility(View.VISIBLE);
            // Clicks on this row stay off until the cache stat reports a size above zero; for a
            // size of zero or less the label is hidden and the row remains unclickable.
            mClearCahe.setOnClickListener(null);
            mTvCacheSize=(TextView)findViewById(R.id.setting_tv_cache_size);
            mCacheManager=new CacheManager();
            mCacheManager.statCacheSize(this, new CacheManager.StatCacheSizeCallback() {
                @Override
                public void onStatCompleted(long size) {
                    if(size<=0){
                        mTvCacheSize.setVisibility(View.INVISIBLE);
                    }else{
                        mTvCacheSize.setVisibility(View.VISIBLE);
                        mTvCacheSize.setText(CacheManager.formatSize(size));
                        mClearCahe.setOnClickListener(SettingsActivity.this);
                    }
                }
            });
        }else{
            mClearCahe.setVisibility(View.GONE);
        }
        mNewVersion = (TextView) findViewById(R.id.newver_tx);
        mNewverImage = (TextView) findViewById(R.id.newver_image);

        mNewTabConfImage=(TextView)findViewById(R.id.newtabconf_image);

        // Flag 1 shows the new-version badge; flag 2 shows the new-tab badge with its count, and
        // onClick clears flag 2 when the tab design row is opened.
        if (SettingComponent.checkTabFlag(1)) {
            mNewverImage.setVisibility(View.VISIBLE);
        }

        if (SettingComponent.checkTabFlag(2)) {
            mNewTabConfImage.setText("" + SettingComponent.getNewTabNum());
            mNewTabConfImage.setVisibility(View.VISIBLE);
        }
        
        String needbackBtn = getIntent().getStringExtra(KEY_NEEDBACKBTN);
        if ("0".equals(needbackBtn)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mRLVersion = (RelativeLayout) findViewById(R.id.version_resume_layout);
        // Listeners here are set whether or not the row is visible; a GONE row receives no clicks.
        // The about-us and clear-cache rows get theirs earlier, only under their own conditions.
        mRLVersion.setOnClickListener(this);
        mRLHomePage.setOnClickListener(this);
        
        mRLCommentSetting.setOnClickListener(this);
        mRLMoreApplication.setOnClickListener(this);
        mRLCheckUpdate.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mUploadFile.setOnClickListener(this);
        mRLSelLange.setOnClickListener(this);
        mRLTabDesign.setOnClickListener(this);
        
        mChangePassword.setOnClickListener(this);
        vgMore=(ViewGroup)findViewById(R.id.setting_ll_more);
        vgUserSetting=(ViewGroup)findViewById(R.id.setting_ll_userSetting);
        // Only the user-settings group is passed true, so only an empty user-settings group hides
        // the group titles.
        configSettingGroup(vgUserSetting, true);
        configSettingGroup(vgMore, false);
    }
    
    // Gives each visible child of the group a background matching its position in the group
    private void configSettingGroup(ViewGroup vg,boolean isFirst){
        // Collects the indices of children that are VISIBLE; INVISIBLE and GONE children are both
        // skipped.
        int size=vg.getChildCount();
        List<Integer> visibleIndexList=new ArrayList<>(size);
        for(int i=0;i<vg.getChildCount();i++){
            if(vg.getChildAt(i).getVisibility()==View.VISIBLE){
                visibleIndexList.add(i);
            }
        }
        // An empty group gets no backgrounds. For the first group, the app-setting title becomes
        // INVISIBLE (it keeps its space) and the "more" title becomes GONE.
        if(visibleIndexList.size()==0){
            if(isFirst){
                findViewById(R.id.setting_group_title_appsetting).setVisibility(View.INVISIBLE);
                findViewById(R.id.setting_group_title_more).setVisibility(View.GONE);
            }
            return;
        }
        // A single visible child gets the standalone one-item background.
        if(visibleIndexList.size()==1){
            vg.getChildAt(visibleIndexList.get(0)).setBackgroundResource(R.drawable.setting_preference_one_item);
        }else if(visibleIndexList.size()>1){
            // Example: visible indices [0, 2, 3] give child 0 the first-item, child 2 the
            // middle-item and child 3 the last-item background.
            for(int i=0;i<visibleIndexList.size();i++){
                if(i==0){
                    vg.getChildAt(visibleIndexList.get(i)).setBackgroundResource(R.drawable.setting_preference_first_item);
                }else if(i==visibleIndexList.size()-1){
                    vg.getChildAt(visibleIndexList.get(i)).setBackgroundResource(R.drawable.setting_preference_last_item);
                }else{
                    vg.getChildAt(visibleIndexList.get(i)).setBackgroundResource(R.drawable.setting_preference_item);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Rows are matched by object identity against the fields set in initView.
        if (v == mRLHomePage) {
            AppFactory.instance().goPage(this, "cmp://com.nd.social.weibo/weiboHomePage");
        } else if (v == mRLCommentSetting) {
            AppFactory.instance().goPage(this, "cmp://com.nd.social.im/setting");
        } else if (v == mRLMoreApplication) {
            AppFactory.instance().goPage(this, "cmp://com.nd.social.appbox/appboxList");
        } else if (v == mRLCheckUpdate) {
            // The update check runs only with a network; otherwise a long toast reports that none
            // is available.
            if (Utils.isNetworkAvailable(this)) {
                AppFactory.instance().triggerEvent(this, BEGIN_CHECK_UPDATE,null);
            } else {
                Toast.makeText(this,this.getString(R.string.setting_network_unavailable), Toast.LENGTH_LONG).show();
            }
        } else if (v == mLogout) {
            doExitApplication();
        } else if (v == mRLVersion) {
            Intent intent = new Intent();
            intent.setClass(this, VersionResumeActivity.class);
            startActivity(intent);
        } else if (v == mUploadFile) {
            if (Utils.isNetworkAvailable(this)) {
                // The service is given mHandler, whose cases show upload-state toasts and, on
                // SHOW_DIALOG, open createUploadLogDialog.
                UpLoadLogService.instance.checkUpLoad(mHandler);
            } else {
                Toast.makeText(this,this.getString(R.string.setting_network_unavailable), Toast.LENGTH_LONG).show();
            }
        } else if (v == mRLSelLange) {
            // Opens the system locale settings rather than an in-app language picker.
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS);
            startActivity(intent);
        } else if (v == mRLTabDesign) {
            // The badge is hidden and flag 2 is cleared before navigating, so the badge stays
            // hidden when the user returns.
            mNewTabConfImage.setVisibility(View.GONE);
            SettingComponent.clearTabFlag(this, 2);
            try {
                String PAGE_URL="cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri="+ URLEncoder.encode("cmp://com.nd.social.appsetting/appsetting", "utf-8");
                AppFactory.instance().goPageForResult(new PageUri(PAGE_URL), new ICallBackListener(){

                    @Override
                    public int getRequestCode() {
                        // Request code that marks the result coming back from the tab-setting
                        // page.
                        return 101;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return SettingsActivity.this;
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (v == mAboutUs) {
            if (!TextUtils.isEmpty(mAboutUsPageUrl)) {
                // tvAboutUs is assigned only when the about-us text is non-empty, which is also
                // the only case where this row gets a click listener.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extras_url",mAboutUsPageUrl);
                intent.putExtra("extras_title",tvAboutUs.getText());
                startActivity(intent);
            }
        }else if(v==mChangePassword){
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/modify_password");
        }else if(v==mClearCahe){
            // mCacheManager is null when showClearCache is false; in that case the click does
            // nothing.
            if(mCacheManager!=null){
                mCacheManager.clearCache(this, new CacheManager.ClearCacheCallback() {
                    @Override
                    public void onClearCompleted() {
                        Toast.makeText(mContext,R.string.setting_clear_cache_success,Toast.LENGTH_SHORT).show();
                        // Only the size label is hidden; the listener stays, so a later click runs
                        // clearCache again.
                        mTvCacheSize.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Shows a bottom-anchored dialog with three choices. Upload latest passes false and continue
     * passes true to doUpLoadFile, along with mHandler; every choice dismisses the dialog.
     */
    public void createUploadLogDialog() {
        final LogCommitDialog mDialog = new LogCommitDialog(mContext);
        mDialog.show();
        // Gravity is set after show(), once the dialog window has been created.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        mDialog.setClicklistener(new LogCommitDialog.ClickListenerInterface() {
            @Override
            public void doUploadLatestLog() {
                UpLoadLogService.instance.doUpLoadFile(mHandler, false);
                mDialog.dismiss();
            }

            @Override
            public void doContinueUploadLog() {
                UpLoadLogService.instance.doUpLoadFile(mHandler, true);
                mDialog.dismiss();
            }

            @Override
            public void doCancelUploadLog() {
                mDialog.dismiss();
            }
        });

    }

    /**
     * Builds the update prompt. The title names the version when version_name is known and falls
     * back to a generic text otherwise; the message is the version description, plus a download
     * tip when not on Wi-Fi.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        VersionInfo versionInfo = AppUpdateHandler.getInstance()
                .getVersionInfo();
        String version_describe ="";
        if (versionInfo != null) {
            if (!TextUtils.isEmpty(versionInfo.version_describe)) {
                version_describe = versionInfo.version_describe;
            }
        }
        // Example: description "Fixes" on mobile data gives "Fixes\n" followed by the tip. An
        // empty description gives the tip alone, and an empty description on Wi-Fi leaves the
        // dialog with no message.
        if (!Utils.isWIFIActive(this)) {
            if (TextUtils.isEmpty(version_describe)) {
                version_describe = getString(R.string.setting_not_wifi_download_tip);
            } else {
                version_describe = version_describe
                        + "\n"
                        + getString(R.string.setting_not_wifi_download_tip);
            }
        }
        String downloadContent = getString(R.string.setting_download_content_without_name);
        if (versionInfo != null) {
            if (!TextUtils.isEmpty(versionInfo.version_name)) {
                downloadContent = getString(R.string.setting_download_content, versionInfo.version_name);
            }
        }
        builder.setTitle(downloadContent);
        if (!TextUtils.isEmpty(version_describe)) {
            builder.setMessage(version_describe);
        }

        builder.setPositiveButton(
                        getString(R.string.setting_to_download),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                               
                                // Starts the download and dismisses the dialog right away without
                                // waiting for it. On success, a non-empty APK path is opened with
                                // ACTION_VIEW and the package-archive MIME type so the system
                                // installer handles it; failures are ignored.
                                AppUpdateHandler.getInstance().update(SettingsActivity.this, new AppUpdateHandler.AppUpdateListener() {
                                    
                                    @Override
                                    public void onAppUpdateSuccess(String apkPath) {
                                        mApkPath= apkPath;
                                        if (!TextUtils.isEmpty(mApkPath)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(new File(mApkPath)),
                                                    "application/vnd.android.package-archive");
                                            SettingsActivity.this.startActivity(intent);
                                        }
                                    }
                                    
                                    @Override
                                    public void onAppUpdateFailed(String errorCode, String msg) {
                                    }
                                });
                                
                                dialog.dismiss();
                            }
                        });

        builder.setNegativeButton(getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                    int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Last APK path reported by a successful update download.
     */
    String  mApkPath;
    
    /**
     * Asked fresh on each call, because the account state can change while this screen is open.
     */
    boolean is3rdLogin(){
        return UCManager.getInstance().isloginThirdPlatform();
    }
    
    boolean isGuest(){
        return UCManager.getInstance().isGuest();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the upload service to drop its reference to mHandler.
        UpLoadLogService.instance.clearHandler();
        mHandler.removeCallbacksAndMessages(this);
        // Unregisters both receivers registered in onCreate.
        unregisterReceiver(receiver);
        unregisterReceiver(mBroadcastReceiver);
    }
    

    
    
    /**
     * On login it recomputes the change-password row with the same rules as initView and sets the
     * logout button by guest state. On logout it hides both rows. The "more" group backgrounds are
     * restyled only when the password row's visibility actually changed.
     */
    BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if("setting_event_user_login".equals(intent.getAction())){
                SettingComponent cmp=(SettingComponent)AppFactory.instance().getComponent("com.nd.social.appsetting");
                // Tracks whether the password row's visibility changed, so the group is restyled
                // only when needed.
                boolean changed=false;
                if(!isGuest() && !is3rdLogin()) {
                    if(cmp.getPropertyBool("showChangePassword", false)){
                        if(mChangePassword.getVisibility()!=View.VISIBLE){
                            mChangePassword.setVisibility(View.VISIBLE);
                            changed=true;
                        }
                    }else{
                        if(mChangePassword.getVisibility()!=View.GONE){
                            mChangePassword.setVisibility(View.GONE);
                            changed=true;
                        }
                    }
                }else{
                    if(mChangePassword.getVisibility()!=View.GONE){
                        mChangePassword.setVisibility(View.GONE);
                        changed=true;
                    }
                }
                
                if(isGuest()){
                    mLogout.setVisibility(View.GONE);
                }else{
                    mLogout.setVisibility(View.VISIBLE);
                }
                if(changed) {
                    configSettingGroup(vgMore, false);
                }
            }else if("setting_event_user_logout".equals(intent.getAction())){

                if(mChangePassword.getVisibility()!=View.GONE){
                    mChangePassword.setVisibility(View.GONE);
                    configSettingGroup(vgMore, false);
                }
                // After a logout event the logout button is hidden whatever the account type.
                mLogout.setVisibility(View.GONE);
            }
        }
    };

    
}
