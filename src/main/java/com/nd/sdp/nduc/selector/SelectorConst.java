/*
 * Shared constants for the selector: the component id, page sizes, keys for stored selection
 * records, and groups of integer codes for list kinds, tabs, data ranges, check states, and
 * history types. The codes repeat across groups, so a value such as 1 means something only
 * together with its group.
 */
package com.nd.sdp.nduc.selector;

public interface SelectorConst {

    String COMPONENT_ID = "com.nd.sdp.component.nduc-selector";
    int SEARCH_LIMIT = 20;
    /**
     * SelectorComponent uses this as the default selection limit when a multi-select URI gives no
     * usable limit.
     */
    int SELECTOR_LIMIT = 100;

    String TABLE_KEY_SELECTED_DATA = "selected_data";
    String TABLE_KEY_SELECTED_ID = "selected_id";
    String TABLE_KEY_SELECTED_TYPE = "selected_type";
    String TABLE_KEY_UPDATE_TIME = "update_time";

    /**
     * The values are not in declaration order (HISTORY is 3 and MY_ORG is 4), so code must compare
     * against the named constants and not rely on position.
     */
    interface ListType {
        int INSTITUTION = 1;
        int SEARCH = 2;
        int MY_ORG = 4;
        int HISTORY = 3;
        int PRESELECTED = 5;
        int FORCE_SELECTED = 6;
    }

    interface TabTag {
        int INSTITUTION = 1;
        int MY_ORG = 2;
        int HISTORY = 3;
        int CUSTOM_GROUP = 4;
    }

    interface DataRange {
        int INSTITUTION = 0;
        int MY_ORG = 1;
    }

    /**
     * The eight codes are distinct values from 1 to 8. Declaration order does not follow value
     * order: 8 is declared before 6 and 7.
     */
    interface CheckBoxState {
        int CHECKED = 1;
        int UNCHECKED = 2;
        int CHECKED_NON_CANCELABLE = 3;
        int SOME_OF_CHILDREN_CHECKED = 4;//某些子节点被选中
        int NON_CHECKED = 5;//没有选中且无可选（ 没有数据或全被排除）
        int NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD = 8;//部分节点没有选中,且有未加载数据
        int NON_SELECTED_CHILDREN_DATA = 6;//部分节点没有选中
        int UNLOAD_CHILDREN_DATA = 7;//部分节点有选中,且有未加载数据
    }

    interface NodeCheckedState {
        int CHECKED = 1;
        int UNCHECKED = 2;
        int CHECKED_NON_CANCELABLE = 3;
        int NON_CHECKED = 4;
    }

    interface SingleCheckedState {

        int CHECKED = 1;
        int UNCHECKED = 2;
    }

    interface HistoryDataType {
        int USER = 1;
        int NODE = 2;
        int ORG = 3;
        int ORG_NODE = 4;
    }
}
