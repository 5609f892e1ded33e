/*
 * Serializable Jackson model of an ability test: the online exam ID, the pass model as a raw int,
 * and a nested exam that carries only a name.
 */
package com.nd.ele.android.exp.data.model.ability;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 能力测试：在线考试ID、及格方式与考试信息
 */
public class AbilityExam implements Serializable {

    @JsonProperty("online_exam_id")
    private String onlineExamId;
    @JsonProperty("pass_model")
    private int passModel;
    @JsonProperty("exam")
    private Exam exam;

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public int getPassModel() {
        return passModel;
    }

    public Exam getExam() {
        return exam;
    }

    public static class Exam implements Serializable {
        @JsonProperty("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
