/*
 * Mutable bean for one filter option, holding its display name, its typeId and a selected flag;
 * the flag starts false, and name and typeId start null until set.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

/**
 * 筛选条件的一项：名称、取值与是否选中
 */
public class CommonSearchType {

    private String name;
    private String typeId;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
