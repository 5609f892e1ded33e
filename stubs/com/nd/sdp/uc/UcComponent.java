package com.nd.sdp.uc;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.uc.ui.activity.BigAvatarActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.account.internal.Configuration;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.org.OrgManager;

/**
 * Stand-in for the sign-in (UC) component com.nd.sdp.uc_component: its page "login" is a plain
 * sign-in screen, {@link UcLoginActivity}; its page "logout" is the account component's sign-out
 * (cmp://com.nd.sdp.component.nduccomponent/logout). A tap on an avatar of the Me page (its event
 * "me_onClickPersonAvatar") shows the user's big avatar, {@link BigAvatarActivity}. It starts the
 * account SDK (com.nd.uc.account), which keeps each sign-in and sign-out in its account database.
 */
public class UcComponent extends ComponentBase {

    @Override
    public void onInit() {
        Configuration.builder().withContext(getContext()).withBaseUrl(OrgManager.BASE_URL).withAccountType("org").build().init();
        AppFactory.instance().registerEvent(getContext(), "me_onClickPersonAvatar", getId(), "onClickPersonAvatar", false);
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().saveCurrentUser();
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().saveCurrentUser();
    }

    public MapScriptable onClickPersonAvatar(Context context, MapScriptable data) {
        Intent intent = new Intent(context, BigAvatarActivity.class).putExtra("uid", String.valueOf(data.get("uid")));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("logout".equals(pageUri.getPageName())) {
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.nduccomponent/logout");
            return;
        }
        super.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return "login".equals(pageUri.getPageName()) ? new PageWrapper(UcLoginActivity.class.getName(), pageUri) : null;
    }
}
