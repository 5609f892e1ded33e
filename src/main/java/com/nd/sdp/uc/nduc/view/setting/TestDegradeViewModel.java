/*
 * Builds a developer test screen with eight actions, each firing ten parallel lookups through the
 * NdUc SDK and reporting each outcome through printlnLog. getCreateBundle produces the Bundle that
 * names this view model and its layout, getFragment names the host fragment, and onCreate calls
 * init, which registers the actions with addAction. The actions come in pairs over organisation
 * user, personal user, organisation and node lookups. One variant of each pair passes
 * withAllowDegrade(true); the other passes withForceNet(true) and, where an ID is needed, reads it
 * from the signed-in account.
 */
package com.nd.sdp.uc.nduc.view.setting;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import rx.functions.Action0;

/**
 * Test screen: each action starts 10 concurrent requests, either allowing degrade or forcing the network.
 */
public class TestDegradeViewModel extends SettingCommonViewModel {

	/**
	 * Tag for the Logger.e call in each failure branch below; it holds the simple class name.
	 */
	private final static String TAG = TestDegradeViewModel.class.getSimpleName();

	public TestDegradeViewModel() {
		// Never runs; only keeps a reference to ImAppFix
		if (Boolean.FALSE) {
			System.out.println(ImAppFix.class);
		}
	}

	/**
	 * Host fragment for this screen: the generic ContainerFragment, not a fragment class of its
	 * own.
	 */
	public static Class<? extends BaseMvvmFragment<? extends BaseViewModel>> getFragment() {
		return ContainerFragment.class;
	}

	/**
	 * Packs this class as the view model class and the inherited LAYOUT_ID into one Bundle;
	 * together with getFragment it describes how to open the screen.
	 */
	public static Bundle getCreateBundle() {
		return BundleHelper.create()
				.withViewModelClass(TestDegradeViewModel.class)
				.withLayoutId(LAYOUT_ID)
				.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, then init registers the actions; init is called on every
		// onCreate, with or without saved state, and nothing here clears actions added earlier.
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {

		// Organisation user, degrade variant: queries the fixed ID 1234L with
		// withAllowDegrade(true), and the log text labels the result as degraded.
		addAction("获取组织用户信息（10次，降级）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				// Ten threads are started and never joined, so call() returns at once and the ten
				// requests overlap; their log lines appear in completion order, not start order.
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							// Only NdUcSdkException is caught, and each thread reports its own
							// failure without affecting the other nine.
							try {
								User user = NdUc.getIOrgManager()
										.getUserInfo((1234L), OtherParamsBuilder
												.create()
												.withAllowDegrade(true)
												.build());
								// printlnLog runs on the worker thread, not on the thread that ran
								// call().
								printlnLog("获取组织用户信息（10次，降级）)， 已降级：用户id = " + user.getNodeId() +
										", 用户昵称 = " + user.getNickName());
							} catch (NdUcSdkException e) {
								// The failure goes three ways: stack trace, Logger under TAG, and
								// printlnLog with the action's label.
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取组织用户信息（10次，降级） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		// Organisation user, force-net variant: the same lookup, but for the signed-in org user
		// and with withForceNet(true).
		addAction("获取组织用户信息（10次，不降级，不走缓存）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								// The ID read and the fetch both sit inside the try, so an
								// NdUcSdkException from either produces the same error line.
								User user = NdUc.getIOrgManager()
										.getUserInfo(NdUc.getIAuthenticationManager().getOrgUser().getCurrentUserId(), OtherParamsBuilder
												.create()
												.withForceNet(true)
												.build());
								printlnLog("获取组织用户信息（10次，不降级，不走缓存）)， 获取成功：用户id = " + user.getUid() +
										", 用户昵称 = " + user.getNickName() +
										", 用户名字 = " + user.getRealName());
							} catch (NdUcSdkException e) {
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取组织用户信息（10次，不降级，不走缓存） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		// Personal user pair: no ID is passed; getPersonUser().getCurrentUserInfo answers for the
		// signed-in personal account.
		addAction("获取个人用户信息（10次，降级）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								// Degrade variant of the personal lookup; it differs from the
								// force-net action below only in the builder flag and the log
								// text.
								CurrentUserInfo user = NdUc.getIAuthenticationManager().getPersonUser()
										.getCurrentUserInfo(OtherParamsBuilder
												.create()
												.withAllowDegrade(true)
												.build());
								printlnLog("获取个人用户信息（10次，降级）)， 已降级：用户id = " + user.getCurrentUserId() +
										", 用户昵称 = " + user.getNickName());
							} catch (NdUcSdkException e) {
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取个人用户信息（10次，降级） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		addAction("获取个人用户信息（10次，不降级，不走缓存）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								// Same call as the degrade action above, with withForceNet(true)
								// in place of withAllowDegrade(true).
								CurrentUserInfo user = NdUc.getIAuthenticationManager().getPersonUser()
										.getCurrentUserInfo(OtherParamsBuilder
												.create()
												.withForceNet(true)
												.build());
								printlnLog("获取个人用户信息（10次，不降级，不走缓存）)， 获取成功：用户id = " + user.getCurrentUserId() +
										", 用户昵称 = " + user.getNickName());
							} catch (NdUcSdkException e) {
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取个人用户信息（10次，不降级，不走缓存） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		// Organisation pair; the degrade variant queries the fixed org ID 1234L.
		addAction("获取组织信息（10次，降级）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								Org org = NdUc.getIOrgManager()
										.getOrgInfo(1234L, OtherParamsBuilder
												.create()
												.withAllowDegrade(true)
												.build());
								printlnLog("获取组织信息（10次，降级）)， 已降级：组织id = " + org.getOrgId() +
										", 组织名称 = " + org.getOrgName());
							} catch (NdUcSdkException e) {
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取组织信息（10次，降级） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		addAction("获取组织信息（10次，不降级，不走缓存）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								// Two steps: the org ID comes from the current org user's
								// getCurrentUserInfo().getOrgId(), then getOrgInfo fetches that
								// org with withForceNet(true).
								Org org = NdUc.getIOrgManager()
										.getOrgInfo(NdUc.getIAuthenticationManager().getOrgUser()
												.getCurrentUserInfo().getOrgId(), OtherParamsBuilder
												.create()
												.withForceNet(true)
												.build());
								printlnLog("获取组织信息（10次，不降级，不走缓存）)， 获取成功：组织id = " + org.getOrgId() +
										", 组织名称 = " + org.getOrgName());
							} catch (NdUcSdkException e) {
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取组织信息（10次，不降级，不走缓存） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		// Node pair; the degrade variant passes 0L and 1234L as the two arguments of getNodeInfo.
		addAction("获取节点信息（10次，降级）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								Node node = NdUc.getIOrgManager()
										.getNodeInfo(0L, 1234L, OtherParamsBuilder
												.create()
												.withAllowDegrade(true)
												.build());
								printlnLog("获取节点信息（10次，降级）)， 已降级：节点id = " + node.getNodeId() +
										", 节点名称 = " + node.getNodeName());
							} catch (NdUcSdkException e) {
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取节点信息（10次，降级） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});

		addAction("获取节点信息（10次，不降级，不走缓存）", new Action0() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void call() {
				for (int i = 0; i < 10; i++) {
					new Thread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(ImAppFix.class);
							}
						}

						@Override
						public void run() {
							try {
								// Three chained calls: current user ID, then that user's info,
								// then getNodeInfo with that user's node ID. The inner getUserInfo
								// gets null rather than built options, so only the outer
								// getNodeInfo carries withForceNet(true).
								Node node = NdUc.getIOrgManager()
										.getNodeInfo(0L, NdUc.getIOrgManager()
												.getUserInfo(NdUc.getIAuthenticationManager().getOrgUser().getCurrentUserId(), null).getNodeId(), OtherParamsBuilder
												.create()
												.withForceNet(true)
												.build());
								printlnLog("获取节点信息（10次，不降级，不走缓存）)， 获取成功：节点id = " + node.getNodeId() +
										", 节点名称 = " + node.getNodeName());
							} catch (NdUcSdkException e) {
								// A failure in any of the three chained calls is caught here, so
								// the error line cannot tell which step failed.
								e.printStackTrace();
								Logger.e(TAG, e.getMessage());
								printlnLog("获取节点信息（10次，不降级，不走缓存） 错误：" + e.getMessage());
							}
						}
					}).start();
				}
			}
		});
	}
}
