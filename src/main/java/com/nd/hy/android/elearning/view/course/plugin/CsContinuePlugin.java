/*
 * A course-study plugin that shows a "last learned" bar and, when tapped, hides the bar and opens
 * the last recorded resource. Before a resource is opened or downloaded, it checks login and, for
 * courses reached from a train or a job, checks the enrollment status and current job. If a check
 * fails it shows a toast or a course-pick dialog and refuses the action. The recorded resource,
 * the active flag and the isContinue flag are shared state: onRecordResource stores the resource
 * and recomputes active, then afterInitShow either opens the resource at once or shows the bar.
 * CsEnrollPlugin also changes active through setEnable.
 */
package com.nd.hy.android.elearning.view.course.plugin;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.support.util.StringUtil;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.util.ViewUtil;
import com.nd.hy.android.elearning.view.train.apply.EleCoursePickHintDialog;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CsContinuePlugin extends AbsCsPlugin implements View.OnClickListener {
    private LinearLayout mLinearLayout;
    private PlatformResource platformResource;
    private TextView mTittle;
    /**
     * When true, afterInitShow opens the recorded resource directly instead of showing the bar.
     */
    boolean isContinue;
    private boolean active = true; /** 培训是否激活 */
    private OnResourceListener.Action resourceStudyAction;
    /**
     * Holds the toast while it is on screen; the dismiss listener clears it, so the next message
     * creates a fresh toast.
     */
    private SuperToast toast;

    public CsContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        resourceStudyAction = OnResourceListener.Action.CLOSE;
        // A missing "iscontinue" entry counts as false.
        isContinue = getCourseInfo().getExData().get("iscontinue") == null ?
                false : (boolean) getCourseInfo().getExData().get("iscontinue");
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_continue);
        mTittle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mLinearLayout.setOnClickListener(this);
        // If no resource has been recorded yet, building the title throws inside updateTextView,
        // the exception is caught, and the title keeps its layout text.
        updateTextView();
        // Clearing the flag here means any afterInitShow call after this point shows the bar
        // rather than opening the resource.
        isContinue = false;
    }

    /**
     * The value set here can be overwritten by checkActive the next time a resource is recorded.
     */
    public void setEnable(boolean active) {
        this.active = active;
        afterInitShow();
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        resourceStudyAction = action;

        if (action == OnResourceListener.Action.DOWNLOAD || action == OnResourceListener.Action.OPEN) {
            //报名校验
            Context context = getContext();
            // The login check runs only when the context is a FragmentActivity, because it needs a
            // support fragment manager; any other context skips it.
            if (context != null && context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                if (!LoginValidateUtil.loginValidate(activity.getSupportFragmentManager())) {
                    return false;
                }
            }

            Integer jumpType = (Integer) getCourseInfo().getExData().get("jump_from");
            // The enrollment and job checks apply only to courses launched from a train or a job;
            // a missing jump_from skips them.
            if (jumpType != null && (jumpType == CourseStudyLauncher.GO_FROM_TRAIN || jumpType == CourseStudyLauncher.GO_FROM_JOB)) {
                try {
                    final TrainInfo trainInfo = (TrainInfo) getCourseInfo().getExData().get("train_info");
                    if (null != trainInfo) {
                        int enroll_status = trainInfo.getEnrollStatus();
                        // Unenrolled, pending-review and denied trainees get a toast and the
                        // action is refused.
                        if (enroll_status == TrainInfo.UNENROLL ||
                                enroll_status == TrainInfo.CHECK_PENDING ||
                                enroll_status == TrainInfo.DENY) {
                            showSignToast(R.string.ele_train_enroll_hint_choice_enroll);
                            return false;
                        } else if (enroll_status == TrainInfo.CHOOSING_COURSE) {
                            // While the trainee is still choosing courses, a pick-hint dialog is
                            // shown, tagged with its class name, and the action is refused.
                            ViewUtil.safeShowDialogFragment(((CourseStudyExpander) getPluginContext().get()).getFragmentManager(),
                                            new ViewUtil.IDialogBuilder<DialogFragment>() {
                                                @Override
                                                public DialogFragment build() {
                                                    return EleCoursePickHintDialog.newInstance(trainInfo);
                                                }
                                            }, EleCoursePickHintDialog.class.getSimpleName()
                                    );
                            return false;
                        }
                    }
                    ProjectJobInfo jobInfo = (ProjectJobInfo) getCourseInfo().getExData().get("job_info");
                    // The action is refused when the job has no current job, the current job has
                    // no item id, or the ids differ. For example, itemId 5 with a current item id
                    // of "7" gives 5 != 7, so the toast is shown.
                    if (jobInfo != null && (jobInfo.getCurrentJob() == null
                            || jobInfo.getCurrentJob().getItemId() == null
                            || jobInfo.getItemId() != Integer.parseInt(jobInfo.getCurrentJob().getItemId()))) {
                        showSignToast(R.string.ele_job_current_job_different);
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.onBeforeResourceAction(action, resource);
    }

    @Override
    public void onClick(View view) {
        // The bar is hidden before the resource opens.
        this.hide();
        openPlatformResource(platformResource);
        //友盟统计
        UmengAnalyticsUtils.eventPublicRecordContinue(getContext());
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
    }

    @Override
    public void onRecordResource(PlatformResource resource) {
        super.onRecordResource(resource);
        // The resource is stored first, because updateTextView and afterInitShow both read it.
        platformResource = resource;
        updateTextView();
        // active is recomputed before afterInitShow, so the train and job state decide whether the
        // bar appears.
        checkActive();
        afterInitShow();
    }

    private void updateTextView() {
        try {
            // The "last learn" prefix plus the resource title is passed to the length limiter with
            // 26 and "...". A null resource or view throws, and the exception is swallowed below.
            mTittle.setText(StringUtil.getLimitLengthString(AppContextUtils.getContext().
                    getResources().getString(R.string.ele_str_last_learn) + platformResource.getTitle(), 26, "..."));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void afterInitShow() {
        if (isContinue) {
            onClick(mLinearLayout);
        } else {
            StudyTabItem tabItem = getStudyTabItem();
            // The bar is shown only when all of these hold: not in study state, active, the
            // current tab hosts a StudyContentFragment subclass, and a resource is recorded.
            if (!isStudyState()
                    && active
                    && (null != tabItem)
                    && StudyContentFragment.class.isAssignableFrom(tabItem.getFragmentClazz())
                    && (platformResource != null)) {
                show();
            }
        }
    }

    private void checkActive() {
        int enroll_status;
        // The train status is checked first, and the job check below overrides it. For example, an
        // enrolled train sets active to true, but a job whose ids differ then sets it to false. If
        // neither object is present, active keeps its previous value.
        TrainInfo trainInfo = (TrainInfo) getCourseInfo().getExData().get("train_info");
        if (null != trainInfo) {
            enroll_status = trainInfo.getEnrollStatus();
            if (enroll_status == TrainInfo.UNENROLL ||
                    enroll_status == TrainInfo.CHECK_PENDING ||
                    enroll_status == TrainInfo.DENY ||
                    enroll_status == TrainInfo.CHOOSING_COURSE) {
                active = false;
            } else {
                active = true;
            }
        }

        ProjectJobInfo jobInfo = (ProjectJobInfo) getCourseInfo().getExData().get("job_info");
        if (jobInfo != null) {
            if (jobInfo.getCurrentJob() != null && jobInfo.getCurrentJob().getItemId() != null
                    && jobInfo.getItemId() == Integer.parseInt(jobInfo.getCurrentJob().getItemId())) {
                active = true;
            } else {
                active = false;
            }
        }
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        super.onResourceAction(action, resource);

        StudyTabItem tabItem = getStudyTabItem();
        // Only the study-content tab with a non-null resource reacts. OPEN hides the bar. CLOSE
        // remembers the closed resource and shows the bar if active, without checking study state.
        if ((null != tabItem) &&
                StudyContentFragment.class.isAssignableFrom(tabItem.getFragmentClazz())
                && (resource != null)) {
            if (action == OnResourceListener.Action.OPEN) {
                this.hide();
            } else if (action == OnResourceListener.Action.CLOSE) {
                platformResource = resource;
                if (active) {
                    show();
                }
            }
        }
    }

    @Override
    public void onStudyTabChanged(StudyTabItem item) {
        super.onStudyTabChanged(item);
    }

    /**
     * A second message while a toast is still visible replaces its text instead of stacking
     * another toast. A new toast is centered and lasts 2000 ms.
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
