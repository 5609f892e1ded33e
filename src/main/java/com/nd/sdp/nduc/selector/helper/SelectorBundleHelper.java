/*
 * Builds and reads the argument Bundle for the selector, storing each option under a fixed string
 * key in the mBundle inherited from BundleHelper. create starts from a new Bundle, while
 * createByBundle wraps one supplied by the caller. Each with method returns this for chaining, and
 * each getter reads back the same key. Defaults differ by option, as noted on the getters.
 */
package com.nd.sdp.nduc.selector.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.nduc.base.helper.BundleHelper;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;

/**
 * 选人控件Bundle助手类
 */

public class SelectorBundleHelper extends BundleHelper {
    /**
     * Private, so instances come only from the two static factories.
     */
    private SelectorBundleHelper(Bundle bundle) {
        super(bundle);
    }

    public static SelectorBundleHelper create(){
        return new SelectorBundleHelper(new Bundle());
    }

    public static SelectorBundleHelper createByBundle(@NonNull Bundle bundle){
        return new SelectorBundleHelper(bundle);
    }

    public SelectorBundleHelper withTitle(String title){
        mBundle.putString("title", title);
        return this;
    }

    public String getTitle(){
        return mBundle.getString("title");
    }

    public SelectorBundleHelper withRootOrgId(long rootOrgId){
        mBundle.putLong("rootOrgId", rootOrgId);
        return this;
    }

    public long getRootOrgId(){
        // Without a stored value this returns 0, the Bundle default for longs.
        return mBundle.getLong("rootOrgId");
    }

    public SelectorBundleHelper withShowHistory(boolean showHistory){
        mBundle.putBoolean("showHistory", showHistory);
        return this;
    }

    public boolean isShowHistory(){
        // History and group sections default to true when never set, unlike is_public,
        // no_show_my_org and no_root_org, which default to false.
        return mBundle.getBoolean("showHistory", true);
    }

    public SelectorBundleHelper withShowGroup(boolean showGroup){
        mBundle.putBoolean("showGroup", showGroup);
        return this;
    }

    public boolean isShowGroup(){
        return mBundle.getBoolean("showGroup", true);
    }

    public SelectorBundleHelper withPreselectedIds(ArrayList<Long> preselectedIds){
        mBundle.putSerializable("preselectedIds", preselectedIds);
        return this;
    }

    public ArrayList<Long> getPreselectedIds(){
        // Returns null when no list was stored. The cast assumes the stored value is an ArrayList
        // of Long, as withPreselectedIds writes it, and the same holds for the force-selected ids.
        return (ArrayList<Long>) mBundle.getSerializable("preselectedIds");
    }

    public SelectorBundleHelper withForceSelectedIds(ArrayList<Long> forceSelectedIds){
        mBundle.putSerializable("forceSelectedIds", forceSelectedIds);
        return this;
    }

    public ArrayList<Long> getForceSelectedIds(){
        return (ArrayList<Long>) mBundle.getSerializable("forceSelectedIds");
    }

    public SelectorBundleHelper withLimitSize(int limitSize){
        // Stored under the key limit, which getLimitSize reads back with 0 when unset.
        mBundle.putInt("limit", limitSize);
        return this;
    }

    public int getLimitSize(){
        return mBundle.getInt("limit", 0);
    }

    public SelectorBundleHelper withOverFlowTips(String overFlowTips){
        mBundle.putString("overflowTips", overFlowTips);
        return this;
    }

    public String getOverFlowTips(){
        return mBundle.getString("overflowTips");
    }

    public SelectorBundleHelper withUserExtReguars(ArrayList<String> userExtReguars){
        // Written with putStringArrayList and read with getStringArrayList, so the getter returns
        // null when nothing was set.
        mBundle.putStringArrayList("userExtReguars", userExtReguars);
        return this;
    }

    public ArrayList<String> getUserExtReguars(){
        return mBundle.getStringArrayList("userExtReguars");
    }

    /**
     * The single user, org and node, and their lists, have setters only in this class. Anything
     * reading them must use the keys user, org, node, user_list, org_list and node_list.
     */
    public SelectorBundleHelper withUser(User user){
        mBundle.putSerializable("user", user);
        return this;
    }

    public SelectorBundleHelper withOrg(Org org){
        mBundle.putSerializable("org", org);
        return this;
    }

    public SelectorBundleHelper withNode(Node node){
        mBundle.putSerializable("node", node);
        return this;
    }

    public SelectorBundleHelper withUserList(ArrayList<User> userList){
        mBundle.putSerializable("user_list", userList);
        return this;
    }

    public SelectorBundleHelper withOrgList(ArrayList<Org> orgList){
        mBundle.putSerializable("org_list", orgList);
        return this;
    }

    public SelectorBundleHelper withNodeList(ArrayList<Node> nodeList){
        mBundle.putSerializable("node_list", nodeList);
        return this;
    }

    /**
     * These three flags use snake_case keys, unlike the camelCase keys above, and read back false
     * when unset.
     */
    public SelectorBundleHelper withIsPublic(boolean isPublic){
        mBundle.putBoolean("is_public", isPublic);
        return this;
    }

    public boolean isPublic(){
        return mBundle.getBoolean("is_public");
    }

    public SelectorBundleHelper withNoShowMyOrg(boolean noShowMyOrg){
        mBundle.putBoolean("no_show_my_org", noShowMyOrg);
        return this;
    }

    public boolean isNoShowMyOrg(){
        return mBundle.getBoolean("no_show_my_org");
    }

    public SelectorBundleHelper withNoRootOrg(boolean noRootOrg){
        mBundle.putBoolean("no_root_org", noRootOrg);
        return this;
    }

    public boolean isNoRootOrg(){
        return mBundle.getBoolean("no_root_org");
    }
}
