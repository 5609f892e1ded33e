/*
 * Reads the selector component's three settings through ComponentConfigUtil under one component
 * key, passing false or 0 as the default value.
 */
package com.nd.sdp.nduc.selector.helper;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.util.ComponentConfigUtil;

/**
 * SDK自有的一些配置项
 */

public class ComponentConfigHelper {
    public ComponentConfigHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获取是否仅展示Org下的组织和人员
     * @return true:展示;false:不展示
     */
    public static boolean openShowOrgsUnderOrg() {
        // All three calls share the same component key string and differ only in property name, so
        // a change to the key has to be made in each.
        return ComponentConfigUtil.getComponentPropertyBool("com.nd.sdp.component.nduc-selector", "show_orgs_under_org", false);
    }

    /**
     * 获取默认展开展示自己所属组织
     * @return true:展示;false:不展示
     */
    public static boolean openShowMyOrg() {
        return ComponentConfigUtil.getComponentPropertyBool("com.nd.sdp.component.nduc-selector","show_my_org", false);
    }

    /** 获取可选择人员的范围访问权限
     * @return 范围配置值，默认0
     */
    public static int getDataRange() {
        return ComponentConfigUtil.getComponentPropertyInt("com.nd.sdp.component.nduc-selector", "data_range", 0);
    }
}
