/*
 * Shows an entry view that, when tapped, opens the question-creation page through the AppFactory
 * page router. On creation, initData parses the "object_data" argument as JSON into
 * AskQuestionParam and copies its values into the fields. initView then registers this fragment as
 * the click listener of the entry layout. A click on ll_entry calls entryQuestionAskView, which
 * does nothing while targetId is empty. Otherwise joinCmp turns the fields into a cmp address with
 * encoded query pairs, and goPage opens it.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AskQuestionParam;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * 提问Entry界面.
 */
public class AskQuestionEntryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fallback for both custom_type and biz_view when the parsed parameters leave them null or
     * empty.
     */
    public static final String COURSE_CUSTOM_TYPE = "el_activity_frame";
    /**
     * The base address ends in '?', so joinCmp appends the first pair with no separator.
     */
    private String mCmp = "cmp://com.nd.sdp.component.ele-qa/create_question?";
    @Restore("target_id")
    private String targetId;
    @Restore("target_name")
    private String targetName;
    @Restore("custom_type")
    private String customType;
    @Restore("keyword")
    private String keyWord;
    @Restore("attach_pictures")
    private String images;
    @Restore("custom_id")
    private String customId;
    @Restore("context_id")
    private String contextId;
    @Restore("biz_view")
    private String bizView;
    @Restore("biz_param")
    private String bizParam;
    @Restore("biz_url")
    private String bizUrl;
    @Restore("from")
    private String from;

    public AskQuestionEntryFragment() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static AskQuestionEntryFragment newInstance() {
        return new AskQuestionEntryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_ask_question_entry;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initData() {
        // With no arguments, every field keeps what it already holds, and the later click sees
        // targetId as it stands.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String objectDataJsonStr = arguments.getString("object_data");
        if (!TextUtils.isEmpty(objectDataJsonStr)) {
            ObjectMapper objectMapper = new ObjectMapper();
            // Turning off FAIL_ON_UNKNOWN_PROPERTIES lets the JSON carry keys that
            // AskQuestionParam has no property for; readValue skips them instead of throwing.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                AskQuestionParam askQuestionParam = objectMapper.readValue(objectDataJsonStr, AskQuestionParam.class);
                targetId = askQuestionParam.getTargetId();
                targetName = askQuestionParam.getTargetName();
                // If getCustomType returns null or "", customType becomes "el_activity_frame"; any
                // other value is kept as given.
                customType = TextUtils.isEmpty(askQuestionParam.getCustomType()) ?
                        COURSE_CUSTOM_TYPE : askQuestionParam.getCustomType();
                keyWord = askQuestionParam.getKeyWord();
                images = askQuestionParam.getImages();
                customId = askQuestionParam.getCustomId();
                contextId = askQuestionParam.getContextId();
                // Same fallback rule as customType: a null or empty biz view becomes
                // "el_activity_frame".
                bizView = TextUtils.isEmpty(askQuestionParam.getBizView()) ? COURSE_CUSTOM_TYPE : askQuestionParam.getBizView();
                bizParam = askQuestionParam.getBizParam();
                bizUrl = askQuestionParam.getBizUrl();
                from = askQuestionParam.getFrom();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the create_question address from the non-empty fields in a fixed order. Values are
     * URL-encoded before they are appended, so a value holding '&' or '=' stays in one pair.
     * Example: targetId "t1" and customType "x" give
     * "...create_question?target_id=t1&custom_type=x".
     */
    private String joinCmp() {
        StringBuilder sb = new StringBuilder(mCmp);

        // No leading '&' here because entryQuestionAskView calls joinCmp only after checking that
        // targetId is non-empty, so this pair always sits directly after '?'.
        if (!TextUtils.isEmpty(targetId)) {
            sb.append("target_id").append("=").append(Uri.encode(targetId));
        }

        if (!TextUtils.isEmpty(targetName)) {
            sb.append("&").append("target_name").append("=").append(Uri.encode(targetName));
        }

        if (!TextUtils.isEmpty(customType)) {
            sb.append("&").append("custom_type").append("=").append(Uri.encode(customType));
        }

        if (!TextUtils.isEmpty(keyWord)) {
            sb.append("&").append("keyword").append("=").append(Uri.encode(keyWord));
        }

        if (!TextUtils.isEmpty(images)) {
            sb.append("&").append("attach_pictures").append("=").append(Uri.encode(images));
        }

        if (!TextUtils.isEmpty(customId)) {
            sb.append("&").append("custom_id").append("=").append(Uri.encode(customId));
        }

        if (!TextUtils.isEmpty(contextId)) {
            sb.append("&").append("context_id").append("=").append(Uri.encode(contextId));
        }

        if (!TextUtils.isEmpty(bizView)) {
            sb.append("&").append("biz_view").append("=").append(Uri.encode(bizView));
        }

        if (!TextUtils.isEmpty(bizParam)) {
            sb.append("&").append("biz_param").append("=").append(Uri.encode(bizParam));
        }

        if (!TextUtils.isEmpty(bizUrl)) {
            sb.append("&").append("biz_url").append("=").append(Uri.encode(bizUrl));
        }

        if (!TextUtils.isEmpty(from)) {
            sb.append("&").append("from").append("=").append(Uri.encode(from));
        }
        return sb.toString();
    }


    private void initView() {
        // Looks up ll_entry in the fragment's root view, so the view must already exist when
        // afterCreate runs; getView() is null before that.
        getView().findViewById(R.id.ll_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ll_entry is registered with this listener, so any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.ll_entry:
                entryQuestionAskView();
                break;
        }
    }

    private void entryQuestionAskView() {
        // A null or empty targetId ignores the tap: no page opens and joinCmp is not called.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        String cmp = joinCmp();
        // The page opens from the hosting activity, for example with base +
        // "target_id=t1&custom_type=el_activity_frame" when only the id and the default type are
        // present.
        AppFactory.instance().getIApfPage().goPage(getActivity(), cmp);
    }
}
