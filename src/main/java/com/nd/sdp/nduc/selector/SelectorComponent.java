/*
 * Turns a page URI with the "cmp" protocol into a selector screen opened for result.
 * goPageForResult picks one of eight bundle builders by looking for a known name inside the page
 * URL. Each builder reads URL-decoded query parameters such as title, limit, preselected and
 * forced ids, rootOrgId, and show flags into a SelectorBundleHelper bundle that names
 * SelectorFragment and one view model class. The bundle becomes the extras of an intent for
 * NdUcContainerActivity, started from the caller's activity with the caller's request code. A
 * missing match or an over-limit multi-select request produces no bundle, and a toast reports a
 * parameter error instead.
 */
package com.nd.sdp.nduc.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.container.NdUcContainerActivity;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.view.SelectorFragment;
import com.nd.sdp.nduc.selector.viewmodel.mul.OrgAndNodeSelectorMulViewModel;
import com.nd.sdp.nduc.selector.viewmodel.mul.OrgSelectorSelMulViewModel;
import com.nd.sdp.nduc.selector.viewmodel.mul.UserSelectorSelMulViewModel;
import com.nd.sdp.nduc.selector.viewmodel.single.OrgAndNodeSelectorSelSingleViewModel;
import com.nd.sdp.nduc.selector.viewmodel.single.OrgSelectorSelSingleViewModel;
import com.nd.sdp.nduc.selector.viewmodel.single.UserSelectorSelSingleViewModel;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择框组件
 *
 */

public class SelectorComponent extends LazyComponentBase {

    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = SelectorComponent.class.getSimpleName();

    public SelectorComponent() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * Returns silently on a null URI or listener. A URI whose protocol is not "cmp" also launches
     * nothing and shows no toast.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (pageUri == null || callBackListener == null) {
            return;
        }

        Logger.d(TAG, "goPageForResult, pageUri=" + pageUri.getPageUrl());

        // TextUtils.equals tolerates a null protocol and treats it as no match.
        if (TextUtils.equals("cmp", pageUri.getProtocol())) {
            Bundle hostBundle = null;
            // Matching uses contains, so order matters: the before-login names are tested before
            // the plain names they contain. For example, a URL with
            // "choose_org_single_before_login" also contains "choose_org_single", and if the
            // branches were swapped it would get the logged-in bundle. Any URL that contains none
            // of the names leaves hostBundle null.
            if (pageUri.getPageUrl().contains("choose_org_single_before_login")) {
                hostBundle = getChooseOrgSingleBeforeLoginBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_org_or_node_single_before_login")) {
                hostBundle = getChooseOrgAndNodeSingleBeforeLoginBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_org_single")) {
                //choose org with after login
                hostBundle = getChooseOrgSingleBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_org_multi")) {
                hostBundle = getChooseOrgMulBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_org_or_node_single")) {
                hostBundle = getChooseOrgAndNodeSingleBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_org_or_node_multi")) {
                hostBundle = getChooseOrgAndNodeMulBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_user_single")) {
                hostBundle = getChooseUserSingleMulBundle(pageUri);
            } else if (pageUri.getPageUrl().contains("choose_user_multi")) {
                hostBundle = getChooseUserMulMulBundle(pageUri);
            }
            // hostBundle is null either when no name matched or when a multi-select builder
            // refused because the preselected and forced ids exceed the limit. Both cases show the
            // same short parameter-error toast on the caller's activity.
            if (null == hostBundle) {
                Toast.makeText(callBackListener.getActivityContext(), R.string.nduc_selector_params_error,
                        Toast.LENGTH_SHORT).show();
            } else {
                startSelectorActivity(callBackListener, hostBundle);
            }
        }
    }

    /**
     * Multi-select user bundle. The limit is parsed with SELECTOR_LIMIT (100) as the default. The
     * ids are counted only after non-positive values are filtered out. For example, limit=5 with
     * preselectedUserIds "1,2,3" and forceSelectedUserIds "4,5,6" gives 6 ids, which is more than
     * 5, so null is returned and the caller shows the error toast. A limit of 6 would pass,
     * because the check allows equality. For the show flags, only a value that parses to 0 turns
     * the flag off; the default 1 keeps it on.
     */
    private Bundle getChooseUserMulMulBundle(PageUri pageUri) {
        int limitSize = StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("limit"),
                SelectorConst.SELECTOR_LIMIT);
        ArrayList<Long> preselectedUserIds =
                getLongListFormStringList(getStringsFormPageUri(pageUri, "preselectedUserIds"));
        ArrayList<Long> forceSelectedUserIds =
                getLongListFormStringList(getStringsFormPageUri(pageUri, "forceSelectedUserIds"));
        int allSelectedSize = preselectedUserIds.size() + forceSelectedUserIds.size();
        if (limitSize >= allSelectedSize) {
            Bundle bundle;
            bundle = SelectorBundleHelper.create()
                    .withTitle(pageUri.getParamHaveURLDecoder("title"))
                    .withPreselectedIds(preselectedUserIds)
                    .withForceSelectedIds(forceSelectedUserIds)
                    .withLimitSize(limitSize)
                    .withRootOrgId(StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder("rootOrgId"), 0L))
                    .withUserExtReguars(getStringsFormPageUri(pageUri, "userExtReguars"))
                    .withOverFlowTips(pageUri.getParamHaveURLDecoder("overflowTips"))
                    .withShowHistory(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showHistory"), 1) != 0)
                    .withShowGroup(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showGroup"), 1) != 0)
                    .withFragmentClass(SelectorFragment.class)
                    .withViewModelClass(UserSelectorSelMulViewModel.class)
                    .build();
            return bundle;
        }
        return null;
    }

    /**
     * Single-select user bundle. It takes no limit and no preselected or forced ids, so it never
     * fails the size check the multi-select builders apply. The userExtReguars strings are passed
     * on as split, with no filtering.
     */
    private Bundle getChooseUserSingleMulBundle(PageUri pageUri) {
        Bundle bundle;
        bundle = SelectorBundleHelper.create()
                .withTitle(pageUri.getParamHaveURLDecoder("title"))
                .withRootOrgId(StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder("rootOrgId"), 0L))
                .withUserExtReguars(getStringsFormPageUri(pageUri, "userExtReguars"))
                .withShowHistory(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showHistory"), 1) != 0)
                .withShowGroup(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showGroup"), 1) != 0)
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(UserSelectorSelSingleViewModel.class)
                .build();
        return bundle;
    }

    /**
     * Multi-select organization-and-node bundle. It applies the same limit rule as the user case
     * to preselectedNodeIds plus forceSelectedNodeIds. Unlike the user case, it passes no
     * userExtReguars.
     */
    private Bundle getChooseOrgAndNodeMulBundle(PageUri pageUri) {
        int limitSize = StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("limit"),
                SelectorConst.SELECTOR_LIMIT);
        ArrayList<Long> preselectedNodeIds =
                getLongListFormStringList(getStringsFormPageUri(pageUri, "preselectedNodeIds"));
        ArrayList<Long> forceSelectedNodeIds =
                getLongListFormStringList(getStringsFormPageUri(pageUri, "forceSelectedNodeIds"));
        int allSelectedSize = preselectedNodeIds.size() + forceSelectedNodeIds.size();
        if (limitSize >= allSelectedSize) {
            Bundle bundle;
            bundle = SelectorBundleHelper.create()
                    .withTitle(pageUri.getParamHaveURLDecoder("title"))
                    .withPreselectedIds(preselectedNodeIds)
                    .withForceSelectedIds(forceSelectedNodeIds)
                    .withLimitSize(limitSize)
                    .withRootOrgId(StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder("rootOrgId"), 0L))
                    .withOverFlowTips(pageUri.getParamHaveURLDecoder("overflowTips"))
                    .withShowHistory(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showHistory"), 1) != 0)
                    .withShowGroup(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showGroup"), 1) != 0)
                    .withFragmentClass(SelectorFragment.class)
                    .withViewModelClass(OrgAndNodeSelectorMulViewModel.class)
                    .build();
            return bundle;
        }
        return null;
    }

    /**
     * Single-select organization-and-node bundle. Only title, rootOrgId (default 0), and the two
     * show flags come from the URL.
     */
    private Bundle getChooseOrgAndNodeSingleBundle(PageUri pageUri) {
        Bundle bundle;
        bundle = SelectorBundleHelper.create()
                .withTitle(pageUri.getParamHaveURLDecoder("title"))
                .withRootOrgId(StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder("rootOrgId"), 0L))
                .withShowHistory(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showHistory"), 1) != 0)
                .withShowGroup(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showGroup"), 1) != 0)
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgAndNodeSelectorSelSingleViewModel.class)
                .build();
        return bundle;
    }

    /**
     * Before-login variant. Only the title is read from the URL. History is always off, and the
     * public, no-root-org, and no-my-org flags are always on, whatever the URI carries.
     */
    private Bundle getChooseOrgAndNodeSingleBeforeLoginBundle(PageUri pageUri) {
        Bundle bundle;
        bundle = SelectorBundleHelper.create()
                .withTitle(pageUri.getParamHaveURLDecoder("title"))
                .withShowHistory(false)
                .withIsPublic(true)
                .withNoRootOrg(true)
                .withNoShowMyOrg(true)
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgAndNodeSelectorSelSingleViewModel.class)
                .build();
        return bundle;
    }

    /**
     * Multi-select organization bundle. It applies the same limit rule to preselectedOrgIds plus
     * forceSelectedOrgIds, but, unlike the node and user cases, it sets no root organization id.
     */
    private Bundle getChooseOrgMulBundle(PageUri pageUri) {
        int limitSize = StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("limit"),
                SelectorConst.SELECTOR_LIMIT);
        ArrayList<Long> preselectedOrgIds =
                getLongListFormStringList(getStringsFormPageUri(pageUri, "preselectedOrgIds"));
        ArrayList<Long> forceSelectedOrgIds =
                getLongListFormStringList(getStringsFormPageUri(pageUri, "forceSelectedOrgIds"));
        int allSelectedSize = preselectedOrgIds.size() + forceSelectedOrgIds.size();
        if (limitSize >= allSelectedSize) {
            Bundle bundle;
            bundle = SelectorBundleHelper.create()
                    .withTitle(pageUri.getParamHaveURLDecoder("title"))
                    .withPreselectedIds(preselectedOrgIds)
                    .withForceSelectedIds(forceSelectedOrgIds)
                    .withLimitSize(limitSize)
                    .withOverFlowTips(pageUri.getParamHaveURLDecoder("overflowTips"))
                    .withShowHistory(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showHistory"), 1) != 0)
                    .withShowGroup(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showGroup"), 1) != 0)
                    .withFragmentClass(SelectorFragment.class)
                    .withViewModelClass(OrgSelectorSelMulViewModel.class)
                    .build();
            return bundle;
        }
        return null;
    }

    /**
     * Single-select organization bundle for the logged-in case. It reads only the title and the
     * showHistory and showGroup flags.
     */
    private Bundle getChooseOrgSingleBundle(PageUri pageUri) {
        Bundle bundle;
        bundle = SelectorBundleHelper.create()
                .withTitle(pageUri.getParamHaveURLDecoder("title"))
                .withShowHistory(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showHistory"), 1) != 0)
                .withShowGroup(StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder("showGroup"), 1) != 0)
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgSelectorSelSingleViewModel.class)
                .build();
        return bundle;
    }

    /**
     * Before-login single organization bundle. It uses the same fixed flags as the
     * organization-and-node before-login case, with OrgSelectorSelSingleViewModel.
     */
    private Bundle getChooseOrgSingleBeforeLoginBundle(PageUri pageUri) {
        Bundle bundle;
        bundle = SelectorBundleHelper.create()
                .withTitle(pageUri.getParamHaveURLDecoder("title"))
                .withShowHistory(false)
                .withIsPublic(true)
                .withNoRootOrg(true)
                .withNoShowMyOrg(true)
                .withFragmentClass(SelectorFragment.class)
                .withViewModelClass(OrgSelectorSelSingleViewModel.class)
                .build();
        return bundle;
    }

    /**
     * The intent is started from the caller's activity with the caller's request code, so the
     * selector's result returns to that activity's onActivityResult and not to this component.
     */
    private void startSelectorActivity(ICallBackListener callBackListener, Bundle bundle) {
        Activity activityContext = callBackListener.getActivityContext();
        Intent intent = new Intent(activityContext, NdUcContainerActivity.class);
        intent.putExtras(bundle);
        activityContext.startActivityForResult(intent, callBackListener.getRequestCode());
    }


    /**
     * Splits a comma-separated parameter into strings. A missing or empty parameter gives an empty
     * list, never null. For "12,,34", String.split keeps the empty middle entry and returns "12",
     * "", "34"; only trailing empty entries are dropped.
     */
    @NonNull
    private ArrayList<String> getStringsFormPageUri(PageUri pageUri, String key) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        String selects = pageUri.getParamHaveURLDecoder(key);
        if (!TextUtils.isEmpty(selects)) {
            Collections.addAll(stringArrayList, selects.split(","));
        }
        return stringArrayList;
    }

    /**
     * Serves the user, organization, and node id lists alike. Each string is parsed with 0 as the
     * fallback, and only values above 0 are kept. For example, "7", "0", "-2" gives [7], so
     * dropped entries also do not count toward the multi-select limit.
     */
    @NonNull
    private ArrayList<Long> getLongListFormStringList(ArrayList<String> preselectedUserIdStrings) {
        ArrayList<Long> longArrayList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(preselectedUserIdStrings)) {
            for (String obj : preselectedUserIdStrings) {
                long userId;
                userId = StringUtils.parseStringToLong(obj, 0L);
                if (userId > 0L) {
                    longArrayList.add(userId);
                }
            }
        }
        return longArrayList;
    }
}
