/*
 * Shows an enroll button for public courses and blocks opening or downloading a resource until the
 * enrollment status is "success_enroll". The enrollment state arrives through the bus event
 * "event_change_course_enroll_state", which is received only between onLoad and onUnLoad.
 * showButton stores that state, shows or hides the button, and enables or disables the continue
 * plugin to match. Tapping the button checks login, then posts "event_public_course_do_enroll" on
 * the bus.
 */
package com.nd.hy.android.elearning.view.course.plugin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsEnrollPlugin extends AbsCsPlugin implements View.OnClickListener {

    private Button mBtnEnroll;
    /**
     * Latest enrollment info from the bus; it is null until the first event arrives.
     */
    private ElePublicCourseInfo mCourseInfo;
    private SuperToast toast;

    public CsEnrollPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnEnroll = (Button) findViewById(R.id.ele_btn_course_enroll);
        mBtnEnroll.setOnClickListener(this);
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        if (action == OnResourceListener.Action.DOWNLOAD || action == OnResourceListener.Action.OPEN) {
            Integer jumpType = (Integer) getCourseInfo().getExData().get("jump_from");
            if (jumpType != null && jumpType == CourseStudyLauncher.GO_FROM_PUBLIC_COURSE) { //公开课
                // Until any enrollment info has arrived, actions are refused without a message.
                if (mCourseInfo == null) {
                    return false;
                } else if (!"success_enroll".equals(mCourseInfo.getEnrollStatus())) {
                    showSignToast(R.string.ele_public_course_unenroll_hint);
                    return false;
                }
            }
        }
        return super.onBeforeResourceAction(action, resource);
    }

    @ReceiveEvents(name = "event_change_course_enroll_state")
    private void showButton(ElePublicCourseInfo courseInfo) {
        // The sticky copy of the event is cleared so that it is not delivered again to later
        // receivers.
        EventBus.clearStickyEvents("event_change_course_enroll_state");
        mCourseInfo = courseInfo;
        String status = courseInfo.getEnrollStatus();
        // A null status counts as not enrolled, so the button is shown and the continue bar is
        // disabled.
        if (status != null && status.equals("success_enroll")) {
            this.hide();
            setContinuePluginEnable(true);
        } else {
            this.show();
            setContinuePluginEnable(false);
        }
    }

    private void setContinuePluginEnable(boolean flag) {
        // The continue plugin is looked up by its layout id string and cast to CsContinuePlugin.
        CsContinuePlugin continuePlugin = (CsContinuePlugin) getExpander().getPluginManager()
                .getPlugin("@+id/cs_continue_layout");
        continuePlugin.setEnable(flag);
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        // As in the continue plugin, login is checked only when a FragmentActivity is available;
        // otherwise the enroll event is posted directly.
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!LoginValidateUtil.loginValidate(activity.getSupportFragmentManager())) {
                return;
            }
        }

        EventBus.postEvent("event_public_course_do_enroll");
        //友盟: 点击公开课--立即报名
        UmengAnalyticsUtils.eventPublicApply(context);
    }

    /**
     * The toast is reused in the same way as in CsContinuePlugin: while it is visible only its
     * text changes, and the dismiss listener clears it.
     */
    private void showSignToast(int id) {
        if (toast == null) {
            toast = SuperToast.create(AppContextUtil.getContext(), AppContextUtil.getString(id), 2000);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setOnDismissListener(new SuperToast.OnDismissListener() {
                @Override
                public void onDismiss(View logoView) {
                    toast = null;
                }
            });
            toast.show();
        } else {
            toast.setText(AppContextUtil.getString(id));
        }
    }

}
