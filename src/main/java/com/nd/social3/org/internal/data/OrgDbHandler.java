/*
 * Serves database reads on the thread of the given Looper. The message's what value picks the
 * operation, and msg.obj carries an OrgDbPayload whose mParam map holds the inputs. Each operation
 * stores either its result or an SQLException on the payload, then counts down the payload's latch
 * so the thread blocked in OrgDbPayload.await resumes. Cached nodes and users whose update time is
 * more than a day behind mOrgCmp.getFixedTime() count as expired, and page and user lookups then
 * report null, meaning the data must be fetched again.
 */
package com.nd.social3.org.internal.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.R;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class OrgDbHandler extends Handler {

	private static final String TAG = "OrgDbHandler";

	/**
	 * Resolved once per handler from the OrgDagger singleton; it also supplies the clock that
	 * isExpired compares against.
	 */
	private final OrgCmp mOrgCmp = OrgDagger.instance.getOrgCmp();
	private final ILog mILog = mOrgCmp.getILog();

	OrgDbHandler(Looper looper) {
		super(looper);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Each branch casts msg.obj without a check, so the sender must attach a payload whose
		// result type matches the id; a mismatch shows up only where the caller reads mResult.
		if (msg.what == R.id.org_db_get_user_infos) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>) msg.obj;
			getUserInfos(payload);
		} else if (msg.what == R.id.org_db_get_user_info) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>) msg.obj;
			getUserInfo(payload);
		} else if (msg.what == R.id.org_db_get_user_infos_by_uids) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>) msg.obj;
			getUserInfosByUids(payload);
		} else if (msg.what == R.id.org_db_get_user_info_count) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<Long> payload = (OrgDbPayload<Long>) msg.obj;
			getUserInfoCount(payload);
		} else if (msg.what == R.id.org_db_get_node) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<NodeInfoInternal> payload = (OrgDbPayload<NodeInfoInternal>) msg.obj;
			getNode(payload);
		} else if (msg.what == R.id.org_db_get_nodes) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<List<NodeInfo>> payload = (OrgDbPayload<List<NodeInfo>>) msg.obj;
			getChildNodes(payload);
		} else if (msg.what == R.id.org_db_get_parent_nodes) {
			@SuppressWarnings("unchecked")
			OrgDbPayload<List<Long>> payload = (OrgDbPayload<List<Long>>) msg.obj;
			getParentNodes(payload);
		} else {
			// This branch never touches the payload, so a caller waiting on one is released only
			// when OrgDbPayload.await times out.
			mILog.w(TAG, "未知操作！");
		}
	}

	private void getUserInfos(OrgDbPayload<List<UserInfo>> payload) {
		// The caller must put nodeId as Long and offset and limit as Integer; a missing nodeId
		// fails when it is unboxed for isUsersExpired, after which the finally still counts down.
		Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
		Integer offset = OrgDbPayload.getKey(payload.mParam, "offset");
		Integer limit = OrgDbPayload.getKey(payload.mParam, "limit");
		mILog.d(TAG, "getUserInfos, nodeId=[" + nodeId + "], offset=[" + offset + "], limit=[" + limit + "]");
		try {
			// A null result means nothing fresh is cached for this node, because the node row is
			// missing or its user timestamp is stale; an empty list means the data is fresh but
			// the page holds no rows.
			if (isUsersExpired(nodeId)) {
				payload.mResult = null;
			} else {
				List<UserInfoInternal> infos = DaoManager.getUserDb().queryPage(nodeId, offset, limit);
				// The copy widens the element type from UserInfoInternal to UserInfo.
				payload.mResult = new ArrayList<UserInfo>(infos);
			}
		} catch (SQLException e) {
			payload.mException = e;
			e.printStackTrace();
		} finally {
			// Counting down in finally releases the caller on success, on expiry and on
			// SQLException alike.
			payload.mCountDownLatch.countDown();
		}
	}

	private void getUserInfo(OrgDbPayload<UserInfo> payload) {
		Long uid = OrgDbPayload.getKey(payload.mParam, "uid");
		mILog.d(TAG, "getUserInfo, uid=[" + uid + "]");
		try {
			// This is null when the user row is missing or expired.
			payload.mResult = getUserInfoByUid(uid);
		} catch (SQLException e) {
			e.printStackTrace();
			payload.mException = e;
		} finally {
			payload.mCountDownLatch.countDown();
		}
	}

	private void getUserInfosByUids(OrgDbPayload<List<UserInfo>> payload) {
		List<Long> uids = OrgDbPayload.getKey(payload.mParam, "uids");
		mILog.d(TAG, "getUserInfosByUids, uids=[" + uids + "]");
		try {
			// Missing or expired users are dropped, so positions do not line up with uids; for
			// example, uids [1, 2, 3] with user 2 stale gives [user1, user3]. The uids list must
			// not be null.
			ArrayList<UserInfo> userInfos = new ArrayList<>(uids.size());
			for (Long uid : uids) {
				UserInfo userInfo = getUserInfoByUid(uid);
				if (userInfo != null) {
					userInfos.add(userInfo);
				}
			}
			payload.mResult = userInfos;
		} catch (SQLException e) {
			e.printStackTrace();
			payload.mException = e;
		} finally {
			payload.mCountDownLatch.countDown();
		}
	}

	private void getUserInfoCount(OrgDbPayload<Long> payload) {
		Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
		mILog.d(TAG, "getUserInfoCount, nodeId=[" + nodeId + "]");
		try {
			// Unlike the page query, the count is read without any expiry check.
			payload.mResult = DaoManager.getUserDb().countUsers(nodeId);
		} catch (SQLException e) {
			e.printStackTrace();
			payload.mException = e;
		} finally {
			payload.mCountDownLatch.countDown();
		}
	}

	private void getNode(OrgDbPayload<NodeInfoInternal> payload) {
		Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
		mILog.d(TAG, "getNode, nodeId=[" + nodeId + "]");
		try {
			// This lookup also skips the expiry check, so a stale node is still returned.
			DbBeanNodeInfo nodeInfo = DaoManager.getNodeDb().queryForId(nodeId);
			payload.mResult = DbUtil.toNodeInfo(nodeInfo);
		} catch (SQLException e) {
			e.printStackTrace();
			payload.mException = e;
		} finally {
			payload.mCountDownLatch.countDown();
		}
	}

	private void getChildNodes(OrgDbPayload<List<NodeInfo>> payload) {
		Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
		Integer offset = OrgDbPayload.getKey(payload.mParam, "offset");
		Integer limit = OrgDbPayload.getKey(payload.mParam, "limit");
		mILog.d(TAG, "getChildNodes, nodeId=[" + nodeId + "], offset=[" + offset + "], limit=[" + limit + "]");
		try {
			// This works like getUserInfos, but freshness comes from the node's own update time
			// instead of its user update time.
			if (isChildNodesExpired(nodeId)) {
				payload.mResult = null;
			} else {
				payload.mResult = new ArrayList<>(DaoManager.getNodeDb().queryPage(nodeId, offset, limit));
			}
		} catch (SQLException e) {
			payload.mException = e;
			e.printStackTrace();
		} finally {
			payload.mCountDownLatch.countDown();
		}
	}

	private void getParentNodes(OrgDbPayload<List<Long>> payload) {
		Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
		mILog.d(TAG, "getParentNodes, nodeId=[" + nodeId + "]");
		payload.mCountDownLatch.countDown();
	}

	// Cached data older than one day counts as expired.
	private boolean isExpired(long old) {
		// With a fixed time of 100,000,000 and old = 13,600,000, the difference is exactly
		// 86,400,000, so the entry is not expired because the test is strict; one millisecond
		// later it is.
		return (mOrgCmp.getFixedTime() - old) > (24 * 60 * 60 * 1000);
	}

	private boolean isChildNodesExpired(long nodeId) throws SQLException {
		DbBeanNodeInfo node = DaoManager.getNodeDb().queryForId(nodeId);
		// A node row that is absent counts as expired, so callers report null instead of an empty
		// page.
		return node == null || isExpired(node.getNodeUpdateTime());
	}

	private boolean isUsersExpired(long nodeId) throws SQLException {
		DbBeanNodeInfo node = DaoManager.getNodeDb().queryForId(nodeId);
		return node == null || isExpired(node.getUserUpdateTime());
	}

	private boolean isUserExpired(long uid) throws SQLException {
		DbBeanUserInfo dbBeanUserInfo = DaoManager.getUserDb().queryForId(uid);
		return dbBeanUserInfo == null || isExpired(dbBeanUserInfo.getUpdateTime());
	}

	@Nullable
	private UserInfo getUserInfoByUid(long uid) throws SQLException {
		UserInfo userInfo = null;
		// The row is read twice, once for the freshness check and once for the conversion.
		if (!isUserExpired(uid)) {
			DbBeanUserInfo dbBeanUserInfo = DaoManager.getUserDb().queryForId(uid);
			userInfo = DbUtil.toUserInfo(dbBeanUserInfo);
		}
		return userInfo;
	}

}
