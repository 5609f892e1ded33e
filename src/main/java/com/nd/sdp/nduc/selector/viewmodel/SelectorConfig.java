/*
 * Holds the options a caller sets for a selector screen: selection limit and overflow tip, title,
 * preselected and forced IDs, extension expressions, root org and which org sections show. Some
 * getters combine flags: the no-root-org flag overrides both the root ID and the only-my-org
 * check, and the no-show-my-org flag overrides the show-my-org check. Three Boolean fields stay
 * null until first read, then are filled once from ComponentConfigHelper and cached, so this
 * instance does not see later component config changes.
 */
package com.nd.sdp.nduc.selector.viewmodel;

import android.text.TextUtils;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.helper.ComponentConfigHelper;

import java.util.List;

public class SelectorConfig {
    /**
     * The only flag that defaults to true; the primitive booleans below default to false.
     */
    private boolean mShowInstitutionTree = true;
    private boolean mNoRootOrg;
    private boolean mNoShowMyOrg;
    private boolean mIsPublic;
    private boolean mShowHistory;
    private boolean mShowCustomGroup;
    /**
     * Null means not yet read; the matching getter fills it from component config on first call.
     */
    private Boolean mOnlyMyOrg;
    private Boolean mShowMyOrg;
    private Boolean mShowOrgUnderOrg;
    private List<Long> mPreselectedIds;
    private List<Long> mForceSelectedIds;
    private List<String> mUserExtReguars;
    private long mRootOrgId;
    private String mOverFlowTips;
    private String mTitle;
    /**
     * Stays 0 until setLimit is called; setLimit itself never stores 0.
     */
    private int mLimit;

    public void setLimit(int limit) {
        // Out-of-range values clamp to 100: 0, -5 or 150 all store 100, while 30 stays 30.
        if (limit <= 0 || limit > 100) {
            mLimit = 100;
        } else {
            mLimit = limit;
        }
    }

    public int getLimit() {
        return mLimit;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<Long> getPreselectedIds() {
        return mPreselectedIds;
    }

    /**
     * 设置预选中的列表
     *
     * @param preselectedIds id数组集合
     */
    public void setPreselectedIds(List<Long> preselectedIds) {
        mPreselectedIds = preselectedIds;
    }

    public List<Long> getForceSelectedIds() {
        return mForceSelectedIds;
    }

    /**
     * 设置强制选中的人员或群组
     *
     * @param forceSelectedIds 强制选中的人员或群组
     */
    public void setForceSelectedIds(List<Long> forceSelectedIds) {
        mForceSelectedIds = forceSelectedIds;
    }

    public long getRootOrgId() {
        // The no-root-org flag wins over any stored ID, so 0 is returned even after
        // setRootOrgId(42).
        if (mNoRootOrg) {
            return 0;
        }
        return mRootOrgId;
    }

    /**
     * 设置根机构id
     */
    public void setRootOrgId(long rootOrgId) {
        mRootOrgId = rootOrgId;
    }

    public List<String> getUserExtReguars() {
        return mUserExtReguars;
    }

    /**
     * 设置自定义扩展域的值
     *
     * @param userExtReguars 自定义扩展表达式列表
     */
    public void setUserExtReguars(List<String> userExtReguars) {
        mUserExtReguars = userExtReguars;
    }

    public String getOverFlowTips() {
        return mOverFlowTips;
    }

    /**
     * 设置最大引用数限制的提示语
     * <br> <p>
     * 为空时使用默认提示语
     *
     * @param overFlowTips 提示语
     */
    public void setOverFlowTips(String overFlowTips) {
        // Null and "" both fall back to the default resource text; the field is null only if this
        // setter was never called.
        if (TextUtils.isEmpty(overFlowTips)) {
            mOverFlowTips = ResourceUtil.getString(R.string.nduc_selector_count_limit_tip);
        } else {
            mOverFlowTips = overFlowTips;
        }
    }

    public boolean isShowInstitutionTree() {
        return mShowInstitutionTree;
    }

    /**
     * 设置是否显示底部的组织架构入口
     *
     * @param showInstitutionTree true,默认值，显示，false，不显示。
     */
    public void setShowInstitutionTree(boolean showInstitutionTree) {
        mShowInstitutionTree = showInstitutionTree;
    }

    public boolean isShowHistory() {
        return mShowHistory;
    }

    /**
     * 设置是否显示最近联系人
     *
     * @param showHistory true，显示，false，不显示，默认值
     */
    public void setShowHistory(boolean showHistory) {
        mShowHistory = showHistory;
    }

    public boolean isShowCustomGroup() {
        return mShowCustomGroup;
    }

    /**
     * 设置是否显示自定义群组
     *
     * @param customGroup true，显示，false，不显示，默认值
     */
    public void setShowCustomGroup(boolean customGroup) {
        mShowCustomGroup = customGroup;
    }


    public boolean isShowOrgUnderOrg() {
        // Read once and cached; a later component config change is not picked up.
        if (mShowOrgUnderOrg == null) {
            mShowOrgUnderOrg = ComponentConfigHelper.openShowOrgsUnderOrg();
        }
        return mShowOrgUnderOrg;
    }

    public boolean isShowMyOrg() {
        // Checked before the cache, so the opt-out holds whatever the component config says, and
        // the cache is not filled while it is set.
        if (mNoShowMyOrg) {
            return false;
        }
        if (mShowMyOrg == null) {
            mShowMyOrg = ComponentConfigHelper.openShowMyOrg();
        }
        return mShowMyOrg;
    }

    public boolean isOnlyShowMyOrg() {
        // Without a root org this returns false without consulting or caching the data range.
        if (mNoRootOrg) {
            return false;
        }

        if (mOnlyMyOrg == null) {
            int range = ComponentConfigHelper.getDataRange();
            // True only when the configured data range equals MY_ORG; any other range gives false.
            mOnlyMyOrg = range == SelectorConst.DataRange.MY_ORG;
        }
        return mOnlyMyOrg;
    }

    /**
     * 设置用户引用时，是否将用户公有化
     *
     * @param isPublic 是否公有化，默认不公有化
     */
    public void setIsPublic(boolean isPublic) {
        mIsPublic = isPublic;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    /**
     * 在选择对话框中无根组织
     * @param noRootOrg 默认false ，有根组织
     */
    public void setNoRootOrg(boolean noRootOrg) {
        mNoRootOrg = noRootOrg;
    }

    /**
     * 设置是否显示我所在的组织
     * @param noShowMyOrg 默认false，显示
     */
    public void setNoShowMyOrg(boolean noShowMyOrg) {
        mNoShowMyOrg = noShowMyOrg;
    }
}
