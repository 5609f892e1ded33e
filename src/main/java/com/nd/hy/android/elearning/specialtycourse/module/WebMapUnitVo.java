/*
 * Describes one unit of a web map as read from JSON by Jackson. Each annotated field is bound to
 * the key named in its @JsonProperty. A unit carries its own data (title, description, times,
 * visibility, enabling and audit values), resource and user-related values (score, percent,
 * resource ids and status, locked flag), and a nested ExtraBean of further settings. Every field
 * whose name ends in time is kept as a raw String, never a Date, so parsing or comparing them is
 * left to callers. Both classes are Serializable, so a filled instance can be passed on through
 * Java serialization.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class WebMapUnitVo implements Serializable {

    /**
     * These are Jackson annotations, unlike the Gson ones in the neighbouring classes. Gson
     * ignores them and would match keys to field names such as unitId instead of unit_id.
     */
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("type")
    private String type;
    /**
     * Declared as Object, so Jackson stores whatever JSON type arrives: a String, an Integer, Long
     * or Double, a Boolean, a LinkedHashMap for an object, an ArrayList for an array, or null. For
     * example, "external_id": 12 yields Integer 12, so callers must check with instanceof before
     * casting.
     */
    @JsonProperty("external_id")
    private Object externalId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover")
    private Object cover;
    /**
     * Like cover, this is an untyped Object, unlike the String coverUrl in UserSpecialtyPlanVo, so
     * it can't be used directly as a String.
     */
    @JsonProperty("cover_url")
    private Object coverUrl;
    @JsonProperty("description")
    private String description;
    /**
     * Kept exactly as sent, with no parsing or time zone handling.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * A primitive, so it stays 0 when project_id is absent.
     */
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("enabled")
    private boolean enabled;
    @JsonProperty("user_count")
    private int userCount;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("enabled_time")
    private String enabledTime;
    @JsonProperty("visible_config")
    private int visibleConfig;
    /**
     * An untyped Object, filled by the same rules as external_id.
     */
    @JsonProperty("affiliated_org_node")
    private Object affiliatedOrgNode;
    @JsonProperty("extra")
    private ExtraBean extra;
    @JsonProperty("audit_status")
    private Object auditStatus;
    @JsonProperty("map_id")
    private String mapId;
    /**
     * Kept as text, as is left below, so any numeric use needs parsing by the caller.
     */
    @JsonProperty("top")
    private String top;
    @JsonProperty("left")
    private String left;
    @JsonProperty("score")
    private int score;
    @JsonProperty("resource_user_id")
    private String resourceUserId;
    @JsonProperty("resource_user_status_enum")
    private int resourceUserStatusEnum;
    /**
     * A primitive int that stays 0 when percent is absent.
     */
    @JsonProperty("percent")
    private int percent;
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("resource_type_enum")
    private String resourceTypeEnum;
    /**
     * The getter getMobile_link gives Jackson the implied name mobile_link, which matches this
     * annotation, so field and accessors form a single property.
     */
    @JsonProperty("mobile_link")
    private String mobile_link;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getExternalId() {
        return externalId;
    }

    public void setExternalId(Object externalId) {
        this.externalId = externalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getCover() {
        return cover;
    }

    public void setCover(Object cover) {
        this.cover = cover;
    }

    public Object getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(Object coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public int getVisibleConfig() {
        return visibleConfig;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    public Object getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public void setAffiliatedOrgNode(Object affiliatedOrgNode) {
        this.affiliatedOrgNode = affiliatedOrgNode;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public Object getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Object auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getResourceTypeEnum() {
        return resourceTypeEnum;
    }

    public void setResourceTypeEnum(String resourceTypeEnum) {
        this.resourceTypeEnum = resourceTypeEnum;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getResourceUserId() {
        return resourceUserId;
    }

    public void setResourceUserId(String resourceUserId) {
        this.resourceUserId = resourceUserId;
    }

    public int getResourceUserStatusEnum() {
        return resourceUserStatusEnum;
    }

    public void setResourceUserStatusEnum(int resourceUserStatusEnum) {
        this.resourceUserStatusEnum = resourceUserStatusEnum;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * The updateTime field is declared below this setter. The value is stored unchanged, with no
     * format check.
     */
    public void setUpdateTime(String time) {
        this.updateTime = time;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * False when locked is absent. Jackson pairs isLocked with this field under the key locked.
     */
    @JsonProperty("locked")
    private boolean locked;
    @JsonProperty("update_time")
    private String updateTime;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 获取移动端webview里面的课程连接
     */
    public String getMobile_link() {
        // Null when the JSON had no mobile_link key.
        return mobile_link;
    }

    public void setMobile_link(String mobile_link) {
        this.mobile_link = mobile_link;
    }


    /**
     * Static, so Jackson can create it through its implicit no-arg constructor without an
     * enclosing WebMapUnitVo when it reads the extra object. Every field is a String, so values
     * such as exam_chance, is_cycle or enabled reach callers as text and need parsing before any
     * arithmetic or boolean test.
     */
    public static class ExtraBean implements Serializable{

        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("business_type")
        private String businessType;
        @JsonProperty("exam_chance")
        private String examChance;
        @JsonProperty("pass_score")
        private String passScore;
        @JsonProperty("total_score")
        private String totalScore;
        @JsonProperty("is_cycle")
        private String isCycle;
        @JsonProperty("duration")
        private String duration;
        @JsonProperty("begin_time")
        private String beginTime;
        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("enabled")
        private String enabled;
        @JsonProperty("create_time")
        private String createTime;

        public String getPassScore() {
            return passScore;
        }

        public void setPassScore(String passScore) {
            this.passScore = passScore;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getExamChance() {
            return examChance;
        }

        public void setExamChance(String examChance) {
            this.examChance = examChance;
        }

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * Returns the raw String from is_cycle, not a boolean. Null means the key was missing.
         */
        public String getIsCycle() {
            return isCycle;
        }

        public void setIsCycle(String isCycle) {
            this.isCycle = isCycle;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }
}
