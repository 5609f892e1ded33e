/*
 * Lists a train's courses as check boxes and submits the checked ones as the user's course choice.
 * afterCreate reads the train from the intent, adds one box per course to the form container and
 * wires the submit button to save. save sends the checked course ids, then reads the train again
 * and closes the screen whatever that read returns.
 */
package com.nd.hy.android.elearning.view.train.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.EleCoursePickSaveModel;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Picks the courses to learn in a train (extra train_info); the picked courses are sent and the
 * train is read again.
 */
public class EleTrain2CourseApplyListActivity extends BaseEleActivity {

    /**
     * Read from the train_info extra; afterCreate needs it to be non-null.
     */
    private TrainInfo mTrain;
    /**
     * The boxes in course order; each tag holds its course's item id.
     */
    private final List<CheckBox> mChecks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_activity_form;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTrain = (TrainInfo) getIntent().getSerializableExtra("train_info");
        setTitle(R.string.ele_train_intro_choose_manager);
        LinearLayout container = (LinearLayout) findViewCall(R.id.ele_ll_form_container);
        if (mTrain.getCourses() != null) {
            for (CoursesItem course : mTrain.getCourses()) {
                CheckBox check = new CheckBox(this);
                check.setText(course.getTitle());
                // A course whose choose status is 1 starts checked.
                check.setChecked(course.getUserChooseStatus() == 1);
                check.setTag(course.getItemId());
                container.addView(check);
                mChecks.add(check);
            }
        }
        findViewCall(R.id.ele_btn_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        List<String> courseIds = new ArrayList<>();
        for (CheckBox check : mChecks) {
            if (check.isChecked()) {
                // The cast relies on the tag set in afterCreate.
                courseIds.add((String) check.getTag());
            }
        }
        // Nothing is sent when no box is checked; a toast is shown instead.
        if (courseIds.isEmpty()) {
            ToastUtil.toast(R.string.ele_train_choose_course_empty);
            return;
        }
        String projectId = ElearningDataModule.PLATFORM.getProjectId();
        // The train id goes to the service as a string.
        String trainId = String.valueOf(mTrain.getItemId());
        bind(getDataLayer().getTrainService().saveChoseCourse(projectId, trainId, new EleCoursePickSaveModel(courseIds)))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        ToastUtil.toast(R.string.ele_train_choose_course_success);
                        // Reads the train again (its cache feeds the train pages), then closes.
                        bind(getDataLayer().getTrainService().getTrainInfo(projectId, trainId)).subscribe(new Action1<TrainInfo>() {
                            @Override
                            public void call(TrainInfo train) {
                                finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Closes even when the re-read fails, since the choice was already
                                // saved.
                                finish();
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed save keeps the screen open with the boxes as they are, so the
                        // user can submit again.
                        showSnackBar(throwable);
                    }
                });
    }
}
