/*
 * Jackson-mapped response for the catalog list, holding a count and the category items.
 * getCustomItems filters the items by open level, print logs each name, and toJson turns the
 * object back into text with Gson.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import android.support.annotation.Keep;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.mmyzone.bean.LiveCategory;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveCategoryRspEntity extends MarsNetEntity {


    /**
     * Filled from the response; no method checks it against items.size().
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<LiveCategory> items;

    public LiveCategoryRspEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LiveCategory> getItems() {
        return items;
    }

    /**
     * Requires items to be non-null; unlike print, this loop has no null guard. Returns a new list
     * that keeps the original order and holds only the categories where isOpenLevel() is true.
     */
    public List<LiveCategory> getCustomItems() {
        List<LiveCategory> tempList = new ArrayList< >();
        for (LiveCategory lc : items) {
            if (lc.isOpenLevel()) {
                tempList.add(lc);
            }
        }
        return tempList;
    }

    public void setItems(List<LiveCategory> items) {
        this.items = items;
    }

    /**
     * Logs nothing when items is null or empty.
     */
    public void print() {
        if (items != null) {
            for (LiveCategory b : items) {
                Log.v(getClass().getSimpleName(), "--->" + b.getName());
            }
        }
    }
    /**
     * A new Gson instance is built on each call. Serialization goes by field names, which here
     * match the JSON keys.
     */
    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
