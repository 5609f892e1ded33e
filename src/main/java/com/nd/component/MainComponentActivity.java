/*
 * Looks up the page config named by the "pageid" extra and walks its properties.items list, adding
 * one button per item in a vertical layout with the item's "text" as its label. Clicking a button
 * opens the item's "page" address through the framework. A missing config, properties that are not
 * a map, or items that are not a list leave an empty layout and log a warning.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

/**
 * The main page: the tabs of the page config that the "pageid" extra names, each showing its
 * text and opening its page.
 */
public class MainComponentActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.VERTICAL);
        Map<String, Object> page = AppFactory.instance().getPageConfig(getIntent().getStringExtra("pageid"));
        Object properties = page == null ? null : page.get("properties");
        Object items = properties instanceof Map ? ((Map<String, Object>) properties).get("items") : null;
        if (items instanceof List) {
            for (Object item : (List<Object>) items) {
                // Each item must be a map whose "text" and "page" values are strings, or the casts
                // throw ClassCastException. The final local lets each click listener keep its own
                // item.
                final Map<String, Object> tab = (Map<String, Object>) item;
                Button button = new Button(this);
                button.setText((String) tab.get("text"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppFactory.instance().goPage(MainComponentActivity.this, (String) tab.get("page"));
                    }
                });
                // Buttons appear top to bottom in list order.
                tabs.addView(button);
            }
        } else {
            Logger.w(MainComponentActivity.class, "no tabs in page " + getIntent().getStringExtra("pageid"));
        }
        setContentView(tabs);
    }
}
