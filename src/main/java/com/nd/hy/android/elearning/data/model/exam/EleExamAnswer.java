/*
 * Keeps one answer of the user as a row of the EleExamAnswer table and as JSON for sending.
 * ActiveAndroid stores every field, while Jackson writes only the question id, the type id, the
 * seconds spent and the answers. The user, paper and exam ids are marked @JsonIgnore, so they are
 * stored in the row but never sent.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's answer to an exam question, kept on the device until the paper is sent.
 */
@Table(id = "_id", name = "EleExamAnswer")
public class EleExamAnswer extends Model {

    @JsonIgnore
    @Column(name = "user_id")
    private String userId;

    @JsonIgnore
    @Column(name = "paper_id")
    private String paperId;

    @JsonIgnore
    @Column(name = "exam_id")
    private int examId;

    @JsonProperty("question_id")
    @Column(name = "question_id")
    private int questionId;

    @JsonProperty("type_id")
    @Column(name = "type_id")
    private int typeId;

    @JsonProperty("cost_seconds")
    @Column(name = "cost_seconds")
    private int costSeconds;

    /**
     * The column attributes give the list class and the element class for this JSON-text column.
     * The class has a setter for this list but no getter.
     */
    @JsonProperty("answers")
    @Column(isJsonText = true, collection = ArrayList.class, element = String.class)
    private List<String> answers;

    /**
     * Kept only on the device; nothing in this class derives it from answers, so the two are set
     * separately.
     */
    @JsonIgnore
    @Column(name = "answers_str")
    private String answersStr;

    @JsonIgnore
    @Column(isJsonText = true)
    private EleCompletionAnswer completionAnswer;

    public String getUserId() {
        return userId;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getExamId() {
        return examId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public String getAnswersStr() {
        return answersStr;
    }

    public void setAnswersStr(String answersStr) {
        this.answersStr = answersStr;
    }

    public EleCompletionAnswer getCompletionAnswer() {
        return completionAnswer;
    }

    public void setCompletionAnswer(EleCompletionAnswer completionAnswer) {
        this.completionAnswer = completionAnswer;
    }
}
