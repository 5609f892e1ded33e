/*
 * Exercises the UC pages and the account SDK's sign-in state under Robolectric, with no server
 * involved. One test fires the avatar event for two users and checks that each opens a big-avatar
 * page for that user, which a tap then closes. Another listens to the authentication manager while
 * a second user signs in and then signs out, calling initCurrentUser after each change so the
 * manager reloads the user. The last checks that the first find-password step only enables its
 * next button for an eleven-digit mobile and passes that mobile on.
 */
package com.nd.sdp.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.sdp.uc.ui.activity.BigAvatarActivity;
import com.nd.sdp.uc.ui.activity.UcFindPWStepOneActivity;
import com.nd.sdp.uc.ui.activity.UcFindPasswordActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.account.interfaces.ITokenAdapter;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.org.OrgAuthenticationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The UC pages as the program opens them (the big avatar, finding a password, step one) and the sign-in kept by the account SDK. */
@RunWith(RobolectricTestRunner.class)
public class UcPagesTest {

    /**
     * The application context used for the login events and for reading started activities.
     */
    private Application app;
    /**
     * Bare activity that sends the avatar event and opens page addresses.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        // Each test signs the same user in and fires the login event, so the tests do not depend
        // on one another's order.
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UCManager.getInstance().login("alice", "pw", null);
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
    }

    @Test
    public void avatarTapOpensBigAvatarOfThatUser() {
        // Two uids in turn show that each event's own uid reaches the page, not one left over from
        // an earlier event.
        for (long uid : new long[]{42L, 7L}) {
            MapScriptable data = new MapScriptable();
            // The uid is put into the event as a long but read back from the intent as a String.
            data.put("uid", uid);
            AppFactory.instance().triggerEvent(host, "me_onClickPersonAvatar", data);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(BigAvatarActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(uid), intent.getStringExtra("uid"));
            // The page is built from the same intent the event produced, so it receives the uid
            // extra.
            BigAvatarActivity page = Robolectric.buildActivity(BigAvatarActivity.class, intent).setup().get();
            ((ImageView) page.findViewById(R.id.iv_big_avatar)).performClick();
            // A tap on the big image must finish the page.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void theSignInIsKeptInTheAccountDatabaseUntilSignOut() throws Exception {
        OrgAuthenticationManager manager = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager();
        final List<MacTokenInternal> heard = new ArrayList<>();
        // Records every token the manager reports, including the null reported on sign-out.
        manager.addOnTokenInfoChangedListener(new ITokenAdapter.OnTokenInfoChangedListener() {
            @Override
            public void onTokenInfoChanged(MacTokenInternal macToken) {
                heard.add(macToken);
            }
        });
        // Loads the current user into the manager; it is called again after each sign-in and the
        // sign-out, because the checks read the reloaded state.
        manager.initCurrentUser();
        long alice = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // The manager's user id must match the UC manager's signed-in user.
        assertEquals(alice, manager.getCurrentUser().getCurrentUserId());
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        // The listener's first report must carry the signed-in user's access token.
        assertEquals(token, heard.get(0).getAccessToken());
        // The key is Base64 text without line wraps; decoded as UTF-8, it is a MAC authorization
        // header that begins with the token as its id and ends with a host field.
        String key = new String(Base64.decode(manager.getCurrentUser().generateUCKey(), Base64.NO_WRAP), "UTF-8");
        assertTrue(key, key.startsWith("Authorization: MAC id=\"" + token + "\"") && key.endsWith("host=\"uc.example\""));

        // Signing in a second user and firing the login event again must move the manager to that
        // user after the reload.
        long bob = UCManager.getInstance().login("bob", "pw", null).getUid();
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
        manager.initCurrentUser();
        assertEquals(bob, manager.getCurrentUser().getCurrentUserId());

        // Signing out through the container's logout page must clear the manager's user.
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.nduccomponent/logout");
        manager.initCurrentUser();
        assertNull(manager.getCurrentUser());
        // The last report the listener received must be null.
        assertNull(heard.get(heard.size() - 1));
    }

    @Test
    public void findPasswordNeedsAnElevenDigitMobile() {
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.nduccomponent/forget_password");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UcFindPWStepOneActivity.class.getName(), intent.getComponent().getClassName());
        UcFindPWStepOneActivity page = Robolectric.buildActivity(UcFindPWStepOneActivity.class, intent).setup().get();
        // The next button starts disabled, stays disabled at seven digits, and is enabled at
        // eleven.
        Button next = page.findViewById(R.id.btn_next);
        // The mobile field is the first child inside the input_mobile group, not the group itself.
        EditText mobile = (EditText) ((android.view.ViewGroup) page.findViewById(R.id.input_mobile)).getChildAt(0);
        assertFalse(next.isEnabled());
        mobile.setText("1380013");
        assertFalse(next.isEnabled());
        mobile.setText("13800138000");
        assertTrue(next.isEnabled());
        next.performClick();
        // Step two must receive the eleven-digit mobile in its intent_mobile extra.
        Intent step2 = shadowOf(page).getNextStartedActivity();
        assertEquals(UcFindPasswordActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals("13800138000", step2.getStringExtra("intent_mobile"));
    }
}
