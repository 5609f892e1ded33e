/*
 * Enum singleton holding one UserInfoGroupCmp. Its single manager builds and rebinds
 * UserInfoGroupView instances, and its factory hands out empty GroupRequestBuilder objects.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

/**
 * 用户信息组件的唯一实例
 */
public enum UserInfoGroupDagger {
    instance;

    private final UserInfoGroupCmp mCmp = new UserInfoGroupCmp() {
        private final IGroupViewManager mManager = new IGroupViewManager() {
            @Override
            public IUserInfoGroupView getGroupView(GroupRequestBuilder requestBuilder) {
                // Every call makes a new view from the request's context and binds it at once,
                // which starts its asynchronous load.
                UserInfoGroupView view = new UserInfoGroupView(requestBuilder.getContext());
                view.bind(requestBuilder);
                return view;
            }

            // Rebinding needs getRecycleUIV set to a view whose getView is a UserInfoGroupView;
            // bind clears the old labels before it loads the new ones.
            @Override
            public void bindGroupView(GroupRequestBuilder requestBuilder) {
                ((UserInfoGroupView) requestBuilder.getRecycleUIV().getView()).bind(requestBuilder);
            }
        };

        @Override
        public IGroupViewManager manager() {
            return mManager;
        }

        @Override
        public IGroupRequestFactory getDefaultParamsFactory() {
            // Each call makes a new factory and each factory call a new builder, so requests never
            // share state.
            return new IGroupRequestFactory() {
                @Override
                public GroupRequestBuilder obtainGroupRequestBuilder() {
                    return new GroupRequestBuilder();
                }
            };
        }
    };

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        return mCmp;
    }
}
