/*
 * Singleton-scoped injection component assembled from AppModule and NetModule. Each inject
 * overload takes one activity, dialog or fragment and fills its injected members from this
 * component's object graph. Callers obtain an instance from a builder and call inject on a target
 * once that target exists.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.activity.PraiseListActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.dialog.AddAppraisalDialog;
import com.nd.sdp.android.appraise.dialog.AddCommentDialog;
import com.nd.sdp.android.appraise.dialog.AppraisalDetailDialog;
import com.nd.sdp.android.appraise.dialog.MineAppraisalOperateDialog;
import com.nd.sdp.android.appraise.dialog.OthersAppraisalOperateDialog;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.fragment.StarFragment;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AppModule.class, NetModule.class})
@Singleton
public interface AppComponent {
    void inject(WriteAppraisalActivity viableAppraiseActivity);

    void inject(AppraisalDetailDialog appraisalDetailDialog);

    void inject(AppraisalListFragment customFragment);

    void inject(PraiseListActivity praiseListActivity);

    void inject(AddCommentDialog addCommentDialog);

    void inject(OthersAppraisalOperateDialog othersAppraisalOperateDialog);

    void inject(MineAppraisalOperateDialog mineAppraisalOperateDialog);

    void inject(AddAppraisalDialog addAppraisalDialog);

    void inject(AppraisalContainerFragment appraisalContainerFragment);

    void inject(StarFragment starFragment);
}
