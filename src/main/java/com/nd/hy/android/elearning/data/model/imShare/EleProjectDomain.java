/*
 * Persistent ActiveAndroid row, keyed by an "_id" column, that Jackson fills from a JSON project
 * record with id, name, domain and web_domain, plus a user id and a set of share-kind constants.
 */
package com.nd.hy.android.elearning.data.model.imShare;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

@Table(name = "EleProjectDomain",id = "_id")
public class EleProjectDomain extends Model {

    /**
     * Indexed, and it has no JSON name, so Jackson never fills it and the caller must set it.
     */
    @Column(name = "user_id", index = true)
    private String userId;

    /**
     * The JSON key "id" lands here rather than in the row key, which ActiveAndroid keeps in "_id".
     */
    @JsonProperty("id")
    @Column
    private Integer projectId;

    @JsonProperty("name")
    @Column
    private String name;

    @JsonProperty("domain")
    @Column
    private String domain;
    @JsonProperty("web_domain")
    @Column
    private String web_domain;

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getWeb_domain() {
        return web_domain;
    }

    public void setWeb_domain(String web_domain) {
        this.web_domain = web_domain;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public EleProjectDomain() {
    }

    /**
     * Leaves projectId, web_domain and userId null.
     */
    public EleProjectDomain(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    /**
     * Share-kind codes, numbered 1 to 5 with no gaps.
     */
    public static final int SHARE_PUBLICCOURSE =1;
    public static final int SHARE_TRAINCOURSE =2;
    public static final int SHARE_JOBCOURSE =3;
    public static final int SHARE_TRAIN =4;
    public static final int SHARE_JOB =5;
}
