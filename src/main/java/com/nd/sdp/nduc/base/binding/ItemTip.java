/*
 * Describes an empty-list row: an image, a main text, an optional sub text and an optional button
 * whose click runs a given action. NducBaseItemTipBinding shows it, hiding the sub text when it is
 * empty and the button when there is no action.
 */
package com.nd.sdp.nduc.base.binding;

import com.nd.app.factory.chinesepropertyedu.R;

import rx.functions.Action0;

/**
 * A row that tells why a list shows nothing (an image and a text), with a button where something
 * can be done about it.
 */
public class ItemTip implements IDataBindingAdapterItem {

    private final int mImageRes;
    private final String mTip;
    private final String mSubTip;
    private final String mButtonText;
    private final Action0 mButtonAction;

    public ItemTip(int imageRes, String tip) {
        // With empty sub text and button text and no action, the row shows only the image and the
        // tip: the sub text is hidden as empty, and the button as having no action.
        this(imageRes, tip, "", "", null);
    }

    public ItemTip(int imageRes, String tip, String subTip, String buttonText, Action0 buttonAction) {
        mImageRes = imageRes;
        mTip = tip;
        mSubTip = subTip;
        mButtonText = buttonText;
        mButtonAction = buttonAction;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_base_item_tip;
    }

    @Override
    public int getItemTag() {
        return 0;
    }

    public int getImageRes() {
        return mImageRes;
    }

    public String getTip() {
        return mTip;
    }

    public String getSubTip() {
        return mSubTip;
    }

    public String getButtonText() {
        return mButtonText;
    }

    /**
     * Drives the button's visibility: only an action shows the button, whatever its text.
     */
    public boolean isShowButton() {
        return mButtonAction != null;
    }

    public void onButtonClick() {
        if (mButtonAction != null) {
            mButtonAction.call();
        }
    }
}
