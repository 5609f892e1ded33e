/*
 * A centred LinearLayout button whose title TextView is created in code; a picture, if set, is
 * added in front of the title. The setters only record colours and sizes in fields, and nothing
 * takes effect until show, which builds the pressed and normal colours and the layout size and
 * then makes the view visible. The setters must therefore be called before show. The view starts
 * out GONE.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of a paper's header or footer: a title and/or a picture, with its own colours when
 * pressed. Sizes are dimension resources, or -1 to fill the parent.
 */
public class ElasticView extends LinearLayout {

    /** Where the picture sits against the title. */
    public enum ImagePosition {
        TOP, LEFT
    }

    private final TextView mTitle;
    /**
     * Defaults used if show runs before the setters: black text and a transparent background in
     * both the normal and pressed states.
     */
    private int mTitleColor = Color.BLACK;
    private int mTitlePressColor = Color.BLACK;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mBackgroundPressColor = Color.TRANSPARENT;
    /**
     * WRAP_CONTENT until setEvWidth or setEvHeigth is called.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ElasticView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle);
        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleSize(int dimenRes) {
        // The resource gives the size in pixels, so it is set in raw pixels to avoid scaling it a
        // second time.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimenRes));
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public void setTitlePressColor(int color) {
        mTitlePressColor = color;
    }

    public void setTitleBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setTitleBackgroundPressColor(int color) {
        mBackgroundPressColor = color;
    }

    public void setImageSelector(ImagePosition position, int drawableRes) {
        // TOP stacks the picture above the title; LEFT puts it beside the title.
        setOrientation(position == ImagePosition.TOP ? VERTICAL : HORIZONTAL);
        View image = new View(getContext());
        image.setBackgroundResource(drawableRes);
        // Index 0 places the picture before the title; each call adds one more picture view.
        addView(image, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setEvWidth(int dimenRes) {
        mWidth = toSize(dimenRes);
    }

    public void setEvHeigth(int dimenRes) {
        mHeight = toSize(dimenRes);
    }

    private int toSize(int dimenRes) {
        // Negative values pass through as layout constants (-1 is MATCH_PARENT, -2 is
        // WRAP_CONTENT); any other value is treated as a dimension resource id.
        return dimenRes < 0 ? dimenRes : getResources().getDimensionPixelSize(dimenRes);
    }

    /** Applies the size and colours set so far and shows the button. */
    public void show() {
        // Replaces any layout params set earlier; the sizes are pixels or the negative constants.
        setLayoutParams(new LayoutParams(mWidth, mHeight));
        // The pressed state comes first because the first matching state set wins, and the empty
        // set matches any state.
        mTitle.setTextColor(new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{mTitlePressColor, mTitleColor}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBackgroundPressColor));
        background.addState(new int[]{}, new ColorDrawable(mBackgroundColor));
        setBackgroundDrawable(background);
        setVisibility(VISIBLE);
    }
}
