/*
 * Builds the extra views that the decorators add to chat rows and removes them again. Every view
 * it makes carries one of the string tags, and removeTagged finds a view by that tag. A decorator
 * can therefore take its own views off a reused row without keeping references to them.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantFlashView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;

/**
 * Makes the views that the decorators add to a chat row, each tagged so that it is found again.
 */
public class ImportantViewHelper {

    public static final String TAG_TRIGGER_BUTTON = "TAG_TRIGGER_BUTTON";
    public static final String TAG_MENU_LAYOUT = "TAG_MENU_LAYOUT";
    public static final String TAG_TIP_ICON = "TAG_TIP_ICON";
    public static final String TAG_TIP_TEXT = "TAG_TIP_TEXT";

    private final Context mContext;

    public ImportantViewHelper(Context context) {
        mContext = context;
    }

    public ImportantFlashView getTriggerButton() {
        // Each call makes a new view, so a caller removes the old one by its tag before adding
        // another.
        ImportantFlashView button = new ImportantFlashView(mContext);
        button.setTag(TAG_TRIGGER_BUTTON);
        return button;
    }

    public ImportantMenuView getMenuLayout(ImportantMenuView.MenuItemClickListener listener) {
        ImportantMenuView menu = new ImportantMenuView(mContext, listener);
        menu.setTag(TAG_MENU_LAYOUT);
        return menu;
    }

    public void removeMenuLayout(ViewGroup container) {
        removeTagged(container, TAG_MENU_LAYOUT);
    }

    /** The icon of the level, on the message's bubble. */
    public ImageView getTipIcon(ImportantLevel level) {
        ImageView icon = new ImageView(mContext);
        // Any level other than IMPORTANT or MORE_IMPORTANT, null included, gets the most-important
        // icon.
        icon.setImageResource(level == ImportantLevel.IMPORTANT ? R.drawable.important_msg_plugin_icon_important
                : level == ImportantLevel.MORE_IMPORTANT ? R.drawable.important_msg_plugin_icon_more_important
                : R.drawable.important_msg_plugin_icon_most_important);
        icon.setTag(TAG_TIP_ICON);
        return icon;
    }

    /** The name of the level, under the message. */
    public TextView getTipText(ImportantLevel level) {
        TextView text = new TextView(mContext);
        // The same choice as for the icon: any other level falls through to the most-important
        // name.
        text.setText(level == ImportantLevel.IMPORTANT ? R.string.important_msg_plugin_level_important
                : level == ImportantLevel.MORE_IMPORTANT ? R.string.important_msg_plugin_level_more_important
                : R.string.important_msg_plugin_level_most_important);
        text.setTextColor(mContext.getResources().getColor(R.color.important_msg_plugin_chat_item_tip_text_color));
        text.setTag(TAG_TIP_TEXT);
        return text;
    }

    /** Removes the container's child of the tag, where it has one. */
    public void removeTagged(ViewGroup container, String tag) {
        // findViewWithTag checks the container itself and then all its descendants, comparing tags
        // with equals, and returns the first match.
        View view = container.findViewWithTag(tag);
        // Only a direct child is removed; a match deeper down, or the container itself, is left in
        // place. One call removes at most one view, so a second view with the same tag stays.
        if (view != null && view.getParent() == container) {
            container.removeView(view);
        }
    }
}
