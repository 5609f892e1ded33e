/*
 * Data binding adapters let layout XML drive the selector's views. Integer state constants pick
 * checkbox and node icons. Search view listeners and collapse are bound, the max-selection label
 * is formatted, and a circular user avatar is loaded through Glide. Each adapter is static and
 * keeps no state, acting only on the view and values it is passed.
 */
package com.nd.sdp.nduc.selector.helper;

import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.util.GlideCircleTransform;
import com.nd.sdp.nduc.selector.SelectorConst.CheckBoxState;
import com.nd.sdp.nduc.selector.SelectorConst.NodeCheckedState;
import com.nd.uc.account.NdUc;

public class SelectorDataBindingHelper {

    public SelectorDataBindingHelper() {
    }

    @BindingAdapter("setCheckedState")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void setCheckedState(ImageView view, int state) {

        // The icon and the visibility are decided separately: this chain sets a drawable only for
        // the five displayable states and leaves the previous image for any other state.
        if (state == CheckBoxState.CHECKED) {
            view.setImageResource(R.drawable.general_checkbox_icon_pressed);
        } else if (state == CheckBoxState.UNCHECKED) {
            view.setImageResource(R.drawable.general_checkbox_icon_normal);
        } else if (state == CheckBoxState.CHECKED_NON_CANCELABLE) {
            view.setImageResource(R.drawable.general_checkbox_icon_unenable);
        } else if (state == CheckBoxState.SOME_OF_CHILDREN_CHECKED) {
            view.setImageResource(R.drawable.nduc_selector_checkbox_state_some_of_children_checked);
        } else if (state == CheckBoxState.NON_CHECKED) {
            view.setImageResource(R.drawable.general_checkbox_icon_not);
        }

        // Placeholder states for rows whose children are unloaded or have nothing selected are
        // reset to the unchecked drawable and made INVISIBLE rather than GONE, so the checkbox
        // keeps its space and rows stay aligned.
        if (state == CheckBoxState.NON_SELECTED_CHILDREN_DATA
 || state == CheckBoxState.UNLOAD_CHILDREN_DATA || state == CheckBoxState.NON_SELECTED_CHILDREN_DATA_BUT_UNLOAD) {
            //固定为未勾选样式
            view.setImageResource(R.drawable.general_checkbox_icon_normal);
            //占位不显示
            view.setVisibility(View.INVISIBLE);
        } else {
            // VISIBLE must be restored explicitly, otherwise a view that earlier showed a
            // placeholder state would stay hidden.
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With requireAll false a layout may set any subset of the three attributes; missing ones
     * arrive as null and are skipped, so listeners already on the SearchView are left in place
     * rather than cleared.
     */
    @BindingAdapter(requireAll = false, value = {"setOnQueryTextListener", "setOnSearchClickListener",
            "setOnCloseListener"})
    public static void setOnSearchViewListener(SearchView searchView, SearchView.OnQueryTextListener
            onQueryTextListener, View.OnClickListener onSearchClickListener, SearchView.OnCloseListener
            onCloseListener) {
        if (onQueryTextListener != null) {
            searchView.setOnQueryTextListener(onQueryTextListener);
        }
        if (onSearchClickListener != null) {
            searchView.setOnSearchClickListener(onSearchClickListener);
        }
        if (onCloseListener != null) {
            searchView.setOnCloseListener(onCloseListener);
        }
    }

    @BindingAdapter("onActionViewCollapsed")
    public static void onActionViewCollapsed(SearchView searchView, boolean collapse) {
        // Only true collapses the view; false does nothing, so this binding never re-expands it.
        if (collapse) {
            searchView.onActionViewCollapsed();
        }
    }

    @BindingAdapter("setMaxSelected")
    public static void setMaxSelected(TextView view, int maxSelected) {
        // The string resource is a format pattern with the limit substituted, e.g. a limit of 50
        // fills its placeholder with 50.
        String tip = String.format(view.getContext().getResources().getString(R.string
                .nduc_selector_selected_max), maxSelected);
        view.setText(tip);
    }

    @BindingAdapter("setNodeCheckedState")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void setNodeCheckedState(ImageView iv, int state) {

        // Starts invisible so UNCHECKED and NON_CHECKED hide the icon while keeping its space.
        int visible = View.INVISIBLE;
        if (state == NodeCheckedState.CHECKED) {
            iv.setImageResource(R.drawable.general_list_radio_icon_chose);
            visible = View.VISIBLE;
        } else if (state == NodeCheckedState.CHECKED_NON_CANCELABLE) {
            iv.setImageResource(R.drawable.nduc_selector_node_state_checked_non_cancelable);
            visible = View.VISIBLE;
        } else if (state != NodeCheckedState.UNCHECKED
                && state != NodeCheckedState.NON_CHECKED) {
            // Any other state leaves both image and visibility unchanged.
            return;
        }

        iv.setVisibility(visible);
    }

    @BindingAdapter("userId")
    public static void setAvatar(ImageView imageView, long userId) {
        // The URL is requested at size 160; the default avatar shows while loading and on error,
        // and the image is cropped to a circle.
        String avatarStr = NdUc.getIOrgManager().getAvatarUrl(userId, 160);
        Glide.with(imageView.getContext()).load(avatarStr)
                .placeholder(R.drawable.nduc_base_user_avatar_default)
                .transform(new GlideCircleTransform(imageView.getContext()))
                .error(R.drawable.nduc_base_user_avatar_default).into(imageView);
    }

}
