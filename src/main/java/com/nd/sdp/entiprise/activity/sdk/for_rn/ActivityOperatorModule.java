/*
 * Bridges activity features to React Native under the module name "ActivityOperator", with every
 * call going through the shared operator from ActivityOperator.instance(). Each bridge method
 * settles its Promise with a WritableMap that holds one string: fastjson text for types, tags and
 * nations, a joined name list for org nodes. The two list calls page through the operator 30 items
 * at a time until the reported count is reached. DaoException from the data layer is logged and
 * turned into a rejection, except that postActivity falls back to model id "1" when only the model
 * lookup fails.
 */
package com.nd.sdp.entiprise.activity.sdk.for_rn;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public class ActivityOperatorModule extends ReactContextBaseJavaModule {

    private static final String TAG = "ActivityOperatorModule";
    /**
     * One operator is taken when the module is built and shared by all bridge methods.
     */
    IActivityOperator mOperator = ActivityOperator.instance();

    public ActivityOperatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        // React Native exposes the module to JavaScript under this returned name.
        return "ActivityOperator";
    }

    @ReactMethod
    public void getActTypes(Promise promise) { //活动类型
        // Worked example: with a count of 75, the first call at offset 0 gives 30 items, then
        // offsets 30 and 60 give 30 and 15, and the loop ends at 75 after three calls.
        int LIMIT = 30;
        int mOffset = 0;
        try {
            ArrayList<ActivityType> dateList = new ArrayList<>();
            GetActivityTypeResult result = mOperator.getActivityTypes(mOffset, LIMIT, true);
            if (result != null && result.getItems() != null) {
                dateList.addAll(result.getItems());
                // When the count is 30 or less, the first page already holds everything and no
                // further call is made.
                if (result.getCount() > LIMIT) {
                    // If a page comes back null or empty while the count is still above the list
                    // size, the loop stops and the items collected so far are returned.
                    while (dateList.size() < result.getCount()) {
                        mOffset += LIMIT;
                        result = mOperator.getActivityTypes(mOffset, LIMIT, true);
                        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                            dateList.addAll(result.getItems());
                        } else {
                            break;
                        }
                    }
                }
            }
            WritableMap txData = Arguments.createMap();
            // If the first result or its items are null, the list stays empty and "[]" is sent.
            txData.putString("typeResult", JSON.toJSONString(dateList));
            promise.resolve(txData);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getActTags(Promise promise) {//活动标签
        // Paging matches getActTypes: pages of 30 starting at offset 0, keyed "tagResult" in the
        // result.
        int LIMIT = 30;
        int mOffset = 0;
        try {
            ArrayList<ActivityTag> dateList = new ArrayList<>();
            GetActivityTagResult result = mOperator.getActivityTags(mOffset, LIMIT, true);
            if (result != null && result.getItems() != null) {
                dateList.addAll(result.getItems());
                if (result.getCount() > LIMIT) {
                    while (dateList.size() < result.getCount()) {
                        mOffset += LIMIT;
                        result = mOperator.getActivityTags(mOffset, LIMIT, true);
                        // A null or empty page stops the loop, so a count larger than the items
                        // the server returns still ends.
                        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                            dateList.addAll(result.getItems());
                        } else {
                            break;
                        }
                    }
                }
            }
            WritableMap txData = Arguments.createMap();
            txData.putString("tagResult", JSON.toJSONString(dateList));
            promise.resolve(txData);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getCountrys(Promise promise) {//国家
        try {
            // The nation tree comes from the operator without paging and is sent as one JSON
            // string.
            ArrayList<AreaTreeNode> treeNode = mOperator.getAreasNations();
            WritableMap txData = Arguments.createMap();
            txData.putString("countryResult", JSON.toJSONString(treeNode));
            promise.resolve(txData);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    /**
     * Each element of params must be a string holding a numeric node id, since it is parsed with
     * Long.valueOf.
     */
    @ReactMethod
    public void getOrgNames(ReadableArray params, Promise promise) {//区域名称
        OrgNode ucOrgNode = null;
        StringBuilder orgNames = new StringBuilder();
        User currUser = null;
        // getCurrentUser is called twice, once to check for null and once to read the user.
        if (null != UCManager.getInstance().getCurrentUser()) {
            currUser = UCManager.getInstance().getCurrentUser().getUser();
        }
        try {
            if (null != currUser) {
                ucOrgNode = currUser.getOrgNode();
            }
            ReadableNativeArray scopeMap = (ReadableNativeArray) params;
            // Without a logged-in user or an org node the loop is skipped and an empty string is
            // returned.
            if (ucOrgNode != null) {
                for (int i = 0; i < scopeMap.size(); i++) {
                    long nodeIdTemp = Long.valueOf(scopeMap.getString(i));
                    // Each node is looked up in the current user's org by its id, one DAO call per
                    // element.
                    OrgNode org = UCDaoFactory.getInstance().newOrgNodeDao().get(ucOrgNode.getOrgId(), nodeIdTemp);
                    // Every name is followed by "、"; for names A and B the builder holds "A、B、"
                    // before trimming.
                    orgNames.append(org.getNodeName()).append("、");
                }
            }
            String appOrgNames;
            // An empty builder means no names were found, so an empty string is sent instead of
            // trimming.
            if (TextUtils.isEmpty(orgNames)) {
                appOrgNames = "";
            } else {
                // Drops the one trailing "、", turning "A、B、" into "A、B".
                appOrgNames = orgNames.toString().substring(0, orgNames.length() - 1);
            }
            WritableMap txData = Arguments.createMap();
            txData.putString("nodeNameResult", appOrgNames);
            promise.resolve(txData);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void postActivity(ReadableMap params, Promise promise) {//提交活动
        // The map must carry string entries "activity" (activity JSON), "scopeId" and "scopeType".
        ReadableNativeMap actMap = (ReadableNativeMap) params;
        String strActivity = actMap.getString("activity");
        String scopeId = actMap.getString("scopeId");
        String scopeType = actMap.getString("scopeType");
        Log.d(TAG, "POST ACTIVITY JSON => " + strActivity);
        // The activity JSON is parsed into ActivityModule before any network call.
        ActivityModule activityRaw = JSON.parseObject(strActivity, ActivityModule.class);
        // "1" is the fallback model id, kept when the model lookup throws or gives a null or empty
        // id.
        String modelId = "1";
        try {
            ActivityModel activityModel = mOperator.getActivityModel();
            if (activityModel != null && !StringUtils.isEmpty(activityModel.getModelId())) {
                modelId = activityModel.getModelId();
            }
        } catch (DaoException e) {
            // A failed model lookup is only printed; posting goes on with the fallback id rather
            // than rejecting.
            e.printStackTrace();
        }
        try {
            // The model id is set on the parsed activity before it is submitted under the given
            // scope.
            activityRaw.setModel_id(modelId);
            mOperator.addActivity(scopeId, scopeType, activityRaw);
            // Success resolves with true; no server response is passed back.
            promise.resolve(true);
        } catch (DaoException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }
}
