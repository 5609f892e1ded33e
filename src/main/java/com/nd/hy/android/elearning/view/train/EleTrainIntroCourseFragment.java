/*
 * Lists a train's course titles and opens the study page of the tapped course. afterCreate sets up
 * an empty string adapter and starts a loader for the train named by the hosting activity's
 * train_id extra. Each onUpdate keeps the train and its courses and refills the adapter, so list
 * positions match mCourses indexes. A tap uses both the kept train and the course at that
 * position.
 */
package com.nd.hy.android.elearning.view.train;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses tab of a train (the page's train_id); a course opens its study page.
 */
public class EleTrainIntroCourseFragment extends BaseStudyTabFragment implements AdapterView.OnItemClickListener,
        IUpdateListener<TrainInfo> {

    /**
     * Assigned once when the class loads, so every instance uses the same loader id.
     */
    private static final int LOAD_ID_TRAIN = genLoaderId();

    private ArrayAdapter<String> mAdapter;
    private TrainInfo mTrain;
    /**
     * Kept in the same order as the adapter's rows, so a tapped position finds its course.
     */
    private List<CoursesItem> mCourses = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_intro_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ListView listView = (ListView) findViewCall(R.id.ele_lv_intro_course);
        // The empty view shows whenever the adapter holds no title, including before the first
        // update.
        listView.setEmptyView(findViewCall(android.R.id.empty));
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.ele_list_item_intro_course, R.id.ele_tv_intro_course_title);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        getLoaderManager().initLoader(LOAD_ID_TRAIN, null, EleLoaderFactory.createTrainInfoLoader(BaseEleDataManager.getUserId(),
                getActivity().getIntent().getStringExtra("train_id"), this));
    }

    @Override
    public void onUpdate(TrainInfo train) {
        // A null train leaves mTrain and the current rows as they are.
        if (train == null) {
            return;
        }
        mTrain = train;
        // A null course list becomes an empty one, which clears the rows.
        mCourses = train.getCourses() == null ? new ArrayList<CoursesItem>() : train.getCourses();
        mAdapter.clear();
        for (CoursesItem course : mCourses) {
            mAdapter.add(course.getTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are only added after onUpdate has set mTrain, so a tap always finds it set.
        CourseStudyLauncher.goFromTrain(getActivity(), ElearningDataModule.PLATFORM.getProjectId(),
                String.valueOf(mTrain.getItemId()), mCourses.get(position).convertPlatformCourse(), 1, mTrain);
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_train_intro_tab_course;
    }
}
