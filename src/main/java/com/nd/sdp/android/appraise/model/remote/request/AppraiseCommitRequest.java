package com.nd.sdp.android.appraise.model.remote.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 测评提交
 */
public class AppraiseCommitRequest implements Serializable {

    /**
     * Fixed serial version keeps serialized instances readable while the field set is unchanged.
     * Int fields such as status, anonymous, hasPicture, praiseTimes and commentTimes default to
     * zero when Gson finds no value, so a missing key and an explicit zero look the same. The JSON
     * key priase_times is kept as written, because renaming it would break the mapping.
     */
    private static final long serialVersionUID = 451545L;

    /**
     * biz_id (String, optional): 业务ID ,
     */
    @SerializedName("biz_id")
    public String bizId;

    /**
     * biz_field1 (String, optional): 业务字段 ,
     */
    @SerializedName("biz_field1")
    public String bizField1;

    /**
     * biz_field2 (String, optional): 业务字段2 ,
     */
    @SerializedName("biz_field2")
    public String bizField2;

    /**
     * status (Integer, optional): 状态 ,
     */
    @SerializedName("status")
    public int status;

    /**
     * object_id (String, optional): 描述对象id ,
     */
    @SerializedName("object_id")
    public String objectId;

    /**
     * object_name (String, optional): 描述对象名称 ,
     */
    @SerializedName("object_name")
    public String objectName;

    /**
     * data (List, optional): 问答领域实体 ,
     */
    @SerializedName("data")
    public List<Object> appraiseData;

    /**
     * anonymous (Integer, optional): 是否匿名 ,
     */
    @SerializedName("anonymous")
    public int anonymous;

    /**
     * user_id (String, optional): 用户id ,
     */
    @SerializedName("user_id")
    public String userId;

    /**
     * biz_container (String, optional): 业务容器 ,
     */
    @SerializedName("biz_container")
    public String bizContainer;

    /**
     * biz_template_id (String, optional): 业务模板id ,
     */
    @SerializedName("biz_template_id")
    public String bizTemplateId;

    /**
     * biz_code (String, optional): 业务码 ,
     */
    @SerializedName("biz_code")
    public String bizCode;

    /**
     * user_name (String, optional): 用户名称 ,
     */
    @SerializedName("user_name")
    public String userName;

    /**
     * role (String, optional): 角色 ,
     */
    @SerializedName("role")
    public String role;

    /**
     * create_time (String, optional): 创建时间 ,
     */
    @SerializedName("create_time")
    public String createTime;

    /**
     * has_picture (Integer, optional): 是否有图 ,
     */
    @SerializedName("has_picture")
    public int hasPicture;

    /**
     * priase_times (Integer, optional): 点赞数 ,
     */
    @SerializedName("priase_times")
    public int praiseTimes;

    /**
     * id (String, optional): 主键id ,
     */
    @SerializedName("id")
    public String id;

    /**
     * comment_times (Integer, optional): 评论数 ,
     */
    @SerializedName("comment_times")
    public int commentTimes;
}
