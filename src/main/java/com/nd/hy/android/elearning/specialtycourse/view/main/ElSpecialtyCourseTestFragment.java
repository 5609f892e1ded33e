/*
 * Debug screen for the specialty-course module that sends the user to its pages. afterCreate first
 * binds the view fields in initView, then wires listeners. Two buttons share this fragment's
 * onClick, which maps the clicked id to a cmp address and hands it to EleAppFactory.goPage. The
 * other buttons change or restore the skin from an APK on external storage, open the address typed
 * in the text field, open a plan page, or start EscSpecialCourseTestActivity with the typed text.
 * The static init runs module setup at most once per process.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.ElSpecialtyCourseInitHelper;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.ToastUtil;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.io.File;
import java.util.Date;

public class ElSpecialtyCourseTestFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ElSpecialtyCourseComponent";
    private static ComponentBase sComponent;
    /**
     * Read and set only inside the synchronized init, so the setup calls run once even when init
     * is called from several threads.
     */
    private static boolean sHasInit = false;
    /**
     * Built once at class load from the external storage root plus the file separator, so it
     * points at a file named app-debug.apk at the top of that storage.
     */
    private static String sSkinApkPath = Environment.getExternalStorageDirectory().toString() + File.separator + "app-debug.apk";
    Button mBt;
    EditText mEt;

    public ElSpecialtyCourseTestFragment() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static ElSpecialtyCourseTestFragment newInstance() {
        return new ElSpecialtyCourseTestFragment();
    }

    /**
     * Runs onInit before afterInit and logs the milliseconds taken by both. The flag is set only
     * after both return, so if either throws, a later call tries the whole setup again.
     */
    public static synchronized void init() {
        if (!sHasInit) {
            String version = "6.9.13";
            Ln.d(TAG, "SpecialtyCourse module version:[" + version + "]");
            Long stime = new Date().getTime();
            ElSpecialtyCourseInitHelper.onInit(sComponent);
            ElSpecialtyCourseInitHelper.afterInit(sComponent);
            Ln.d(TAG, "onInit=ElSpecialtyCourseComponent,,,," + String.valueOf(new Date().getTime() - stime));
            sHasInit = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initEvents and before mBt gets its listener below, because
        // those fields stay null until initView assigns them.
        initView();
        initEvents();
        Button btnSkin = (Button) findViewCall(R.id.btn_skin);
        Button btnRestore = (Button) findViewCall(R.id.btn_restore);
        final Button btnCourse = (Button) findViewCall(R.id.btn_course);
        Ln.d("sSkinApkPath1111111:"+sSkinApkPath);
        btnSkin.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Hands the activity and the APK path to the skin library; the listener only shows
                // a short toast for each stage: start, success or failure.
                Skin.changeSkin(ElSpecialtyCourseTestFragment.this.getActivity(), sSkinApkPath, new ILoaderListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onStart() {
                        ToastUtil.showShort("changeSkin onStart");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.showShort("changeSkin onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.showShort("changeSkin onFailed");
                    }
                });
            }
        });
        btnRestore.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Goes back to the default skin, reporting each stage with a toast in the same way
                // as the skin change.
                Skin.restore(ElSpecialtyCourseTestFragment.this.getActivity(), new ILoaderListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onStart() {
                        ToastUtil.showShort("restore onStart");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.showShort("restore onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.showShort("restore onFailed");
                    }
                });
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the current text is used; text that
                // StringUtil.isNotBlank rejects is never passed to goPage.
                if (StringUtil.isNotBlank(mEt.getText().toString())) {
                    EleAppFactory.getInstance().goPage(getContext(), mEt.getText().toString());
                }
            }
        });
        ((Button) findViewCall(R.id.btn_plan)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View view) {
                // The fixed id fills the single %s in PLAN_CMP, giving the plan address with
                // planId set to this id.
                String planId = "c1af512a-b57b-4619-8da9-a97eef6fd958";
                String cmp = String.format(PLAN_CMP, planId);
                EleAppFactory.getInstance().goPage(getActivity(), cmp);
            }
        });

        btnCourse.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Unlike mBt, this passes the typed text without a blank check, so an empty field
                // still starts the activity.
                EscSpecialCourseTestActivity.start(getContext(), mEt.getText().toString());
            }
        });
    }

    private void initEvents() {
        mBtnSpecialtyList.setOnClickListener(this);
        mBtnSpecialtyDetail.setOnClickListener(this);
    }

    private void initView() {
        mBtnSpecialtyList = (Button) findViewCall(R.id.btn_specialty_list);
        mBtnSpecialtyDetail = (Button) findViewCall(R.id.btn_specialty_detail);
        mEt = (EditText) findViewCall(R.id.et);
        mBt = (Button) findViewCall(R.id.bt);

    }

    /**
     * Template for the plan page address; String.format replaces %s with the plan id.
     */
    public static final String PLAN_CMP = "cmp://com.nd.sdp.component.ele-specialty-course/plan?planId=%s";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Stays empty if the id matches neither button. In this code only those two buttons get
        // this listener, in initEvents, so each click yields a non-empty address.
        String cmp = "";
        if (id == R.id.btn_specialty_detail) {
            cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=78dfcea9-da40-422d-96e5-00d9d81ea7ba&startYear=2016";

        } else if (id == R.id.btn_specialty_list) {
            cmp = "cmp://com.nd.sdp.component.ele-specialty-course/main";

        }
        EleAppFactory.getInstance().goPage(getActivity(), cmp);
    }

    private Button mBtnSpecialtyList;
    private Button mBtnSpecialtyDetail;
}
