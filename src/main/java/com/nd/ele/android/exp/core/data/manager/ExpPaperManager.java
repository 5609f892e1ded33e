/*
 * Keeps the quiz ID order of the current paper in one static list, so a quiz's ID and its position
 * can be looked up from each other. setQuizIds replaces the whole list, and the two finders only
 * read it. Every method locks on the class, so a lookup never sees a list that is only partly
 * replaced.
 */
package com.nd.ele.android.exp.core.data.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前试卷的题目顺序：题目ID与位置互查
 */
public class ExpPaperManager {

    /**
     * Shared by the whole process, and a quiz's position is its index in this list. Callers only
     * ever see copies of it.
     */
    private static final List<String> sQuizIds = new ArrayList<>();

    /**
     * Copies the IDs instead of keeping the caller's list, so later changes to that list do not
     * shift positions. A null argument makes addAll throw after clear has already run, which
     * leaves the list empty.
     */
    public static synchronized void setQuizIds(List<String> quizIds) {
        sQuizIds.clear();
        sQuizIds.addAll(quizIds);
    }

    /**
     * 不在试卷中时为 -1
     */
    public static synchronized int findQuizIndexById(String quizId) {
        // indexOf compares with equals. If an ID appears twice, the first position is returned.
        return sQuizIds.indexOf(quizId);
    }

    public static synchronized String findQuizIdByIndex(int index) {
        // Bounds are checked before the read, so out-of-range positions give null instead of
        // throwing: with three IDs, index 3 or -1 returns null.
        return index >= 0 && index < sQuizIds.size() ? sQuizIds.get(index) : null;
    }
}
