/*
 * Entry point that opens an appraisal page. On create it reads its arguments, either from a JSON
 * "object_data" string parsed by Gson into AppraiseParams or from separate bundle keys. A tap on
 * the entry view builds a cmp URI from those fields and opens it through AppFactory's page
 * service. Nothing opens unless biz code, object id and object name are all non-empty.
 */
package com.nd.sdp.android.appraise.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.model.appraisal.AppraiseParams;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;

public class EvaluationEntryFragment extends Fragment implements View.OnClickListener{
    /**
     * Base URI ending in "?", so joinCmp appends the first parameter with no separator.
     */
    private String mCmp = "cmp://com.nd.sdp.component.elearning-appraise-pro/others?";
    private String mObjectId;
    private String mObjectName;
    private String mBizCode;
    private String mBizContainer;
    private String mBizField1;
    private String mBizField2;
    private String mGroupCode;
    private String mRole;
    private String mTitle;
    private boolean mShowAppraiseEntrance;

    public EvaluationEntryFragment() {
        if(Boolean.FALSE){System.out.println(ImAppFix.class);}
    }

    /**
     * Sets no arguments; without setArguments before onCreate every field stays unset and taps do
     * nothing.
     */
    public static EvaluationEntryFragment newInstance() {
        return new EvaluationEntryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apc_fragment_evaluation_entry, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initData();
        }
    }

    private void initData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String objectDataJsonStr = bundle.getString("object_data");
            // Non-empty JSON wins outright, and the separate keys are then ignored even for fields
            // the JSON lacks.
            if (!TextUtils.isEmpty(objectDataJsonStr)) {
                Gson gson = new Gson();
                AppraiseParams appraiseParams = gson.fromJson(objectDataJsonStr, AppraiseParams.class);
                mBizCode = appraiseParams.getBizCode();//评价对象业务类型
                mObjectId = appraiseParams.getObjectId();
                mObjectName = appraiseParams.getObjectName();
                mBizContainer = appraiseParams.getBizContainer();
                mShowAppraiseEntrance = appraiseParams.isShowAppraiseEntrance();//是否显示入口

                mBizField1 = appraiseParams.getBizField1();
                mBizField2 = appraiseParams.getBizField2();
                mGroupCode = appraiseParams.getGroupCode();
                mRole = appraiseParams.getRole();
                mTitle = appraiseParams.getTitle();
            } else {
                mBizCode = bundle.getString("biz_code");//评价对象业务类型
                mObjectId = bundle.getString("object_id");
                mObjectName = bundle.getString("object_name");
                mBizContainer = bundle.getString("biz_container");
                // Defaults to false when the key is absent.
                mShowAppraiseEntrance = bundle.getBoolean("show_appraise_entrance", false);//是否显示入口

                mBizField1 = bundle.getString("biz_field1");
                mBizField2 = bundle.getString("biz_field2");
                mGroupCode = bundle.getString("group_code");
                mRole = bundle.getString("role");
                mTitle = bundle.getString("title");
            }
        }
    }

    /**
     * show_appraise_entrance always comes first with no "&". Each other field follows in fixed
     * order only when non-empty, and values are appended verbatim. For example, true, object id 7
     * and biz code x with the rest empty give
     * "...others?show_appraise_entrance=true&object_id=7&biz_code=x".
     */
    private String joinCmp() {
        StringBuilder sb = new StringBuilder(mCmp);
        sb.append("show_appraise_entrance").append("=").append(mShowAppraiseEntrance);
        if (!TextUtils.isEmpty(mObjectId)) {
            sb.append("&").append("object_id").append("=").append(mObjectId);
        }
        if (!TextUtils.isEmpty(mBizCode)) {
            sb.append("&").append("biz_code").append("=").append(mBizCode);
        }
        if (!TextUtils.isEmpty(mObjectName)) {
            sb.append("&").append("object_name").append("=").append(mObjectName);
        }
        if (!TextUtils.isEmpty(mBizContainer)) {
            sb.append("&").append("biz_container").append("=").append(mBizContainer);
        }
        if (!TextUtils.isEmpty(mBizField1)) {
            sb.append("&").append("biz_field1").append("=").append(mBizField1);
        }
        if (!TextUtils.isEmpty(mBizField2)) {
            sb.append("&").append("biz_field2").append("=").append(mBizField2);
        }
        if (!TextUtils.isEmpty(mGroupCode)) {
            sb.append("&").append("group_code").append("=").append(mGroupCode);
        }
        if (!TextUtils.isEmpty(mRole)) {
            sb.append("&").append("role").append("=").append(mRole);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            sb.append("&").append("title").append("=").append(mTitle);
        }
        return sb.toString();
    }

    private void initView(View view) {
        // Only the ll_entry view is wired, which is why onClick checks just that id.
        view.findViewById(R.id.ll_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_entry) {
            entryEvaluationView();
        }
    }

    private void entryEvaluationView() {
        // A missing required field makes the tap do nothing, with no message.
        if(TextUtils.isEmpty(mBizCode) ||
                TextUtils.isEmpty(mObjectId) ||
                TextUtils.isEmpty(mObjectName)) {
            return;
        }

        String cmp = joinCmp();
        // Navigation goes through AppFactory's page service, with the host activity as context.
        AppFactory.instance().getIApfPage().goPage(getActivity(), cmp);
    }
}
