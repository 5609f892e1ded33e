/*
 * Holds whether the rating write button shows, built from either a project course or a public
 * course.
 */
package com.nd.hy.android.elearning.view.rating;

import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectCourseInfo;

/**
 * What the rating part of an intro page shows besides the ratings: whether the user may write one.
 */
public class IntroViewRatingData {

    /**
     * Shown unless a converter turns it off.
     */
    private boolean mNeedShowWriteButton = true;

    /**
     * Returns the default, so project courses always show the button.
     */
    public static IntroViewRatingData convertFromCourseInfo(ProjectCourseInfo courseInfo) {
        return new IntroViewRatingData();
    }

    /** A public course is rated once the user is enrolled. */
    public static IntroViewRatingData convertFromPublicCourseInfo(ElePublicCourseInfo courseInfo) {
        IntroViewRatingData data = new IntroViewRatingData();
        // The status is compared with the literal, so a null or any other status hides the button.
        data.setNeedShowWriteButton("success_enroll".equals(courseInfo.getEnrollStatus()));
        return data;
    }

    public boolean isNeedShowWriteButton() {
        return mNeedShowWriteButton;
    }

    public void setNeedShowWriteButton(boolean needShowWriteButton) {
        mNeedShowWriteButton = needShowWriteButton;
    }
}
