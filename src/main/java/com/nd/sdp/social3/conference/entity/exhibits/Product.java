/*
 * Serves as both the read and write form of an exhibit. Jackson reads and writes the four
 * snake_case fields, and the setters let the app build a product to send in. Only the name has a
 * getter.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * An exhibit as sent in: name, introduction, preview and files.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Serializable {

    private String name;
    private String introduction;
    private String preview_dentry_id;
    /**
     * Written under the key dentry_ids. The setter stores the list it is given, so later changes
     * to that list show in the product.
     */
    private List<String> dentry_ids;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPreviewDentryId(String preview_dentry_id) {
        this.preview_dentry_id = preview_dentry_id;
    }

    public void setDentryIdList(List<String> dentry_ids) {
        this.dentry_ids = dentry_ids;
    }
}
