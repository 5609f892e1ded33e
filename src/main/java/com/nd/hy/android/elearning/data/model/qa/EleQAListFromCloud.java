package com.nd.hy.android.elearning.data.model.qa;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class stores the list of questions fetched from cloud.
 * It holds either the current user's question list or a course's question list,
 * as marked by isUserQA.
 */

@Table(id="_id",name = "EleQAListFromCloud")
public class EleQAListFromCloud extends Model implements Serializable {
    /**
     * Not read from JSON; set by the caller to scope cached lists to one user.
     */
    @Column(name = "user_id",index = true)
    private String userId;
    /**
     * The id of the target this question list belongs to.
     */
    @Column(name = "targetId")
    private String targetId;
    /**
     * The type of the target identified by targetId.
     */
    @Column(name = "targetType")
    private String targetType;
    /**
     * The id of the course the questions belong to.
     */
    @Column(name = "courseId")
    private String courseId;
    /**
     * Mark the current QAList's quiz type.
     * Integer.
     */
    @Column
    private int quizType;
    /**
     * Defaults to false, meaning a course list, until the caller sets it.
     */
    @Column
    private boolean isUserQA=false;

    @Column
    @JsonProperty("total_count")
    private int totalCount;// mark the total number of questions that this course/chapter has.

    /**
     * Stored as JSON text in one column, so the whole list is saved and loaded together.
     */
    @Column(collection = ArrayList.class, element = EleQAQuestionFromCloud.class, isJsonText = true)
    @JsonProperty("items")
    private List<EleQAQuestionFromCloud> questionList; // a list of <Question> retrieved from CLOUD.

    @Column(collection = ArrayList.class, element = EleQAMonthGroup.class, isJsonText = true)
    @JsonProperty("month_count")
/**
 * This monthCountList is a List containing elements like :
 * {month: questionNumber}
 */
    private List<EleQAMonthGroup> monthCountList;

    /**
     * Not a column and not mapped from JSON, so it is lost on save and reload unless set again.
     */
    private List<EleQAMonthGroup> monthGroupList;

    private Map<String, Integer> monthReplyMap;

    /**
     * Builds one entry per distinct month in questionArrayList, in order of first appearance, with
     * the count taken from the server month_count list. For example, questions created
     * "2015-03-02" and "2015-03-20" give one "2015-03" entry. Throws if getMonthCountList() is
     * null, and on unboxing if a question's month has no month_count entry.
     */
    public static List<EleQAMonthGroup> getMonthGroupList(EleQAListFromCloud qaList
            ,List<EleQAQuestionFromCloud> questionArrayList) {
        Map<String ,Integer> monthReplyMap = new HashMap<>();
        /*******    Make A HashMap based on the MonthCountList   *******/
        for(EleQAMonthGroup monthGroup : qaList.getMonthCountList()){
            String monthKey = monthGroup.getMonth();
            int questionAmount = monthGroup.getQuestionAmount();
            // A month repeated in month_count keeps only its last count.
            monthReplyMap.put(monthKey,questionAmount);
        }

        List<EleQAMonthGroup> monthGroupList = new ArrayList<>();
        /*******  match every question to the proper month               *******/
        for (EleQAQuestionFromCloud question : questionArrayList) {
            // The first 7 characters of uniformCreatedTime are used as the month key, so this
            // throws if the string is shorter or null.
            String createdMonthStr = question.getUniformCreatedTime().substring(0,7);
            EleQAMonthGroup monthGroupEntry = findMonthGroupEntry(monthGroupList, createdMonthStr);
            // A month already in the list is skipped, so each month is added only once.
            if(monthGroupEntry == null){
                EleQAMonthGroup newMonthGroupEntry = new EleQAMonthGroup();
                newMonthGroupEntry.setMonth(createdMonthStr);
                newMonthGroupEntry.setQuestionAmount(monthReplyMap.get(createdMonthStr).intValue());
                monthGroupList.add(newMonthGroupEntry);
            }
        }
        return monthGroupList;
    }

    /**
     * Find if there is already a {@link EleQAMonthGroup} for the given month string.
     * @return the EleQAMonthGroup containing the given month.
     * return "null" if there is no such entry or "monthGroupList" is null.
     */
    public static EleQAMonthGroup findMonthGroupEntry(List<EleQAMonthGroup> monthGroupList, String monthStr) {
        // Null or empty input returns null, so the first question always creates a new entry.
        if((monthGroupList == null) || (monthGroupList.size() == 0)) return null;
        Iterator<EleQAMonthGroup> iterator = monthGroupList.iterator();
        while (iterator.hasNext()) {
            EleQAMonthGroup monthGroup = iterator.next();
            // Compares exactly, so the key must match the month_count format character for
            // character. Throws if any entry's month is null.
            if(monthGroup.getMonth().equals(monthStr)){
                return monthGroup;
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isUserQA() {
        return isUserQA;
    }

    public void setIsUserQA(boolean isUserQA) {
        this.isUserQA = isUserQA;
    }

    public int getQuizType() {
        return quizType;
    }

    public void setQuizType(int quizType) {
        this.quizType = quizType;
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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<EleQAQuestionFromCloud> getQuestionList() {
        return questionList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMonthGroupList(List<EleQAMonthGroup> monthGroupList) {
        this.monthGroupList = monthGroupList;
    }

    public void setQuestionList(List<EleQAQuestionFromCloud> questionList) {
        this.questionList = questionList;
    }

    public List<EleQAMonthGroup> getMonthCountList() {
        return monthCountList;
    }

    public void setMonthCountList(List<EleQAMonthGroup> monthCountList) {
        this.monthCountList = monthCountList;
    }

    /**
     * Linear search that returns the first match, or null. Throws if questionList was never set.
     */
    public EleQAQuestionFromCloud getQuestionById(int id) {
        Iterator<EleQAQuestionFromCloud> iterator = questionList.iterator();
        while (iterator.hasNext()) {
            EleQAQuestionFromCloud question = iterator.next();
            if (question.getId() == id) {
                return question;
            }
        }
        return null;
    }
}
