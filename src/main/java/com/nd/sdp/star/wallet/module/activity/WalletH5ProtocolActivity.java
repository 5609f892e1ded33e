/*
 * Shows a wallet protocol page in an embedded web container, building its address from the stored
 * wallet host and org id, the device's default country and a protocol code passed in the launching
 * Intent. onCreate sets the layout and creates the web delegate before initView adds the web view
 * and starts loading. The page title reported by the web client then replaces the toolbar title.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.webinterface.IWebView;

import java.util.Locale;

public class WalletH5ProtocolActivity extends BaseActivity {
	private WebContainerDelegate webviewDelegate = null;
	private LinearLayout mainContainer = null; 

	public WalletH5ProtocolActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The result has the shape host + "/#!/wallet/" + orgId + "/" + country + "?protocolCode=" +
	 * code. Country comes from Locale.getDefault(), and if the Intent has no protocol code, string
	 * concatenation inserts the text null.
	 */
	private String getH5Url(){
		String url = "";
		url = GlobalVariables.getInstance(this).getmWalletHost();
		String orgName = GlobalVariables.getInstance(this).getmOrgId();
		String lang = getResources().getConfiguration().locale.getLanguage();
		url = url + "/#!/wallet/"+orgName+"/"+Locale.getDefault().getCountry()+"?protocolCode="+getIntent().getStringExtra("wallet_h5_protocols_code");
		return url;
	}
	private void getUrlPage(){
		webviewDelegate.getWebContainer().getWebView().loadUrl(getH5Url());
		// The client is set after loadUrl is called. Apart from forwarding the title, every
		// callback does nothing, and both boolean callbacks return false.
		webviewDelegate.getWebContainer().getWebView().setWebClient(new IWebView.IWebClient(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
            	// mToolbar must already be assigned, which initView does before calling
            	// getUrlPage.
            	mToolbar.setTitle(title);
            }
            
            @Override
            public void isDoLoading(int newProgress){
            }
            
            @Override
            public void onLoadFail(String url, int errorCode) {
            }

            @Override
            public boolean onLoadSuccess() {
            	return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
            	return false;
            }

            public void onReceivedSslError(String sslErrorUrl) {
            }

            @Override
            public void onLoadResource(String url) {
            }

            @Override
            public void onLoadStared(String url) {
            }

            @Override
            public void onReceivedFavicon(Bitmap icon) {
            }

            @Override
            public void doUpdateVisitedHistory(String url, boolean isReload) {
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // 缺少下载的回调函数，如果使用浏览器下载的话，需要自己去添加下载功能。
            }

        });
	}
	private void initView(){
		// Assigned first so the title callback has a toolbar to write to.
		mToolbar = (Toolbar) findView(R.id.toolbar);
		mainContainer = (LinearLayout) findView(R.id.wallet_protocol_main_lin);
		mainContainer.addView(this.webviewDelegate.getWebContainer().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
       getUrlPage();		
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_protocol_activity);
		// Must be created before initView, which reads its web container.
		this.webviewDelegate = new WebContainerDelegate(this);
		initView();
		backAction();
	}

	
}
