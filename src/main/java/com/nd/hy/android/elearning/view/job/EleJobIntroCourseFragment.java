/*
 * Lists the course titles of a post and opens the tapped course through CourseStudyLauncher. The
 * post may arrive through bindView before or after the view exists: bindView always stores it but
 * fills the adapter only once afterCreate has made one, and afterCreate replays a stored post.
 * mCourses and the adapter hold the same items in the same order, so a row position indexes
 * mCourses.
 */
package com.nd.hy.android.elearning.view.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses tab of a post; a course opens its study page.
 */
public class EleJobIntroCourseFragment extends BaseStudyTabFragment implements AdapterView.OnItemClickListener {

    private ArrayAdapter<String> mAdapter;
    private ProjectJobInfo mJob;
    private List<CoursesItem> mCourses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_intro_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ListView listView = (ListView) findViewCall(R.id.ele_lv_intro_course);
        listView.setEmptyView(findViewCall(android.R.id.empty));
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.ele_list_item_intro_course, R.id.ele_tv_intro_course_title);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        if (mJob != null) {
            bindView(mJob);
        }
    }

    public void bindView(ProjectJobInfo job) {
        mJob = job;
        if (mAdapter == null) {
            return;
        }
        // A post without a course list is treated as having none, so the empty view shows instead
        // of a failure.
        mCourses = job.getCourses() == null ? new ArrayList<CoursesItem>() : job.getCourses();
        mAdapter.clear();
        for (CoursesItem course : mCourses) {
            mAdapter.add(course.getTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The course is converted to its platform form; the 1 and the post itself are passed on as
        // they stand.
        CourseStudyLauncher.goFromJob(getActivity(), ElearningDataModule.PLATFORM.getProjectId(),
                String.valueOf(mJob.getItemId()), mCourses.get(position).convertPlatformCourse(), 1, mJob);
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_str_job_course_tab_title;
    }
}
