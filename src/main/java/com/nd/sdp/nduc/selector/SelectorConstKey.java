/*
 * String keys and values shared by the selector screens. Most outer constants are camelCase keys,
 * such as showMyOrg and preselectedIds, plus snake_case names for the list, choose-mode and flag
 * keys. Because it extends ConstKey, the base keys can also be reached through this type.
 */
package com.nd.sdp.nduc.selector;

import com.nd.sdp.nduc.base.ConstKey;

public interface SelectorConstKey extends ConstKey {
    /**
     * Keys grouped as properties. Property.SHOW_MY_ORG holds "show_my_org" and is a different
     * constant from the outer SHOW_MY_ORG ("showMyOrg"), so always write the Property qualifier
     * when you mean this one.
     */
    interface Property {
        /**
         * 是否显示我的部门组件
         */
        String SHOW_MY_ORG = "show_my_org";

        /**
         * 数据范围（可无用户、只能有用户、可有用户和部门）
         */
        String DATA_RANGE = "data_range";
        /**
         * 当前级别的组织单位的下属组织是否展示
         */
        String SHOW_ORGS_UNDER_ORG = "show_orgs_under_org";
	}

    String USER_EXT_REGUARS = "userExtReguars";

    String ORG_LIST = "org_list";
    String NODE_LIST = "node_list";
    String USER_LIST = "user_list";
	String CHOOSE_USER_SINGLE = "choose_user_single";
	String CHOOSE_USER_MULTI = "choose_user_multi";
	/**
	 * Each choose mode has a single or multi form, and org and org-or-node single selection each
	 * have a separate before-login value.
	 */
	String PRE_URL_CHOOSE_ORG_SINGLE = "choose_org_single";
	String PRE_URL_CHOOSE_ORG_SINGLE_BEFORE_LOGIN = "choose_org_single_before_login";
	String PRE_URL_CHOOSE_ORG_MULTI = "choose_org_multi";
	String PRE_URL_CHOOSE_ORG_OR_NODE_SINGLE = "choose_org_or_node_single";
	String PRE_URL_CHOOSE_ORG_OR_NODE_SINGLE_BEFORE_LOGIN = "choose_org_or_node_single_before_login";
	String PRE_URL_CHOOSE_ORG_OR_NODE_MULTI = "choose_org_or_node_multi";

	String ORG = "org";
	String NODE = "node";
	String USER = "user";
	String TITLE = "title";

	String SHOW_MY_ORG = "showMyOrg";
	String SHOW_HISTORY = "showHistory";
	String SHOW_GROUP = "showGroup";

	/**
	 * Force-selected ids come in org, node and user forms, matching the org, node and user type
	 * values above; FORCE_SELECTED_IDS below is the untyped key.
	 */
	String FORCE_SELECTED_ORG_IDS = "forceSelectedOrgIds";
	String FORCE_SELECTED_NODE_IDS = "forceSelectedNodeIds";
	String FORCE_SELECTED_USER_IDS = "forceSelectedUserIds";

	/**
	 * 可预先选择节点
	 */
	String PRESELECTED_IDS = "preselectedIds";
	String PRESELECTED_ORG_IDS = "preselectedOrgIds";
	String PRESELECTED_NODE_IDS = "preselectedNodeIds";
	String PRESELECTED_USER_IDS = "preselectedUserIds";

	String FORCE_SELECTED_IDS = "forceSelectedIds";
	String OVER_FLOW_TIPS = "overflowTips";
	String ROOT_ORG_ID = "rootOrgId";
	String IS_PUBLIC = "is_public";
	String LIMIT_SIZE = "limit";
	String NO_SHOW_MY_ORG = "no_show_my_org";
	String NO_ROOT_ORG = "no_root_org";
}
