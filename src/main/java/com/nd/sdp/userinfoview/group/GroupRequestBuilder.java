/*
 * Mutable holder for one user-info group request. A caller takes an instance from
 * IGroupRequestFactory, fills it through the setters and passes it to IGroupViewManager. The view
 * then reads the component id and uid to build its load address, the context to create itself, and
 * the recycled view to rebind.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;

import java.util.Map;

/**
 * 一次用户信息组视图的请求：模板（组件）ID、用户、上下文、宽度与默认视图类型，及可复用的旧视图
 */
public class GroupRequestBuilder {

    private String mComponentId;
    private long mUid;
    private Map<String, String> mExtraParam;
    private Context mContext;
    private int mWidth;
    private int mDefaultViewType;
    /**
     * Stays null unless it is set; bindGroupView needs it set to a view created by getGroupView.
     */
    private IUserInfoGroupView mRecycleUIV;

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setExtraParam(Map<String, String> extraParam) {
        mExtraParam = extraParam;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setDefaultViewType(int defaultViewType) {
        mDefaultViewType = defaultViewType;
    }

    public void setRecycleUIV(IUserInfoGroupView recycleUIV) {
        mRecycleUIV = recycleUIV;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public long getUid() {
        return mUid;
    }

    public Context getContext() {
        return mContext;
    }

    public IUserInfoGroupView getRecycleUIV() {
        return mRecycleUIV;
    }
}
