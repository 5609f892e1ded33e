/*
 * Walks a view tree and collects user input into a JSON object keyed by each view's String tag.
 * EditText views give their text and CheckBox views give their checked state. getViewResult uses
 * traverseViewGroup to flatten the tree and getViewState to read each leaf.
 */
package com.nd.android.sdp.im.boxparser.flexbox;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewDataBinder {

    public ViewDataBinder() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 注释：获取所有view的state
     */
   public JSONObject getViewResult(View rootView){
       JSONObject jsonObject = new JSONObject();
       List<View> allViews = traverseViewGroup(rootView);
       for (View view: allViews){
           // Only views whose tag is a String become entries; the element views store the markup
           // id attribute there.
           if (view.getTag() != null && view.getTag() instanceof String){
               try {
                   String viewId = (String)view.getTag();
                   Object curState = getViewState(view);
                   // Views with an empty tag, or of a type getViewState does not read (state
                   // null), are left out. When two views share a tag, put keeps the later one in
                   // traversal order.
                   if (!TextUtils.isEmpty(viewId) && curState != null){
                       jsonObject.put(viewId, curState);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       }
       return jsonObject;
    }

    /**
     * 注释：查找所有view
     */
    public List<View> traverseViewGroup(View view){
        // Works depth-first in child order and returns only leaf views: nested ViewGroups are
        // descended into but not listed themselves. A root that is not a group comes back as a
        // one-element list, and a null root gives an empty list.
        List<View> views = new ArrayList<>();
        if (view != null){
            if (view instanceof ViewGroup) {
                for (int i = 0; i < (((ViewGroup)view)).getChildCount(); i++) {
                    View curView = ((ViewGroup)view).getChildAt(i);
                    if (curView instanceof ViewGroup){
                        views.addAll(traverseViewGroup(((ViewGroup)view).getChildAt(i)));
                    }else{
                        views.add(curView);
                    }
                }
            }else{
                views.add(view);
            }

        }
        return views;
    }

    /**
     * 注释：根据元素来获取元素的状态值
     */
    public Object getViewState(View view){
        // Returns a String for EditText, a Boolean for CheckBox and null for any other view, which
        // getViewResult then skips.
        Object result = null;
        if (view instanceof EditText){
            result = ((EditText)view).getText().toString();
        }else if (view instanceof CheckBox){
            result = ((CheckBox)view).isChecked();
        }
        return result;
    }
}
