/*
 * Shows a continue-studying bar for the last recorded resource while the study content tab is
 * visible, and reopens that resource when tapped. The platform's plugin callbacks drive it:
 * onRecordResource and CLOSE actions store the resource and show the bar, and OPEN hides it. A tab
 * change shows the bar only on a StudyContentFragment tab when the last action was CLOSE.
 * platformResource and resourceStudyAction are the state those callbacks keep in step.
 */
package com.nd.hy.android.elearning.support.course.plugin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.support.util.StringUtil;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * 继续学习插件
 */
public class CsContinuePlugin extends AbsCsPlugin implements View.OnClickListener {

    private PlatformResource platformResource;
    private TextView mTittle;
    private LinearLayout mLinearLayout;
    /**
     * Holds the last action seen before a resource action. It starts as CLOSE, so a recorded
     * resource is shown on a tab switch even if no resource was ever opened.
     */
    private OnResourceListener.Action resourceStudyAction;

    public CsContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        resourceStudyAction = OnResourceListener.Action.CLOSE;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_continue);
        mTittle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mLinearLayout.setOnClickListener(this);
        try {
            // If no resource has been recorded yet, platformResource is null and the exception is
            // caught, so the title stays as laid out.
            mTittle.setText(StringUtil.getLimitLengthString(platformResource.getTitle(), 26, "..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // Recorded here, before the action happens, so onStudyTabChanged later knows whether a
        // resource is still open.
        resourceStudyAction = action;
        return super.onBeforeResourceAction(action, resource);
    }


    @Override
    public void onClick(View v) {
        hide();
        openPlatformResource(platformResource);
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
    }

    @Override
    public void onRecordResource(PlatformResource resource) {
        super.onRecordResource(resource);
        platformResource = resource;
        StudyTabItem studyTabItem = getStudyTabItem();
        // Showing is limited to the content tab; on other tabs the resource is still stored, so a
        // later switch back can show it.
        if (studyTabItem != null && StudyContentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz())) {
            if (resource != null) {
                this.show();
            }
        }

    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        super.onResourceAction(action, resource);
        StudyTabItem studyTabItem = getStudyTabItem();
        if (studyTabItem != null && StudyContentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz())) {
            if (resource != null) {
                if (action == OnResourceListener.Action.OPEN) {
                    hide();
                } else if (action == OnResourceListener.Action.CLOSE) {
                    // A closed resource replaces the stored one, so the bar always offers the most
                    // recently closed item.
                    platformResource = resource;
                    show();
                }
            }
        }
    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        super.onStudyTabChanged(studyTabItem);
        // With nothing recorded there is nothing to continue, whatever the tab.
        if (platformResource == null) {
            hide();
        } else {
            if (StudyContentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz())) {
                if (resourceStudyAction == OnResourceListener.Action.CLOSE) {
                    if (platformResource != null) {
                        show();
                    }
                } else {
                    hide();
                }
            } else {
                hide();
            }
        }
    }


}
