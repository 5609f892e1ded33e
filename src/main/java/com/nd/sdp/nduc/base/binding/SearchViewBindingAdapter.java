/*
 * Connects a support SearchView to commands through three optional binding attributes. Typing runs
 * a ResponseCommand whose Boolean answer tells the view whether the change was handled; opening or
 * closing the search runs a ReplyCommand. Each call replaces all three listeners, so an attribute
 * left unset gets a listener that does nothing rather than keeping an older one.
 */
package com.nd.sdp.nduc.base.binding;

import android.databinding.BindingAdapter;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.command.ResponseCommand;

/**
 * Binding adapter: runs a model's commands on a search view's events (text typed, search opened,
 * search closed).
 */
public class SearchViewBindingAdapter {

    /**
     * requireAll = false lets a layout set any subset of the three attributes; those not set
     * arrive here as null.
     */
    @BindingAdapter(requireAll = false, value = {"onQueryTextChangeCommand", "onSearchClickCommand", "onCloseCommand"})
    public static void setCommands(SearchView searchView, final ResponseCommand<String, Boolean> onQueryTextChangeCommand,
                                   final ReplyCommand onSearchClickCommand, final ReplyCommand onCloseCommand) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // False leaves submitting to the SearchView's default handling; no command runs on
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // With no command this returns false, so the view treats the change as not
                // handled.
                return onQueryTextChangeCommand != null && onQueryTextChangeCommand.execute(newText);
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickCommand != null) {
                    onSearchClickCommand.execute();
                }
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (onCloseCommand != null) {
                    onCloseCommand.execute();
                }
                // False keeps the SearchView's default close behaviour, clearing the text and
                // collapsing, after the command has run.
                return false;
            }
        });
    }
}
