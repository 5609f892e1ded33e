package com.nd.smartcan.accountclient;

import android.util.Base64;

import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.User;

/**
 * Stand-in for the sign-in (UC) SDK's UCManager: signs in under the name it is given, with no
 * password check (the same name gets the same uid), reads that user's record from the UC server,
 * and answers that user until another signs in. No user signed in is a guest.
 */
public final class UCManager {

    private static final UCManager INSTANCE = new UCManager();

    private volatile CurrentUser currentUser;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public LoginResult login(String loginName, String password, String orgName) throws AccountException {
        if (loginName == null || loginName.trim().isEmpty()) {
            throw new AccountException("no login name");
        }
        long uid = (loginName.trim().hashCode() & 0x7fffffffL) + 1;
        User user = new User(uid, loginName.trim());
        user.readRecord();
        currentUser = new CurrentUser(user);
        return new LoginResult(uid, currentUser.getMacToken());
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    /** A user by uid: the stand-in knows only the signed-in user (null for any other). */
    public User getUserById(long uid, String orgName) throws DaoException {
        CurrentUser signedIn = currentUser;
        return signedIn != null && signedIn.getUser().getUid() == uid ? signedIn.getUser() : null;
    }

    /** A user by uid, from the device or the server: the stand-in knows only the signed-in user. */
    public User getUserById(long uid, String realm, boolean forceNetwork) throws DaoException {
        return getUserById(uid, realm);
    }

    /** Signs the user out: a guest after. */
    public void logout() {
        currentUser = null;
    }

    /** Signs the user out; with sendLogoutSuccessBroadcast the app hears it (its logout event). */
    public void logout(android.app.Activity activity, boolean sendLogoutSuccessBroadcast) {
        logout();
        if (sendLogoutSuccessBroadcast) {
            com.nd.smartcan.appfactory.nativejs.util.MapScriptable<String, Object> param = new com.nd.smartcan.appfactory.nativejs.util.MapScriptable<>();
            param.put("success", "true");
            com.nd.smartcan.appfactory.AppFactory.instance().triggerEvent(activity,
                    com.nd.smartcan.appfactory.AppFactory.EVENT_LOGOUT, param);
        }
    }

    /**
     * The MAC signature of a request with the signed-in user's token, as JSON with access_token,
     * nonce and mac (HMAC-SHA256 of nonce, method, path and host under the token's key); null
     * where no one is signed in.
     */
    public String getMACContent(IRequestDelegate request, boolean b) {
        CurrentUser signedIn = currentUser;
        if (signedIn == null) {
            return null;
        }
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(new SecureRandom().nextLong());
        String method = new String[]{"GET", "POST", "PUT", "DELETE"}[request.getMethod()];
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signedIn.getMacToken().getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            byte[] signature = mac.doFinal((nonce + "\n" + method + "\n" + request.getURI() + "\n" + request.getHost() + "\n").getBytes("UTF-8"));
            return new JSONObject().put("access_token", signedIn.getMacToken().getAccessToken()).put("nonce", nonce)
                    .put("mac", Base64.encodeToString(signature, Base64.NO_WRAP)).toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address of a user's avatar on the content service. */
    public String getAvatarWithUid(long uid, String realm, int size) {
        return "http://cs.example/v0.1/static/avatar/" + uid + "?size=" + size;
    }

    public boolean isGuest() {
        return currentUser == null;
    }

    /** This stand-in offers no third-party sign-in. */
    public boolean isloginThirdPlatform() {
        return false;
    }
}
