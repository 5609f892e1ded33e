/*
 * Shows the version change log in a list. On create, the layout is inflated and initComponent sets
 * up the toolbar, tinting it from the settings component's properties when configured. It then
 * parses a JSON array from the change-log file into VersionResumeInfo entries and hands them to a
 * VersionResumeAdapter on the ListView. Parsing yields an empty list instead of failing when the
 * file is missing or malformed.
 */
package com.nd.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ListView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.social.appsetting.R;
import com.nd.ui.adapter.VersionResumeAdapter;
import com.nd.ui.bean.SettingConst;
import com.nd.ui.bean.VersionResumeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本日志
 */
public class VersionResumeActivity extends SocialBaseCompatActivity{


    /**
     * Relative path handed to JsonFileUtils.getJosnFromFile; the file must hold a JSON array of
     * objects with version, date and description fields.
     */
    private static final String VERSION_URL = "ci/version_hist.json";
    private ListView mListView;
    private VersionResumeAdapter mVersionResumeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_version_changelog);
        initComponent();
        getVerSionList();
    }

    /**
     * Must run after setContentView because it looks up views. The toolbar must become the support
     * action bar before getSupportActionBar is used for the title and background.
     */
    protected void initComponent() {
        Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.setting_version_resume);

        //设置标题栏背景颜色
        SettingComponent cmp = (SettingComponent) AppFactory.instance().getComponent("com.nd.social.appsetting");
        // The custom background is applied only when the component's bgUseColor property is true,
        // which defaults to false.
        boolean useCustomBg = cmp.getPropertyBool(SettingConst.PROPERTY_USE_CUSTOMIZED_BG, false);
        if (useCustomBg) {
            String color = cmp.getProperty(SettingConst.PROPERTY_CUSTOMIZED_BG_COLOR, null);
            if (!TextUtils.isEmpty(color)) {
                try {
                    // Color.parseColor needs a leading '#', so a bare value such as "3F51B5"
                    // becomes "#3F51B5". An unparseable value throws IllegalArgumentException,
                    // which is caught below and leaves the default background.
                    if (!color.trim().startsWith("#")) {
                        color = "#" + color;
                    }
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        mListView = (ListView) findViewById(R.id.version_listview);
        // A zero divider height removes the separators between rows.
        mListView.setDividerHeight(0);
        // The adapter holds the freshly parsed list; its size drives the row count.
        mVersionResumeAdapter = new VersionResumeAdapter(this, getVerSionList());
        mListView.setAdapter(mVersionResumeAdapter);

    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;

    }

    // 获取版本描述列表
    private ArrayList<VersionResumeInfo> getVerSionList() {
        // This list is returned as is, possibly empty, on a missing file, an empty array or a
        // parse error, so callers never get null.
        ArrayList<VersionResumeInfo> versionList = new ArrayList<VersionResumeInfo>();

        // 读取json格式数据
        String source = JsonFileUtils.getJosnFromFile(this, VERSION_URL);
       if(source!=null){
           source = source.trim();
       }else{
           return versionList;
       }

        // A null source returns an empty list above; a malformed one makes JSONArray throw
        // JSONException, which yields an empty list rather than a crash.
        try {
            JSONArray handlersArr = new JSONArray(source);

            if (handlersArr == null || handlersArr.length() <= 0) {
                return versionList;
            }

            int hLength = handlersArr.length();

            for (int i = 0; i < hLength; i++) {
                JSONObject hObject = handlersArr.optJSONObject(i);

                // 版本号
                String version = hObject.optString("version");
                // 发布日期
                String date = hObject.optString("date");
                // 版本详情
                String description = hObject.optString("description");

                VersionResumeInfo versionResumeInfo = new VersionResumeInfo();
                versionResumeInfo.version_code = version;
                versionResumeInfo.date = date;

                if(!TextUtils.isEmpty(description)){
                    // Description lines are split on \n and rejoined with \r\n, with no trailing
                    // separator: "a\nb" becomes "a\r\nb". Trailing empty lines are dropped by
                    // split.
                    String [] spileDesc = description.split("\n");
                    int subLength  = spileDesc.length;
                    StringBuffer bf = new StringBuffer();
                    for (int k=0; k<subLength; k++){
                        if(k==subLength-1){
                            bf.append(spileDesc[k]);
                        }else {
                            bf.append(spileDesc[k]);
                            bf.append("\r\n");
                        }
                    }
                    versionResumeInfo.version_text=bf.toString();
                }else{
                    versionResumeInfo.version_text="";
                }

                // Entries whose text is blank after trimming are skipped, so a version with no
                // description gets no row.
                if(!versionResumeInfo.version_text.trim().isEmpty()){
                    versionList.add(versionResumeInfo);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
// Entries keep the order of the JSON array.
return   versionList;
    }
}
