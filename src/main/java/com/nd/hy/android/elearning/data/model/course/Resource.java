/*
 * Models one learning resource inside a catalog node, filled from JSON, and converts it into the
 * PlatformResource the course view uses. convertToPlatform maps the numeric type and status codes
 * through convertType and convertStatus and sets a type-dependent length. It then puts targetId,
 * the unit id, the total length and, when given, the enrollment status into the resource's
 * extended data under the key constants.
 */
package com.nd.hy.android.elearning.data.model.course;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.ExtendData;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceStatus;
import com.nd.hy.android.platform.course.view.model.ResourceType;

public class Resource {

    /**
     * Keys that convertToPlatform writes into the PlatformResource extended data.
     */
    public static final String UNIT_ID = "unit_id";
    public static final String DURATION = "duration";
    public static final String KEY_ENROLLSTATUS = "key_EnrollStatus";
    @JsonProperty("status")
    private Integer mStatus;

    @JsonProperty("type")
    private Integer mType;

    @JsonProperty("size")
    private Integer mSize;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("duration")
    private Integer mDuration;

    @JsonProperty("ratedSeconds")
    private Integer mRatedSeconds;

    @JsonProperty("id")
    private Integer mId;


    public Integer getStatus() {
        return mStatus;
    }

    public Integer getType() {
        return mType;
    }

    public Integer getSize() {
        return mSize;
    }

    public String getTitle() {
        return mTitle;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public Integer getRatedSeconds() {
        return mRatedSeconds;
    }

    public Integer getId() {
        return mId;
    }

    /**
     * mType and mStatus are unboxed, so a resource missing either throws NullPointerException. A
     * video also needs a duration, and a type 4 or 5 resource needs a size.
     */
    PlatformResource convertToPlatform(String catalogId, String parentTitle, String unitId, String targetId, Integer enrollStatus) {
        PlatformResource platformResource = new PlatformResource();
        platformResource.setResourceId(String.valueOf(getId()));
        platformResource.setStatus(convertStatus(mStatus));
        platformResource.setTitle(mTitle);
        platformResource.setType(convertType(mType));
        platformResource.setSubTitle(genSubTitle());
        platformResource.setCatalogId(catalogId);
        platformResource.setParentTitle(parentTitle);

        // 视频时长按毫秒，文档按时长，习题和试卷按题量
        switch (mType) {
            // Type 1 takes duration as seconds times 1000, so 90 becomes 90000 ms, and the int
            // product overflows past 2147483 seconds. Type 3 and unknown types leave the length as
            // PlatformResource set it.
            case 1:
                platformResource.setLength(getDuration() * 1000);
                break;
            case 2:
                platformResource.setLength(getDuration());
                break;
            case 4:
            case 5:
                platformResource.setLength(getSize());
                break;
            default:
                break;
        }

        ExtendData extendData = platformResource.getExData();
        extendData.put("targetId", targetId, true);
        extendData.put(Resource.UNIT_ID, unitId, true);
        // Unlike the length above, this is the unscaled value, so a 90-second video stores "90"
        // here, not 90000.
        extendData.put(DURATION, String.valueOf(getTotalLength()), true);

        // When enrollStatus is null, no entry is written under this key.
        if (enrollStatus!=null){
            extendData.put(Resource.KEY_ENROLLSTATUS, enrollStatus, true);
        }

        return platformResource;
    }

    /**
     * Compares levels from convertType. For example, type 4 maps to PAPER and returns the size,
     * while type 1 maps to VIDEO and returns the duration. The chosen Integer is unboxed to long,
     * so it must be non-null.
     */
    public long getTotalLength() {
        int typeLevel = convertType(mType).getResLevel();
        if (typeLevel == ResourceType.UNKNOW.getResLevel()
                || typeLevel == ResourceType.EXERCISE.getResLevel()
                || typeLevel == ResourceType.PAPER.getResLevel()) {
            return getSize();
        }
        return getDuration();
    }

    /**
     * String.valueOf on a null duration yields "null".
     */
    public String genSubTitle(){
        return String.valueOf(mDuration);
    }

    /**
     * Codes 3 and 5 both map to EXERCISE, and any code outside 1 to 5 becomes UNKNOW.
     */
    public ResourceType convertType(int type){
        switch (type) {
            case 1:
                return ResourceType.VIDEO;
            case 2:
                return ResourceType.DOCUMENT;
            case 3:
            case 5:
                return ResourceType.EXERCISE;
            case 4:
                return ResourceType.PAPER;
            default:
                return ResourceType.UNKNOW;
        }
    }

    /**
     * Only 2 and 3 are recognised, so every other code, including 0 and 1, shows as UNDO.
     */
    ResourceStatus convertStatus(int status){
        switch (status) {
            case 3:
                return ResourceStatus.FINISH;
            case 2:
                return ResourceStatus.STUDYING;
            default:
                return ResourceStatus.UNDO;
        }
    }
}
