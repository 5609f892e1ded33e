/*
 * Everything the SDK does as or about the signed-in user. Local session data (id, MAC token, login
 * time, derived key, avatar URL, server time) is read through methods that declare no exception.
 * Account operations (passwords, nickname, mobile, email, third-party bindings, applications,
 * guardians, real-name checks) declare NdUcSdkException. Methods with otherParams take an
 * optional-parameter map like the one OtherParamsBuilder builds.
 */
package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user.
 */
public interface ICurrentUser {

    long getCurrentUserId();

    /**
     * The token of this sign-in, of the same type that ITokenAdapter listeners receive.
     */
    MacTokenInternal getMacToken();

    long getClientLoginTime();

    String generateUCKey();

    void unbindThirdAccount(String openId, String appId, String sourcePlat) throws NdUcSdkException;

    List<NodePath> getNodePaths() throws NdUcSdkException;

    String getLoginToken() throws NdUcSdkException;

    boolean isInitialPassword() throws NdUcSdkException;

    void resetInitialPassword(String initialPassword) throws NdUcSdkException;

    List<User> getAssociateUsers(int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<ApplicationItem> getApplicationItems(int applyStatus, int offset, int limit) throws NdUcSdkException;

    CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException;

    CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException;

    void updatePassword(String oldPassword, String newPassword) throws NdUcSdkException;

    void updateNickName(String nickName) throws NdUcSdkException;

    void updateUserName(String userName) throws NdUcSdkException;

    /**
     * The short form takes only the identify code. The long form adds an opType and otherParams,
     * as validMobile does beside checkMobile.
     */
    void sendSmsCodeToMobile(String identifyCode) throws NdUcSdkException;

    void sendSmsCodeToMobile(String identifyCode, int opType, Map<String, Object> otherParams) throws NdUcSdkException;

    void checkMobile(String smsCode) throws NdUcSdkException;

    void validMobile(String smsCode, int opType, Map<String, Object> otherParams) throws NdUcSdkException;

    void updateMobile(String newMobile, String smsCode, String countryCode, String newPassword) throws NdUcSdkException;

    void unbindEmail() throws NdUcSdkException;

    void updateEmail(int emailVerificationMode, String emailCode, String newEmail, Map<String, Object> otherParams) throws NdUcSdkException;

    /**
     * There are two ways to bind: with an openId and a third-party access token already in hand,
     * or with appId, platform and a code.
     */
    void bindThirdAccount(String openId, String appId, String sourcePlat, String thirdAccessToken) throws NdUcSdkException;

    void bindThirdAccount(String appId, String sourcePlat, String code) throws NdUcSdkException;

    List<ThirdAccount> getBoundThirdAccounts() throws NdUcSdkException;

    /**
     * This form fetches applications by id rather than by status page; cancelApplication takes one
     * such id.
     */
    List<ApplicationItem> getApplicationItems(List<String> ids) throws NdUcSdkException;

    void cancelApplication(String applicationId) throws NdUcSdkException;

    String getAvatarUrl(int size);

    void updateUserInfo(Map<String, Object> params) throws NdUcSdkException;

    long getServiceTime();

    Guardian getGuardian() throws NdUcSdkException;

    void checkGuardian() throws NdUcSdkException;

    /**
     * updateGuardian and bindGuardian take identical argument lists, so the method chosen, not the
     * arguments, decides the operation.
     */
    void updateGuardian(int isAdult, int ageGroup, String guardianMobile, String guardianEmail, String verifyCode,
                        Map<String, Object> otherParams) throws NdUcSdkException;

    void bindGuardian(int isAdult, int ageGroup, String guardianMobile, String guardianEmail, String verifyCode,
                      Map<String, Object> otherParams) throws NdUcSdkException;

    void copyGuardian(long id) throws NdUcSdkException;

    List<Guardian> getAssociateUsersGuardian(int offset, int limit) throws NdUcSdkException;

    Guardian getAccountGuardian() throws NdUcSdkException;

    PersonAccount getPersonAccountWithOrgUser() throws NdUcSdkException;

    void authRealNameByMobile(String mobile, String countryCode, String smsCode, Map<String, Object> otherParams) throws NdUcSdkException;

    void unbindGuardian(int isAdult) throws NdUcSdkException;
}
