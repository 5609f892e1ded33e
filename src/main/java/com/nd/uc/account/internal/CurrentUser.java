/*
 * Abstract base for the logged-in user. It holds the user id, the MAC token and the client login
 * time, and builds credentials from them. generateUCKey and getLoginToken both take a MAC
 * signature from the shared HttpSecurityHelper for a request on the "${BaseUrl}" prefix. One
 * Base64-encodes an Authorization header; the other DES-encrypts the signature as JSON with the
 * user id. getServiceTime estimates server time from the token and the monotonic clock. Every
 * other account operation throws NdUcSdkException with ERROR_UNSUPPORT_METHOD unless a subclass
 * overrides it; getAvatarUrl returns an empty string instead.
 */
package com.nd.uc.account.internal;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.JsonUtil;
import com.nd.uc.account.internal.util.SecurityUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title: 当前认证用户定义接口</p>
 * <p>Description: 当前认证用户定义接口</p>
 */
public abstract class CurrentUser implements ICurrentUser {

    /**
     * Set only by the constructor; there is no setter, so a user object never changes id.
     */
    protected  long mId; // 客户端当前登录用户的id
    /**
     * Null until setMacToken is called. getLoginToken and getServiceTime read it without a null
     * check, so it must be set before they are used.
     */
    protected MacTokenInternal mMacToken;
    /**
     * getServiceTime subtracts this from SystemClock.elapsedRealtime(), so it must be stored on
     * that same clock, not on wall-clock time.
     */
    protected long mClientLoginTIme;

    public CurrentUser(long currentUserId) {
        mId = currentUserId;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 返回当前用户的id
     *
     * @return id
     */
    @Override
    public long getCurrentUserId() {
        return mId;
    }

    public void setMacToken(MacTokenInternal macToken) {
        this.mMacToken = macToken;
    }

    @Override
    public MacTokenInternal getMacToken() {
        return mMacToken;
    }

    @Override
    public long getClientLoginTime() {
        return mClientLoginTIme;
    }

    public void setClientLoginTime(long clientLoginTIme) {
        mClientLoginTIme = clientLoginTIme;
    }

    /**
     * 生成UCKey
     *
     * @return String
     */
    @Override
    public String generateUCKey() {
        // The path is the base URL placeholder plus "/". The request delegate built from it
        // supplies the host and URI that are signed and written into the header.
        String urlPath = Const.URL_KEY_BASE_URL + "/";

        ClientResource cr = new ClientResource(urlPath);
        IRequestDelegate requestDelegate = new RequestDelegateImpl(cr, 0);

        // This signs a GET with no body for this user, and the header below uses the token, nonce
        // and MAC from that signature.
        MacContent content = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper().getMacContent(requestDelegate.getHost(), requestDelegate.getURI(), "GET", null, this);
        String text = String.format("Authorization: MAC id=\"%s\",nonce=\"%s\",mac=\"%s\",request_uri=\"%s\",host=\"%s\""
                , content.getAccessToken(), content.getNonce(), content.getMac(), requestDelegate.getURI(), requestDelegate.getHost());

        // NO_WRAP keeps the encoded key on one line with no trailing newline. getBytes() uses the
        // platform default charset, which is UTF-8 on Android.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public void unbindThirdAccount(String openId, String appId, String sourcePlat) throws NdUcSdkException {
        // Like most operations here, this always throws; a subclass that does not override it
        // passes the unsupported-method error to the caller.
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<NodePath> getNodePaths() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public String getLoginToken() throws NdUcSdkException {

        HttpSecurityHelper httpSecurityHelper = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper();
        // mMacToken is read outside the try, so an unset token fails here with
        // NullPointerException, not with NdUcSdkException.
        String accessToken = mMacToken.getAccessToken();
        // For access token "abc" the path is "${BaseUrl}/tokens/abc/actions/clone".
        String urlPath = Const.URL_KEY_BASE_URL + "/tokens/" + accessToken + "/actions/clone";

        ClientResource cr = new ClientResource(urlPath);
        IRequestDelegate requestDelegate = new RequestDelegateImpl(cr, 1);

        // Unlike generateUCKey, this signs a POST to the clone path.
        MacContent content = httpSecurityHelper.getMacContent(requestDelegate.getHost(), requestDelegate.getURI(), "POST", null, this);
        try {
            // The signature is turned into JSON, "user_id" is added, and the result is
            // DES-encrypted. Any failure along the way, whether serialisation, JSON parsing or
            // encryption, comes back wrapped in NdUcSdkException.
            String macJson = JsonUtil.obj2json(content);
            JSONObject jsonObject = new JSONObject(macJson);
            jsonObject.put("user_id", getCurrentUserId());

            return SecurityUtil.desEncrypt(jsonObject.toString());
        } catch (Exception e) {
            throw new NdUcSdkException(e);
        }
    }

    /**
     * 是否初始密码
     *
     * @return
     */
    @Override
    public boolean isInitialPassword() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void resetInitialPassword(String initialPassword) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<User> getAssociateUsers(int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<ApplicationItem> getApplicationItems(int applyStatus, int offset, int limit) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    @NonNull
    public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
        // Despite @NonNull, no value is ever returned here, because the method always throws.
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @NonNull
    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateNickName(String nickName) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateUserName(String userName) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void sendSmsCodeToMobile(String identifyCode) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void sendSmsCodeToMobile(String identifyCode, int opType, Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void checkMobile(String smsCode) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void validMobile(String smsCode, int opType, Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode, String newPassword) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void unbindEmail() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateEmail(int emailVerificationMode, String emailCode, String newEmail, Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void bindThirdAccount(String openId, String appId, String sourcePlat, String thirdAccessToken) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void bindThirdAccount(String appId, String sourcePlat, String code) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<ApplicationItem> getApplicationItems(List<String> ids) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void cancelApplication(String applicationId) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public String getAvatarUrl(int size) {
        // This is the one default that does not throw: it returns an empty string for any size.
        return "";
    }

    @Override
    public void updateUserInfo(Map<String, Object> params) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public long getServiceTime() {
        // The server time at login plus the monotonic time since login. For example, service time
        // 1,000,000, login at elapsed 5,000 and now at 65,000 gives 1,060,000. Changing the device
        // clock does not affect the result, but a token must be set.
        return getMacToken().getServiceTime() + SystemClock.elapsedRealtime() - getClientLoginTime();
    }

    @Override
    public Guardian getGuardian() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void checkGuardian() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void updateGuardian(int isAdult, int ageGroup, String guardianMobile,
                               String guardianEmail, String verifyCode, Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void bindGuardian(int isAdult, int ageGroup, String guardianMobile,
                               String guardianEmail, String verifyCode, Map<String, Object> otherParams) throws NdUcSdkException {
        // Binding, like updating, checking, copying and reading guardians, always throws in this
        // base class.
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void copyGuardian(long id) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public List<Guardian> getAssociateUsersGuardian(int offset, int limit) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public Guardian getAccountGuardian() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public PersonAccount getPersonAccountWithOrgUser() throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);
    }

    @Override
    public void authRealNameByMobile(String mobile, String countryCode, String smsCode, Map<String, Object> otherParams) throws NdUcSdkException {
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);

    }

    @Override
    public void unbindGuardian(int isAdult) throws NdUcSdkException {
        // Throws whatever isAdult is.
        throw new NdUcSdkException(Const.ErrorConst.ERROR_UNSUPPORT_METHOD);

    }
}
