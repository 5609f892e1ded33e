package com.nd.sdp.uc.nduc.view.login;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.model.SendVerificationCodeModule;
import com.nd.sdp.uc.nduc.model.ThirdLoginModel;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The sign-in screen: account (and org), then the password or, in code mode, a verification
 * code; the user must agree to the agreement. It signs in through the sign-in service, sends the
 * container's sign-in event and opens the main page; a guest opens the main page unsigned.
 */
public class LoginFragmentViewModel extends BaseViewModel {

    private static final String FORGET_PASSWORD_PAGE = "cmp://com.nd.sdp.component.nduccomponent/forget_password";

    private final Runnable mUpdateLogin = new Runnable() {
        @Override
        public void run() {
            String secret = mCodeMode ? mSendVerificationCodeModule.getCode() : mVpPassword.getTextString().get();
            mVpLogin.getEnabled().set(!TextUtils.isEmpty(mAccountInputModule.getVpAccountItem().getTextString().get())
                    && !TextUtils.isEmpty(secret));
        }
    };

    private final AccountInputModule mAccountInputModule = new AccountInputModule(mUpdateLogin, null);
    private final SendVerificationCodeModule mSendVerificationCodeModule = new SendVerificationCodeModule(mUpdateLogin);
    private final AMLogin mAgreementModule = new AMLogin();
    private final ThirdLoginModel mThirdLoginModel = new ThirdLoginModel();
    private final CommonViewParams mVpSubtitle = new CommonViewParams();
    private final CommonViewParams mVpPassword = new CommonViewParams();
    private final CommonViewParams mVpLogin = new CommonViewParams();
    private final CommonViewParams mVpOtherLoginMode = new CommonViewParams();
    private final CommonViewParams mVpGuestLogin = new CommonViewParams();
    private final CommonViewParams mVpForgetPassword = new CommonViewParams();
    private boolean mCodeMode;

    private final TextWatcherAdapter mPasswordInputTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mUpdateLogin.run();
        }
    };

    public LoginFragmentViewModel() {
        mVpSubtitle.getText().set(R.string.nduc_login_subtitle);
        mVpLogin.getEnabled().set(false);
    }

    public AccountInputModule getAccountInputModule() {
        return mAccountInputModule;
    }

    public SendVerificationCodeModule getSendVerificationCodeModule() {
        return mSendVerificationCodeModule;
    }

    public AMLogin getAgreementModule() {
        return mAgreementModule;
    }

    public ThirdLoginModel getThirdLoginModel() {
        return mThirdLoginModel;
    }

    public TextWatcherAdapter getPasswordInputTextWatcher() {
        return mPasswordInputTextWatcher;
    }

    public CommonViewParams getVpSubtitle() {
        return mVpSubtitle;
    }

    public CommonViewParams getVpPassword() {
        return mVpPassword;
    }

    public CommonViewParams getVpLogin() {
        return mVpLogin;
    }

    public CommonViewParams getVpOtherLoginMode() {
        return mVpOtherLoginMode;
    }

    public CommonViewParams getVpGuestLogin() {
        return mVpGuestLogin;
    }

    public CommonViewParams getVpForgetPassword() {
        return mVpForgetPassword;
    }

    /** Password mode to code mode and back. */
    public void onSwitchOtherLogin() {
        mCodeMode = !mCodeMode;
        mVpPassword.getVisibility().set(mCodeMode ? View.GONE : View.VISIBLE);
        mSendVerificationCodeModule.getVisibility().set(mCodeMode ? View.VISIBLE : View.GONE);
        mUpdateLogin.run();
    }

    public void onComplete() {
        if (!mAgreementModule.isAgreed()) {
            toast("请先同意用户协议");
            return;
        }
        final String account = mAccountInputModule.getVpAccountItem().getTextString().get();
        final String secret = mCodeMode ? mSendVerificationCodeModule.getCode() : mVpPassword.getTextString().get();
        final String org = mAccountInputModule.getVpSwitchItem().getTextString().get();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long uid;
                try {
                    uid = UCManager.getInstance().login(account, secret, org).getUid();
                } catch (final AccountException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast(e.getMessage());
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMldController().sendSetEvent(new MldHandler() {
                            @Override
                            protected void execute(NdUcBaseMvvmActivity activity) {
                                MapScriptable param = new MapScriptable();
                                param.put("uid", uid);
                                AppFactory.instance().triggerEvent(activity, AppFactory.EVENT_LOGIN, param);
                                openMainPage(activity);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public void onGuestLogin() {
        getMldController().sendSetEvent(new MldHandler() {
            @Override
            protected void execute(NdUcBaseMvvmActivity activity) {
                openMainPage(activity);
            }
        });
    }

    public void onForgetPassword() {
        getMldController().sendSetEvent(StartActivityMldHandler.create().withPageUrl(FORGET_PASSWORD_PAGE));
    }

    private static void openMainPage(NdUcBaseMvvmActivity activity) {
        AppFactory.instance().goPage(activity, (String) AppFactory.instance().getPageConfig("tab").get("template"));
        activity.finish();
    }
}
