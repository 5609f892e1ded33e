/*
 * Request body for praiseObject, filled through its setters and written to JSON field by field
 * under the names object_id, biz_type, object_type and object_uid.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A praise of an object to send.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPostInterAction {

    private String object_id;
    private String biz_type;
    private String object_type;
    /**
     * Stays 0 when setObjectUid is not called.
     */
    private long object_uid;

    public void setObjectId(String object_id) {
        this.object_id = object_id;
    }

    public void setBizType(String biz_type) {
        this.biz_type = biz_type;
    }

    public void setObjectType(String object_type) {
        this.object_type = object_type;
    }

    public void setObjectUid(long object_uid) {
        this.object_uid = object_uid;
    }
}
