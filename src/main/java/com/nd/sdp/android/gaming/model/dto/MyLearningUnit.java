package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的学习单元
 */

public class MyLearningUnit {


    /**
     * id : 我的学习时程的唯一标识（String 类型）
     * user_id : 用户的唯一标识（long 类型）
     * unit_id : 学习单元的唯一标识（String 类型）
     * unit_type : 学习单元类型：（课程 course，pk 赛 pk，活动 activity）（String 类型）
     * status : 时程的状态（integer）
     * progress : 学习进度（integer）——百分比
     * project_id : 项目的唯一标识（integer）
     * begin_time : 标识生成记录时的开始时间
     * end_time : 标识生成记录时的结束时间
     * had_period : 标识用户当前此课程所使用的时长
     * create_time : 该课程创建时间
     * update_time : 该课程更新时间
     * unit_info : null
     * extra : null
     */

    @JsonProperty("id")
    public String id;
    /**
     * user_id is a long here while other DTOs keep user ids as strings.
     */
    @JsonProperty("user_id")
    public long userId;
    @JsonProperty("unit_id")
    public String unitId;
    /**
     * Per the sample above, one of course, pk or activity; not checked on parse.
     */
    @JsonProperty("unit_type")
    public String unitType;
    @JsonProperty("status")
    public int status;
    /**
     * Progress is a percentage, so expected range 0 to 100, e.g. 45 means 45%.
     */
    @JsonProperty("progress")
    public int progress;
    @JsonProperty("project_id")
    public int projectId;
    @JsonProperty("begin_time")
    public String beginTime;
    @JsonProperty("end_time")
    public String endTime;
    /**
     * Time used so far as a double; fractional values are kept.
     */
    @JsonProperty("had_period")
    public double hadPeriod;
    @JsonProperty("create_time")
    public String createTime;
    @JsonProperty("update_time")
    public String updateTime;
    /**
     * Sample shows unit_info and extra may be null, so both nested objects can be null.
     */
    @JsonProperty("unit_info")
    public MyLearningUnitInfo myLearningUnitInfo;
    @JsonProperty("extra")
    public MyLearningUnitExtra myLearningUnitExtra;

    public MyLearningUnit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
