/*
 * Supplies a key-value data provider whose only real answer is getString. It returns a JSON array
 * with one menu entry made of a title, a url, an icon and a cmpId. The numeric getters return
 * null, and both upDate methods ignore what they are given.
 */
package com.nd.sdp.netdisk.group_his_file;

import android.support.annotation.Keep;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class NetDiskGroupHisProvider extends KvDataProviderBase {

    public NetDiskGroupHisProvider() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }

    @Override
    public String getString(String key) {
        // The key is ignored, so every call builds the same one-entry array. If a put throws, the
        // exception is printed and the object is never added, which returns "[]".
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            // The title and icon are stored as int resource ids, not as resolved text or images.
            jsonObject.put("title", R.string.netdisk_group_his_file);
            jsonObject.put("url", "cmp://com.nd.social.netdisk/HistoryGroupFile");
            jsonObject.put("icon", R.drawable.clouddisk_list_ic_groupfile);
            jsonObject.put("cmpId", "com.nd.sdp.grouphistoryfiles");
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    @Override
    public void upDate(String key, String data) {

    }

    @Override
    public void upDate(Map<String, String> data) {
    }

    @Override
    public String getProviderName() {
        // This fixed name is how the provider identifies itself to the provider framework.
        return "com.nd.sdp.net_disk.group_hist.provider";
    }

    @Override
    public List<String> getProviderFilter() {
        // A new one-item list is built on each call and names the only filter entry this provider
        // declares.
        List<String> list = new ArrayList<>();
        list.add("com.nd.social.im.GetRecentContactTitleMenuItem");
        return list;
    }
}
