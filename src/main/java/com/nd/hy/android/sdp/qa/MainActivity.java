package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.test.TestContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.SimplifyMyQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.ViableQaActivity;
import com.nd.hy.android.sdp.qa.view.qa.academic.QaAcademicSchoolActivity;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Hooks into BaseActivity through getLayoutId and afterCreate; all wiring happens in afterCreate,
 * so nothing here runs before the layout is in place.
 */
public class MainActivity extends BaseActivity {

    /**
     * Log tag used only by the skin-change listener callbacks, so filtering logcat on it isolates
     * the skin loading sequence.
     */
    public static final String TAG = "testskin";
    /**
     * Container every createButton call appends to; it is null until setupViews looks it up, so
     * createButton must not run earlier.
     */
    private ViewGroup mRootLayout;
    /**
     * Lazily created on the first click of its button and kept for later clicks, so repeated
     * clicks show the same dialog instance.
     */
    private EleQaLoadingDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        // The layout returned here must contain a view with id rootLayout, because setupViews
        // casts the lookup to ViewGroup and createButton adds children to it.
        return R.layout.ele_qa_activity_main_debug;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs once per creation, so a recreated activity rebuilds the whole button list from
        // scratch rather than keeping the old buttons.
        setupViews();
    }

    private void setupViews() {
        // Must run before the first createButton call below, since createButton adds each new
        // button to this layout.
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        // Buttons appear top to bottom in the order of these createButton calls, so moving a block
        // here reorders the screen.
        createButton(this, "换肤测试").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads a skin package from a fixed external-storage path; the listener only logs
                // start, success or failure under TAG and changes no state of this screen.
                Skin.changeSkin(MainActivity.this, "/storage/emulated/0/download/skin.apk", new ILoaderListener() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        Log.d(TAG, "onFailed");
                    }
                });
            }
        });
        createButton(this, "登录提示弹窗").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });
        createButton(this, "EleQaLoadingDialog").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes creation happen once; later clicks reuse the same instance
                // and call show on it again.
                if(mLoadingDialog == null)
                    mLoadingDialog = EleQaLoadingDialog.newInstance();
                // Shows through the support fragment manager with an empty tag, so the dialog
                // cannot be found later by a meaningful tag.
                mLoadingDialog.show(getSupportFragmentManager(),"");
            }
        });

        // Captured by the anonymous listeners below; Java needs a final local for an anonymous
        // class to read it, and it refers to this activity.
        final Context activity = this;
        createButton(this, "创建问题页面").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateQuestionActivity.start(activity, "a1592504-6a12-40cf-a948-910d4fe7008", "作业", true);
            }
        });

        createButton(this, "带图提问").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createQuestionWithPicture(false);
            }
        });
        createButton(this, "带图提问ForResult").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createQuestionWithPicture(true);
            }
        });
        createButton(this, "系统维护页面").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the second argument, so this button exercises the page's
                // behaviour with no extra data.
                ViableQaActivity.start(activity, null);
            }
        });
        createButton(this, "考试课问答").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testEqaForExam();
            }
        });
        createButton(this, "学校问答").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QaAcademicSchoolActivity.start(activity);
            }
        });

        createButton(this, "ContainerActivity").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments handed to the fragment that ContainerActivity hosts for
                // MenuFragmentTag.QaFragment; the keys must match the ones that fragment reads,
                // because Bundle lookups fail quietly to defaults.
                Bundle bundle = new Bundle();
                bundle.putString("course_name", "测试课程0");
                bundle.putBoolean("is_from_course", true);
                bundle.putString("custom_id", "a1592504-6a12-40cf-a948-910d4fe70080");
                bundle.putString("custom_type", "business_course");
                bundle.putString("biz_view", "course_biz_view");

                // False here, so this scenario opens the list without the ask entrance.
                bundle.putBoolean("show_ask_entrance", false);

                ContainerActivity.start(MainActivity.this, MenuFragmentTag.QaFragment, bundle);
            }
        });
        createButton(this, "问答中心QaCenter").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Q&A centre by component URI through AppFactory instead of a direct
                // Intent, so routing is resolved by the component framework.
                AppFactory.instance().goPage(MainActivity.this, "cmp://com.nd.sdp.component.ele-qa/qacenter");
            }
        });

        createButton(this, "编辑问题").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp = "cmp://com.nd.sdp.component.ele-qa/question_edit?question_id=ae8fb1f6-63cf-4bfd-b79d-7a14430287b7";
                // Opens the page for a result; the callback supplies the request code and the
                // activity that receives the result in onActivityResult.
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(cmp), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        // Request code 97 sends the result into the branch of onActivityResult
                        // that reads a serializable question_vo extra.
                        return 97;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return MainActivity.this;
                    }
                });
            }
        });
        createButton(this, "问题详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp = "cmp://com.nd.sdp.component.ele-qa/qa_list_new?targetId=d93c008b-299f-4b7e-9c5b-40c977f4289c&targetName=%E4%BA%8C%E8%BD%AE001202&customId=c7fce50f-79e4-4689-b5c1-5b47daf27d39&customType=el_activity_frame&contextId=library:6a9755c3-4170-477c-881e-cae4bd7c7f48.biz_course:51461e8c-06b7-4e06-8b96-9d4e50c03728.activity_set_instance:c7fce50f-79e4-4689-b5c1-5b47daf27d39";
                AppFactory.instance().getIApfPage().goPage(MainActivity.this, cmp);

            }
        });
        createButton(this, "课程所有问题").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp = "cmp://com.nd.sdp.component.ele-qa/qa_all_list?custom_id={custom_id}&target_name={target_name}";
                // String.replace swaps every literal occurrence of each placeholder; the values go
                // in as they are, with no URL encoding.
                cmp = cmp.replace("{custom_id}", "e179797a-d2b6-4285-a3f0-3ae7d197dc3a")
                        .replace("{target_name}", "测试课程0");
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(cmp), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        // Code 99 is not 96 or 97, so onActivityResult takes its else branch and
                        // reads the question_id string extra.
                        return 99;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return MainActivity.this;
                    }
                });
            }
        });

        createButton(this, "RTL字符串验证").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each block formats a resource string with sample arguments and logs the result,
                // so right-to-left translations can be checked in logcat; if a resource's
                // placeholder type does not match the argument type, String.format throws an
                // IllegalFormatException.
                String ele_qa_question_month_cnt_x = String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x), 10);
                Log.i("RTL字符串测试", "ele_qa_question_month_cnt_x-->" + ele_qa_question_month_cnt_x);
                String ele_qa_minutes_ago_x = String.format(AppContextUtil.getString(R.string.ele_qa_minutes_ago_x), 10);
                Log.i("RTL字符串测试", "ele_qa_minutes_ago_x-->" + ele_qa_minutes_ago_x);
                String ele_qa_answer_count = String.format(AppContextUtil.getString(R.string.ele_qa_answer_count), 10);
                Log.i("RTL字符串测试", "ele_qa_answer_count-->" + ele_qa_answer_count);
                // From here on, some resources take string arguments instead of the integer 10, so
                // each format string must use a matching conversion.
                String ele_qa_reply_answer_for = String.format(AppContextUtil.getString(R.string.ele_qa_reply_answer_for), "【测试字符串1】");
                Log.i("RTL字符串测试", "ele_qa_reply_answer_for-->" + ele_qa_reply_answer_for);
                String ele_qa_reply_answer = String.format(AppContextUtil.getString(R.string.ele_qa_reply_answer), "【测试字符串1】");
                Log.i("RTL字符串测试", "ele_qa_reply_answer-->" + ele_qa_reply_answer);
                // Two arguments here, so this resource is expected to hold two placeholders; extra
                // arguments are ignored by String.format, while too few throw.
                String ele_qa_sta_mine_question = String.format(AppContextUtil.getString(R.string.ele_qa_sta_mine_question), "【测试字符串1】", "【测试字符串2】");
                Log.i("RTL字符串测试", "ele_qa_sta_mine_question-->" + ele_qa_sta_mine_question);
                String ele_qa_sta_total_question = String.format(AppContextUtil.getString(R.string.ele_qa_sta_total_question), "【测试字符串1】");
                Log.i("RTL字符串测试", "ele_qa_sta_total_question-->" + ele_qa_sta_total_question);
                String ele_qa_sta_total_answers = String.format(AppContextUtil.getString(R.string.ele_qa_sta_total_answers), "【测试字符串1】");
                Log.i("RTL字符串测试", "ele_qa_sta_total_answers-->" + ele_qa_sta_total_answers);
                String ele_qa_sta_mine_answer =String.format(AppContextUtil.getString(R.string.ele_qa_sta_mine_answer), "【测试字符串1】", "【测试字符串2】");
                Log.i("RTL字符串测试", "ele_qa_sta_mine_answer-->" + ele_qa_sta_mine_answer);
                String ele_qa_sta_mine_attention = String.format(AppContextUtil.getString(R.string.ele_qa_sta_mine_attention), "【测试字符串1】", "【测试字符串2】");
                Log.i("RTL字符串测试", "ele_qa_sta_mine_attention-->" + ele_qa_sta_mine_attention);
                String ele_qa_from_param = String.format(AppContextUtil.getString(R.string.ele_qa_from_param), "【测试字符串1】");
                Log.i("RTL字符串测试", "ele_qa_from_param-->" + ele_qa_from_param);
                String ele_qa_barrier_help_filter = String.format(AppContextUtil.getString(R.string.ele_qa_barrier_help_filter), "【测试字符串1】");
                Log.i("RTL字符串测试", "ele_qa_barrier_help_filter-->" + ele_qa_barrier_help_filter);
                String ele_qa_has_follow = String.format(AppContextUtil.getString(R.string.ele_qa_has_follow), 10);
                Log.i("RTL字符串测试", "ele_qa_has_follow-->" + ele_qa_has_follow);
                String ele_qa_no_follow = String.format(AppContextUtil.getString(R.string.ele_qa_no_follow), 10);
                Log.i("RTL字符串测试", "ele_qa_no_follow-->" + ele_qa_no_follow);
                String ele_qa_list_replay_count_dex = String.format(AppContextUtil.getString(R.string.ele_qa_list_replay_count_dex), 10);
                Log.i("RTL字符串测试", "ele_qa_list_replay_count_dex-->" + ele_qa_list_replay_count_dex);
                String ele_qa_has_praise = String.format(AppContextUtil.getString(R.string.ele_qa_has_praise), 10);
                Log.i("RTL字符串测试", "ele_qa_has_praise-->" + ele_qa_has_praise);
                String ele_qa_barrier_help_upvote_count =String.format(AppContextUtil.getString(R.string.ele_qa_barrier_help_upvote_count), 10);
                Log.i("RTL字符串测试", "ele_qa_barrier_help_upvote_count-->" + ele_qa_barrier_help_upvote_count);
            }
        });

        createButton(this, "faqH5测试-问题创建").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String customId = "5ae2580c-5cbb-426d-a759-5ccd07549f6a";
                String customType = "course2_biz_view";
                String targetName = "测试课程faqH5";
                // Template filled below by literal replacement; each placeholder must appear
                // exactly as written or it stays in the URI unchanged.
                String cmp = "cmp://com.nd.sdp.component.ele-qa/create_question?custom_id={custom_id}&biz_view={biz_view}&target_name={target_name}";
                cmp = cmp.replace("{custom_id}", customId)
                        .replace("{biz_view}", customType)
                        .replace("{target_name}", targetName);
                // Uses the captured activity context and plain goPage, so no result comes back to
                // onActivityResult.
                AppFactory.instance().getIApfPage().goPage(activity, cmp);
            }
        });
        createButton(this, "faqH5测试-问题列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("course_name", "测试课程faqH5");
                bundle.putBoolean("is_from_course", true);
                bundle.putString("custom_id", "5ae2580c-5cbb-426d-a759-5ccd07549f6a");
                bundle.putString("custom_type", "course2_biz_view");
                bundle.putString("biz_view", "course2_biz_view");

                bundle.putBoolean("show_ask_entrance", false);

                // Same container route as the earlier course button, with a different bundle, so
                // both data sets can be compared through one fragment.
                ContainerActivity.start(MainActivity.this, MenuFragmentTag.QaFragment, bundle);
            }
        });
        createButton(this, "faqH5测试-课程所有问题").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp = "cmp://com.nd.sdp.component.ele-qa/qa_all_list?custom_id={custom_id}&target_name={target_name}";
                cmp = cmp.replace("{custom_id}", "5ae2580c-5cbb-426d-a759-5ccd07549f6a")
                        .replace("{target_name}", "测试课程faqH5");
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri(cmp), new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        // Reuses request code 99, so onActivityResult cannot tell this result from
                        // the earlier all-questions button; both read question_id.
                        return 99;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return MainActivity.this;
                    }
                });
            }
        });

        createButton(this, "课程Tab问答getFragment方式1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four launches picks a TestContainerActivity mode constant, and that
                // activity decides how the fragment is obtained and hosted.
                TestContainerActivity.launch(MainActivity.this, TestContainerActivity.TYPE_COMMON);
            }
        });
        createButton(this, "课程Tab问答getFragment方式2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestContainerActivity.launch(MainActivity.this, TestContainerActivity.TYPE_EXTRA);
            }
        });

        createButton(this, "提问入口getFragment方式1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestContainerActivity.launch(MainActivity.this, TestContainerActivity.TYPE_ASK_COMMON);
            }
        });
        createButton(this, "提问入口getFragment方式2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestContainerActivity.launch(MainActivity.this, TestContainerActivity.TYPE_ASK_EXTRA);
            }
        });
    }

    /**
     * Builds one create_question URI with an attached-pictures list and opens it either for a
     * result or as a plain page, depending on the flag.
     */
    private void createQuestionWithPicture(boolean isForResult){
        String pics = "[{\"resource_id\":\"378189be-4a02-402a-af59-fe242fd0c30e\",\"resource_path\":\"http://files.example/v0.1/download?dentryId=378189be-4a02-402a-af59-fe242fd0c30e\"}]";

        String cmp = "cmp://com.nd.sdp.component.ele-qa/create_question?attach_pictures={attach_pictures}&custom_type={custom_type}&target_id={target_id}&target_name={target_name}&keyword={keyword}";
        // Only the pictures JSON is passed through Uri.encode; its quotes, brackets, colons,
        // slashes, question mark and ampersand would otherwise be read as URI syntax and split the
        // query string.
        cmp = cmp.replace("{attach_pictures}", Uri.encode(pics))
                .replace("{custom_type}", "homework")
                .replace("{target_id}", "a1592504-6a12-40cf-a948-910d4fe70080")
                .replace("{target_name}", "作业系统作业1")
                .replace("{keyword}", "作业测试");

        // With true, the result returns under code 96, which onActivityResult toasts from the
        // question_vo extra; with false, nothing comes back.
        if(isForResult){
            AppFactory.instance().getIApfPage().goPageForResult(new PageUri(cmp), new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return 96;
                }

                @Override
                public Activity getActivityContext() {
                    return MainActivity.this;
                }
            });
        }else{
            AppFactory.instance().getIApfPage().goPage(this, cmp);
        }
    }

    // 考试课问答
    private void testEqaForExam() {

        // Fixed sample values for the simplified my-questions page; the nulls exercise that page
        // with no biz fid, source or exercise URL.
        String custom_id = "1952f284-cf66-4c84-aa7c-2e5afac6329e";
        String custom_type = "business_course_new";
        String target_id = "opencourse_2:1952f284-cf66-4c84-aa7c-2e5afac6329e";
        String target_name = "积分上报教学课";
        String biz_view = "course2_biz_view";
        String biz_fid = null;
        String course_from_biz = null;
        String course_exer_url = null;
        boolean canFlow = true;
        boolean isExamCourse = false;

        // Arguments are positional, so their order must match the SimplifyMyQuestionActivity.start
        // signature exactly; swapping two String values still compiles.
        SimplifyMyQuestionActivity.start(this,
                custom_id,
                custom_id,
                target_name,
                biz_fid,
                custom_type,
                target_id,
                biz_view,
                course_exer_url,
                course_from_biz,
                target_name,
                canFlow,
                isExamCourse);
    }

    /**
     * Builds and shows a confirm dialog through the support fragment manager; cancel does nothing
     * in its own listener, and confirm routes to the login component.
     */
    protected void showLoginDialog(){
        new CommonConfirmDialogFragment
                .Builder(getSupportFragmentManager())
                .setTitle(R.string.ele_qa_login_please)
                .setMessage(R.string.ele_qa_login_use_please)
                .setNegativeButton(R.string.ele_qa_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton(R.string.ele_qa_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates with the application context rather than the activity, with
                        // guest mode turned off in the query.
                        AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not checked, so any returned Intent is shown, whatever the result code; a
        // null Intent shows nothing.
        if( data != null ) {
            // 96 and 97 come from the create-with-picture and edit-question flows and carry a
            // serializable question_vo, which is joined into the toast text through its string
            // conversion.
            if(requestCode == 97 || requestCode == 96){
                ToastUtil.showShortToast(this,
                        requestCode + ":" + data.getSerializableExtra("question_vo"));
            }else{
                // Any other code, such as 99, reads question_id; if that extra is absent,
                // getStringExtra returns null and the toast reads "99:null".
                ToastUtil.showShortToast(this,
                        requestCode + ":" + data.getStringExtra("question_id"));
            }
        }

    }

    /**
     * Creates a full-width, wrap-height button, appends it to mRootLayout and returns it so the
     * caller can attach a click listener.
     */
    private Button createButton(Context context, String title) {
        Button btn = new Button(context);
        // Uses LinearLayout params, so the root layout is expected to be a LinearLayout for these
        // width and height values to apply as intended.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Appending means each new button goes below the earlier ones; this throws a
        // NullPointerException if mRootLayout has not been bound yet.
        mRootLayout.addView(btn, lp);
        btn.setText(title);
        return btn;
    }
}
