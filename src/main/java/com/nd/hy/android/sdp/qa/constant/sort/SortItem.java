/*
 * A filter choice for a question list. Only its display name can change after construction; type
 * picks the query, and an accepted value of null means no accepted filter.
 */
package com.nd.hy.android.sdp.qa.constant.sort;

/**
 * 列表筛选项：名称、查询类型与采纳筛选（null 不筛选）
 */
public class SortItem {

    private String itemName;
    private final int type;
    private final Boolean accepted;

    public SortItem(String itemName, int type, Boolean accepted) {
        this.itemName = itemName;
        this.type = type;
        this.accepted = accepted;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getType() {
        return type;
    }

    public Boolean getAccepted() {
        return accepted;
    }
}
