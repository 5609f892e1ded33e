/*
 * Parses the "address" JSON string from a location control's map into an address holder, then
 * lists its non-empty place names as Area entries. getLBSAddress reads the map entry, builds a
 * JSONObject and copies each key with optDouble or optString. getAreas runs afterwards on the
 * filled object and turns the place-name fields, from largest to smallest, into an array. Jackson
 * binds by field, which reaches the private ones, and ignores unknown keys.
 */
package com.nd.sdp.social3.activitypro.lbs.entity;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址信息
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LBSAddress {

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 国家
     */
    private String country;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 区域
     */
    private String district;

    /**
     * 道路
     */
    private String road;

    /**
     * 城市编码
     */
    private String city_code;

    /**
     * 区域编码
     */
    private String ad_code;

    /**
     * 所有的地址
     */
    public String address;

    /**
     * 获取到区域
     *
     * @return Area数组
     */
    @NonNull
    public Area[] getAreas() {
        // Entries follow a fixed order: country, province, city, district, road. TextUtils.isEmpty
        // skips null and "" alike, so with country "A", an empty province and city "C", the result
        // holds two entries, A then C.
        List<Area> areaEntities = new ArrayList<>();
        if (!TextUtils.isEmpty(country)) {
            Area area = new Area();
            area.setAreaName(country);
            areaEntities.add(area);
        }
        if (!TextUtils.isEmpty(province)) {
            Area area = new Area();
            area.setAreaName(province);
            areaEntities.add(area);
        }
        if (!TextUtils.isEmpty(city)) {
            Area area = new Area();
            area.setAreaName(city);
            areaEntities.add(area);
        }
        if (!TextUtils.isEmpty(district)) {
            Area area = new Area();
            area.setAreaName(district);
            areaEntities.add(area);
        }
        if (!TextUtils.isEmpty(road)) {
            Area area = new Area();
            area.setAreaName(road);
            areaEntities.add(area);
        }
        // An address with every part empty yields a zero-length array rather than null, as
        // @NonNull promises.
        return areaEntities.toArray(new Area[areaEntities.size()]);
    }

    /**
     * 获取LBSAddress
     *
     * @param page LBS控件返回的Map数据
     * @return LBSAddress
     */
    @Nullable
    public static LBSAddress getLBSAddress(@NonNull MapScriptable page) {
        LBSAddress lbsAddress = null;
        // The entry must be a String or null, because only JSONException is caught below.
        String addressAll = (String) page.get("address");
        try {
            // A null string yields null; a malformed string raises JSONException, which is logged,
            // and the method then returns null.
            if (addressAll == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(addressAll);
            if (jsonObject != null) {
                lbsAddress = new LBSAddress();
                // Missing keys do not throw: optDouble gives NaN and optString gives "". Empty
                // strings are then dropped by getAreas.
                lbsAddress.latitude = jsonObject.optDouble("latitude");
                lbsAddress.longitude = jsonObject.optDouble("longitude");
                lbsAddress.country = jsonObject.optString("country");
                lbsAddress.province = jsonObject.optString("province");
                lbsAddress.city = jsonObject.optString("city");
                lbsAddress.district = jsonObject.optString("district");
                lbsAddress.road = jsonObject.optString("road");
                lbsAddress.city_code = jsonObject.optString("city_code");
                lbsAddress.ad_code = jsonObject.optString("ad_code");
                lbsAddress.address = jsonObject.optString("address");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("getLBSAddress", e.getMessage(), e);
        }
        return lbsAddress;
    }
}
