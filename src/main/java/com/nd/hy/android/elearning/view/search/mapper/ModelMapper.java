/*
 * Turns each search category's hits into list rows by copying them into a new list.
 */
package com.nd.hy.android.elearning.view.search.mapper;

import com.nd.hy.android.elearning.data.model.CourseSearchItem;
import com.nd.hy.android.elearning.data.model.JobSearchItem;
import com.nd.hy.android.elearning.data.model.TrainSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a search category's list, from its hits (none for a missing list).
 */
public class ModelMapper {

    public List<CourseSearchItem> mapperToCourse(List<CourseSearchItem> items) {
        return rows(items);
    }

    public List<TrainSearchItem> mapperToTrain(List<TrainSearchItem> items) {
        return rows(items);
    }

    public List<JobSearchItem> mapperJobsItem(List<JobSearchItem> items) {
        return rows(items);
    }

    private static <T> List<T> rows(List<T> items) {
        // A null list gives an empty list. Otherwise a new list is built, so the caller can change
        // the rows without touching the source list.
        return items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }
}
