/*
 * Wraps a user-info group component. It builds request builders with fixed defaults, asks the
 * component's manager for a group view or rebinds a recycled one, and shifts two sibling views so
 * the group view has room. The manager and the request factory are pulled once from the
 * component's dependency graph when the shared instance is first created. The add and bind methods
 * share one margin rule. When the group view already has children, or the adopt flag is set, the
 * container gets a negative start margin and the text view gets a positive end margin of the same
 * pixel count; otherwise both margins are reset to zero.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupCmp;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

/**
 * UC群显示，部分帮助方法
 */
public class UserInfoGroupDaggerHelper {
    /**
     * Created on the first INSTANCE() call and reused by every later call.
     */
    private static UserInfoGroupDaggerHelper sInstance;
    public static final String USER_INFO_TEMPLATE_ID= "A38";
    private IGroupViewManager mManager;
    private IGroupRequestFactory mIGroupRequestFactory;


    /**
     * Reads the manager and the default request factory once from the component graph; every later
     * builder, view lookup and bind goes through these two.
     */
    private UserInfoGroupDaggerHelper(){
        UserInfoGroupCmp userInfoGroupCmp = UserInfoGroupDagger.instance.getUserInfoGroupCmp();
        mManager = userInfoGroupCmp.manager();
        mIGroupRequestFactory = userInfoGroupCmp.getDefaultParamsFactory();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static final UserInfoGroupDaggerHelper INSTANCE(){
        if(sInstance == null){
            sInstance = new UserInfoGroupDaggerHelper();
        }
        return sInstance;
    }

    /**
     * 默认参数
     * @param context 上下文
     * @param uid 用户ID
     */
    public GroupRequestBuilder getGroupRequestBuilder(Context context, long uid) {
        // Every builder gets the same component id, a null extra param, zero width and default
        // view type 1; only uid and context vary per call.
        GroupRequestBuilder requestBuilder = mIGroupRequestFactory.obtainGroupRequestBuilder();
        requestBuilder.setComponentId(USER_INFO_TEMPLATE_ID);
        requestBuilder.setUid(uid);
        requestBuilder.setExtraParam(null);
        requestBuilder.setContext(context);
        requestBuilder.setWidth(0);
        requestBuilder.setDefaultViewType(1);
        return requestBuilder;
    }

    public IUserInfoGroupView getGroupView(GroupRequestBuilder requestBuilder) {
        // Returns null instead of calling the manager when either is missing, so callers must
        // check the result before using the view.
        if(mManager == null || requestBuilder == null){
            return null;
        }
        return mManager.getGroupView(requestBuilder);
    }


    /**
     * Counts children only for a UserInfoGroupView; any other view type reports false even if it
     * has children, and so does null.
     */
    public boolean hasUserInfoChildView(View groupView) {
        int childCount = 0;
        if(groupView!= null) {
            if(groupView instanceof UserInfoGroupView){
                UserInfoGroupView userInfoGroupView = (UserInfoGroupView)groupView;
                childCount = userInfoGroupView.getChildCount();
            }
            if(childCount > 0){
                return true;
            }
        }
        return false;
    }


    /**
     * 添加UC群布局(针对收藏  不含名字宽度)
     * 要split的问题需要有两个rootview，一个服务于move的 一个服务于static的
     * @param rootContainer (move移动的布局)
     * @param relativeView (static 相对静止的布局)，因为margin只有start，end，所以需要确定方向
     * @param childView (更多的过渡UserInfoGroupView)
     */
    public void addGroupView(LinearLayout rootContainer, TextView relativeView, View childView) {
        if(rootContainer == null){
            return;
        }
        int margin = 0;
        // With children present the shift is 60 dp. Its pixel value from dip2px goes negative on
        // the container's start and positive on the text view's end.
        if (hasUserInfoChildView(childView)) {
            margin += 60;
        }
        if (margin == 0) {
            setMarginStart(rootContainer, 0);
            setMarginEnd(relativeView, 0);
        } else {
            int px = DimenUtils.dip2px(AppContextUtil.getContext(), margin);
            setMarginStart(rootContainer, -px);
            setMarginEnd(relativeView, px);
        }
        // addView(View, int, int) takes width then height, so the child wraps its content in both
        // directions.
        rootContainer.addView(childView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 添加UC群布局（是否采纳）
     * 要split的问题需要有两个rootview，一个服务于move的 一个服务于static的
     * @param rootContainer (move移动的布局)
     * @param relativeView (static 相对静止的布局)，因为margin只有start，end，所以需要确定方向
     * @param childView (更多的过渡UserInfoGroupView)
     */
    public void addGroupView(LinearLayout rootContainer, TextView relativeView, View childView, boolean isAdopt) {
        if(rootContainer == null){
            return;
        }
        int margin = 0;
        // The adopt state adds 50 dp and children add 60 dp, so the shift is 0, 50, 60 or 110 dp.
        if (isAdopt) {
            margin += 50;
        }
        boolean isGone = hasUserInfoChildView(childView);
        if (isGone) {
            margin += 60;
        }
        if (margin == 0) {
            setMarginStart(rootContainer, 0);
            setMarginEnd(relativeView, 0);
        } else {
            int px = DimenUtils.dip2px(AppContextUtil.getContext(), margin);
            setMarginStart(rootContainer, -px);
            setMarginEnd(relativeView, px);
        }
        // Unlike the margin, the child's width depends only on children: 60 dp converted to px
        // when it has any, otherwise 0. That value is passed to addView as an exact width.
        int marginRight = DimenUtils.dip2px(AppContextUtil.getContext(), isGone ? 60 : 0);
        rootContainer.addView(childView, marginRight, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    //笔记：直接使用 view.getLayoutParams().setMarginStart会有问题，虽然margin已经设置成功，但是视图不一定刷新
    private void setMarginStart(View view, int start){
        if(view != null) {
            // The cast requires the view to sit in a RelativeLayout, or a ClassCastException is
            // thrown. Reassigning the params with setLayoutParams requests a new layout pass.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMarginStart(start);
            view.setLayoutParams(layoutParams);
        }
    }

    private void setMarginEnd(TextView relativeView, int px) {
        if(relativeView != null) {
            // Same pattern as setMarginStart, applied to the end margin of the text view.
            RelativeLayout.LayoutParams relativeViewLayoutParams = (RelativeLayout.LayoutParams) relativeView.getLayoutParams();
            relativeViewLayoutParams.setMarginEnd(px);
            relativeView.setLayoutParams(relativeViewLayoutParams);
        }
    }

    /**
     * Reuses an existing group view. It applies the same children-based margin rule as
     * addGroupView, then puts the view on the builder as its recycled view and asks the manager to
     * bind it.
     */
    public void bindGroupView(LinearLayout rootContainer, TextView relativeView, GroupRequestBuilder requestBuilder, IUserInfoGroupView extraView) {
        // rootContainer and relativeView may be null, because the margin helpers skip null views.
        if(requestBuilder == null || extraView == null){
            return;
        }
        int margin = 0;
        boolean isGone = hasUserInfoChildView(extraView.getView());
        if (isGone) {
            margin += 60;
        }
        if (margin == 0) {
            setMarginStart(rootContainer, 0);
            setMarginEnd(relativeView, 0);
        } else {
            int px = DimenUtils.dip2px(AppContextUtil.getContext(), margin);
            setMarginStart(rootContainer, -px);
            setMarginEnd(relativeView, px);
        }

        // The recycled view must be on the builder before bindGroupView is called, since the
        // manager receives only the builder.
        requestBuilder.setRecycleUIV(extraView);
        mManager.bindGroupView(requestBuilder);
    }

    /**
     * UC群重用
     * @param rootContainer (move移动的布局)
     * @param relativeView (static 相对静止的布局)，因为margin只有start，end，所以需要确定方向
     * @param requestBuilder
     * @param extraView
     * @param isAdopt
     */
    public void bindGroupView(LinearLayout rootContainer, TextView relativeView, GroupRequestBuilder requestBuilder, IUserInfoGroupView extraView, boolean isAdopt) {
        if(requestBuilder == null || extraView == null){
            return;
        }
        int margin = 0;
        // Same 0/50/60/110 dp shift as the adopt variant of addGroupView, but no child is added
        // here.
        if (isAdopt) {
            margin += 50;
        }
            boolean isGone = hasUserInfoChildView(extraView.getView());
        if (isGone) {
            margin += 60;
        }
        if (margin == 0) {
            setMarginStart(rootContainer, 0);
            setMarginEnd(relativeView, 0);
        } else {
            int px = DimenUtils.dip2px(AppContextUtil.getContext(), margin);
            setMarginStart(rootContainer, -px);
            setMarginEnd(relativeView, px);
        }
        requestBuilder.setRecycleUIV(extraView);
        mManager.bindGroupView(requestBuilder);
    }

}
