/*
 * Reads the current account's organisation attributes from the user-center client: a virtual org
 * id, an org id and an org name, each taken from the user's org extra-info map under its own key.
 * All three methods follow one pattern. They fetch the current user, then try up to five times to
 * read the key, stopping at the first non-empty value. They return null when there is no current
 * user or the key never appears, and may return an empty string if only empty values were found.
 */
package com.nd.sdp.star.wallet.base;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.utils.LogUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public class WalletComponentHelper {
    private static final String TAG = "WalletComponentHelper";
    /**
     * Public mutable static, empty by default; any code can overwrite it at runtime.
     */
    public static String REDBAGEVENTCALLBACKADDRESS="";

    public WalletComponentHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Static, unlike the two instance methods below. Attempts run back to back with no pause, and
     * an exception in one attempt is printed before the next attempt runs.
     */
    public static String getVOrgId(){
    	String orgName = null;
    	CurrentUser user = UCManager.getInstance().getCurrentUser();
    	if(user != null){
    		// the user info may not be ready yet, so try a few times
    		for(int i=0;i<5;i++){
    			try {
    				User MyUser = user.getUserInfo();
    				// The guard checks the same "v_org_id" key that is read below.
    				if(MyUser != null && MyUser.getOrgExInfo() != null && MyUser.getOrgExInfo().get("v_org_id") != null){
    					orgName = MyUser.getOrgExInfo().get("v_org_id").toString();
    					if(orgName != null && !TextUtils.isEmpty(orgName)){
    						break;
    					}
    					// Only reached when the value is empty, because a non-empty value has
    					// already left the loop.
    					LogUtil.d(TAG,"从UC取得虚拟组织名称为: "+orgName);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	if(orgName != null && orgName.trim().length()>0){
    	}
    	return orgName;
    }

	public String getOrgId() {
		String orgName = null;
    	CurrentUser user = UCManager.getInstance().getCurrentUser();
    	if(user != null){
    		for(int i=0;i<5;i++){
    			try {
    				User MyUser = user.getUserInfo();
    				if(MyUser != null && MyUser.getOrgExInfo() != null && MyUser.getOrgExInfo().get("org_id") != null){
    					orgName = MyUser.getOrgExInfo().get("org_id").toString();
    					if(orgName != null && !TextUtils.isEmpty(orgName)){
    						break;
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	if(orgName != null && orgName.trim().length()>0){
    	}
    	return orgName;
	}

	public String getOrgName() {
		String orgName = null;
    	CurrentUser user = UCManager.getInstance().getCurrentUser();
    	if(user != null){
    		for(int i=0;i<5;i++){
    			try {
    				User MyUser = user.getUserInfo();
    				if(MyUser != null && MyUser.getOrgExInfo() != null && MyUser.getOrgExInfo().get("org_name") != null){
    					orgName = MyUser.getOrgExInfo().get("org_name").toString();
    					if(orgName != null && !TextUtils.isEmpty(orgName)){
    						break;
    					}
    					LogUtil.d(TAG,"从UC取得组织名称为: "+orgName);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	if(orgName != null && orgName.trim().length()>0){
    	}
    	return orgName;
	}
	
	
}
