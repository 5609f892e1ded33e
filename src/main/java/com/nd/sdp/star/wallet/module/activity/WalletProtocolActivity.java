/*
 * Shows the wallet registration protocol by asking the server for the protocol's URL and loading
 * it into an embedded web container. onCreate creates the server command with its loading dialog,
 * and the web delegate, before initView. This order matters because initView adds the web view to
 * the layout and then starts the request.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.cmd.cmdimpl.ModuleWalletServerInfImpl;
import com.nd.sdp.star.wallet.module.entity.WalletGetProtocolResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.webview.WebContainerDelegate;

public class WalletProtocolActivity extends BaseActivity {
    private ModuleWalletServerInf serverInf = null;
    private WebContainerDelegate webviewDelegate = null;
    private LinearLayout mainContainer = null; 

    public WalletProtocolActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private void getUrlPage(){
        // The request runs asynchronously with the server command's loading dialog attached; a
        // failure only shows the error and leaves the web view empty.
        serverInf.getProtocolUrl(new WalletHttpCallback<WalletGetProtocolResultInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                showExceptionMessage(e);
            }

            @Override
            public void onHttpSuccess(WalletGetProtocolResultInfo obj) {
                // A null or empty URL is skipped, so the container stays blank rather than loading
                // nothing.
                if(obj.getUrl()!=null&&!"".equals(obj.getUrl())){
                    webviewDelegate.getWebContainer().getWebView().loadUrl(obj.getUrl());
                }
            }

        }.initDialog(serverInf.getDialog()));
    }
    private void initView(){
        // The toolbar title is fixed to the register-protocol string; no web client is set, so the
        // page title never replaces it.
        setToolbar(R.string.module_wallet_register_protocol);
        mainContainer = (LinearLayout) findView(R.id.wallet_protocol_main_lin);
        mainContainer.addView(this.webviewDelegate.getWebContainer().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        getUrlPage();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_protocol_activity);
        serverInf = new ModuleWalletServerInfImpl(this);
        serverInf.setIsShowingLoadingDialog(true);
        this.webviewDelegate = new WebContainerDelegate(this);
        initView();
        backAction();
    }
}
