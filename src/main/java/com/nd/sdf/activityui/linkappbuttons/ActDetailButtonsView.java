/*
 * Builds one Button per map, in list order and stacked vertically; a tap passes that map's "url"
 * and the host activity to the app factory's page service.
 */
package com.nd.sdf.activityui.linkappbuttons;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

/**
 * The buttons of an activity's detail that open pages of other apps: each its "name", opening its
 * "url".
 */
public class ActDetailButtonsView extends LinearLayout {

    private final Activity mActivity;

    public ActDetailButtonsView(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
    }

    public void setButtonList(List<Map<String, String>> buttons) {
        // Clears the old buttons first, so each call replaces the whole set; an empty list leaves
        // no buttons.
        removeAllViews();
        for (final Map<String, String> item : buttons) {
            Button button = new Button(mActivity);
            button.setText(item.get("name"));
            // Each lambda captures its own map, so the url is read from it when the button is
            // tapped.
            button.setOnClickListener(v -> AppFactory.instance().getIApfPage().goPage(mActivity, item.get("url")));
            addView(button);
        }
    }

    public void onDestroy() {
        removeAllViews();
    }
}
