/*
 * An ImageView showing the plugin's trigger drawable, able to hand out a fade animation of its own
 * alpha.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * The button beside a message just sent that opens the menu to make it important; it breathes
 * (blinks) to be seen.
 */
public class ImportantFlashView extends ImageView {

    public ImportantFlashView(Context context) {
        super(context);
        setImageResource(R.drawable.important_msg_plugin_trigger_button);
    }

    /**
     * Each call builds a new, unstarted animator that goes from full alpha to 0.3 and back once in
     * one second; the caller starts it and sets any repeat.
     */
    public Animator getBlinkAnimation() {
        return ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f).setDuration(1000);
    }
}
