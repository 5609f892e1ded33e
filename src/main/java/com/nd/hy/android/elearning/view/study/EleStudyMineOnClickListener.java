/*
 * Callbacks for a my-study row: opening the item, resuming its last course, cancelling enrolment,
 * and the footer's load-more tap.
 */
package com.nd.hy.android.elearning.view.study;

import com.nd.hy.android.elearning.data.model.EleStudyMineItem;

/**
 * The taps on a my-study list row.
 */
public interface EleStudyMineOnClickListener {

    void onItemClick(EleStudyMineItem item);

    void onItemLastCourseClick(EleStudyMineItem item);

    void cancelEnroll(EleStudyMineItem item);

    void onBottomLoadMoreClick();
}
