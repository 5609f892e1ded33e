/*
 * Keeps the user, the course learned last and the target id and type it was opened from, as a row
 * of the ActiveAndroid table EleLastLearnCourseMessage. The user id can only be set, not read back
 * through this class, while the course and target values have both getters and setters. No field
 * carries a Jackson annotation, so this is a row on the device only.
 */
package com.nd.hy.android.elearning.data.model.course;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The course a user learned last, and the train, job or public course it was opened from.
 */
@Table(name = "EleLastLearnCourseMessage", id = "_id")
public class EleLastLearnCourseMessage extends Model {

    @Column(name = "user_id")
    private String userId;

    @Column(name = "course_id")
    private String courseId;

    @Column(name = "target_id")
    private String targetId;

    @Column(name = "target_type")
    private String targetType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
