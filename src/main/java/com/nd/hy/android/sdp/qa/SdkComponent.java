/*
 * Entry point of the question-and-answer component. It sets up the data layer and page injection
 * once, then maps page names from a PageUri to activities or fragments. goPage and goPageForResult
 * read the URL-decoded parameters. From them they build a CreateQuestionVo or list arguments and
 * start the matching page. Page names they don't know go to ComponentBase. getFragment returns
 * fragments that a host can embed, or null for names it doesn't know.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.QaCenterActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.AskQuestionEntryFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 问答组件（com.nd.sdp.component.ele-qa）：建立数据层，打开问答的页面
 */
public class SdkComponent extends ComponentBase {

    /**
     * Set only after both managers have been initialized, so if either of them throws, it stays
     * false and a later init() tries again.
     */
    public static boolean sHasInit;

    /**
     * 建立数据层与页面的注入，只做一次
     */
    public static synchronized void init() {
        // The synchronized method and this flag make repeated calls from onInit and getFragment
        // harmless.
        if (!sHasInit) {
            DataLayerManager.init();
            AppComponentManager.init();
            sHasInit = true;
        }
    }

    @Override
    public void onInit() {
        init();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> param = pageUri.getParamHaveURLDecoder();
        switch (pageUri.getPageName()) {
            case "qacenter":
                QaCenterActivity.start(context);
                break;
            case "create_question":
                // create_question builds a new question draft from the parameters, while
                // question_edit passes only question_id, so one activity serves both new and
                // existing questions.
                CreateAskQuestionActivity.launch(context, createQuestionVo(param), param.get("from"), false);
                break;
            case "question_edit":
                CreateAskQuestionActivity.launch(context, param.get("question_id"), param.get("from"), false);
                break;
            case "qa_list_new":
            // Both list names open the same fragment inside ContainerActivity, with the same
            // arguments.
            case "qa_all_list":
                ContainerActivity.start(context, MenuFragmentTag.QaFragment, listArgs(param));
                break;
            default:
                super.goPage(context, pageUri);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> param = pageUri.getParamHaveURLDecoder();
        Activity activity = callBackListener.getActivityContext();
        int requestCode = callBackListener.getRequestCode();
        // qacenter has no case here, so a result request for it goes to the base class.
        switch (pageUri.getPageName()) {
            case "create_question":
                CreateAskQuestionActivity.launchForResult(activity, createQuestionVo(param), param.get("from"), false, requestCode);
                break;
            case "question_edit":
                CreateAskQuestionActivity.launchForResult(activity, param.get("question_id"), param.get("from"), false, requestCode);
                break;
            case "qa_list_new":
            case "qa_all_list":
                activity.startActivityForResult(ContainerActivity.intent(activity, MenuFragmentTag.QaFragment, listArgs(param)), requestCode);
                break;
            default:
                super.goPageForResult(pageUri, callBackListener);
        }
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        // init() runs here too, so the data layer is set up even if onInit has not run yet.
        init();
        switch (pageUri.getPageName()) {
            case "qa_main_view":
                return new QaListFragment();
            case "ask_question_view":
                return AskQuestionEntryFragment.newInstance();
            default:
                return null;
        }
    }

    private static CreateQuestionVo createQuestionVo(Map<String, String> param) {
        CreateQuestionVo vo = new CreateQuestionVo();
        vo.setTargetId(param.get("target_id"));
        vo.setTargetName(param.get("target_name"));
        vo.setCustomId(param.get("custom_id"));
        vo.setCustomType(param.get("custom_type"));
        vo.setContextId(param.get("context_id"));
        vo.setBizView(param.get("biz_view"));
        vo.setBizParam(param.get("biz_param"));
        vo.setBizUrl(param.get("biz_url"));
        // The keyword parameter fills the title of the draft.
        vo.setTitle(param.get("keyword"));
        String pictures = param.get("attach_pictures");
        // attach_pictures must be a JSON array of AttachImageUrl. If it is missing or empty, no
        // pictures are set. If the JSON can't be read, it is only logged, so the page still opens
        // with the other fields.
        if (!TextUtils.isEmpty(pictures)) {
            try {
                List<AttachImageUrl> images = ObjectMapperUtils.getMapperInstance().readValue(pictures, new TypeReference<List<AttachImageUrl>>() {
                });
                vo.setAttachPictures(images);
            } catch (IOException e) {
                android.util.Log.w("SdkComponent", "attach_pictures unreadable: " + pictures, e);
            }
        }
        return vo;
    }

    /**
     * 列表页参数：两种写法（custom_id 与 customId）都认
     */
    private static Bundle listArgs(Map<String, String> param) {
        Bundle args = new Bundle();
        args.putString("custom_id", first(param, "custom_id", "customId"));
        args.putString("target_id", first(param, "target_id", "targetId"));
        args.putString("custom_type", first(param, "custom_type", "customType"));
        return args;
    }

    private static String first(Map<String, String> param, String key, String otherKey) {
        // The first key wins whenever it is present, even with an empty value. For example,
        // {"custom_id": "", "customId": "7"} gives "", while {"customId": "7"} gives "7", and a
        // map with neither key gives null.
        return param.containsKey(key) ? param.get(key) : param.get(otherKey);
    }
}
