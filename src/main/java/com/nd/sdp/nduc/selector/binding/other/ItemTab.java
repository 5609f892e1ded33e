/*
 * Binds one tab entry for a list adapter: a label, a selection flag held in an ObservableBoolean
 * so layouts can react to it, and an integer tag returned as the item tag. Clicks are forwarded to
 * a ReplyCommand, which must be attached with setOnClickReplyCommand before onClick runs.
 */
package com.nd.sdp.nduc.selector.binding.other;

import android.databinding.ObservableBoolean;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.command.ReplyCommand;

/**
 * Tab项。
 */
public class ItemTab implements IDataBindingAdapterItem {

    private String mName;
    /**
     * Starts false in the constructor; setIsSelected writes through this object so bound views
     * update.
     */
    private ObservableBoolean mIsSelected;
    private ReplyCommand<ItemTab> mOnClickReplyCommand;
    private int mItemTag;

    public ItemTab(String name, int ItemTag) {
        mIsSelected = new ObservableBoolean(false);
        mName = name;
        mItemTag = ItemTag;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tab;
    }

    @Override
    public int getItemTag() {
        return mItemTag;
    }

    /**
     * Passes this tab to the command; if no command was set, the field is null and the call throws
     * NullPointerException.
     */
    public void onClick() {
        mOnClickReplyCommand.execute(this);
    }

    public ObservableBoolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected.set(isSelected);
    }

    public String getName() {
        return mName;
    }

    public void setOnClickReplyCommand(ReplyCommand<ItemTab> replyCommand) {
        mOnClickReplyCommand = replyCommand;
    }
}
