/*
 * Fetches account-client user data by id through the Star command pipeline: getUserById wraps a
 * synchronous UCUserCacheManager lookup in a StarRequest and hands it, with the caller's callback,
 * to StarCommandHelper.doCommand.
 */
package com.nd.sdp.android.ndpayment.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.logger.Logger;

public class PaymentUcCmd {

	public PaymentUcCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void getUserById(StarCallBack<User> starCb , final long userId){
		StarRequest<User> starRequest = new StarRequest<User>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public User execute() throws Exception {
				Logger.i("uc getUserInfo" , "开始调用userInfoSyncWithUid获取用户信息");
				// An exception from the lookup propagates out of execute(), so the success log
				// below runs only when the lookup returns.
				User userInfo = UCUserCacheManager.getInstance().userInfoSyncWithUid(userId);
				Logger.i("uc getUserInfo" , "成功取得用户信息");
				return userInfo;
			}
		};
		StarCommandHelper.doCommand(starRequest , starCb);

	}

}
