/*
 * Shows one full-size status overlay for the live room, picked by a Style value. Callers go
 * through the two-argument switchRemind, which first runs the private switchRemind to record the
 * style, clear existing children and inflate the layout mapped to that style. Then, for LIVE_PRE
 * only, it inflates the pre-notice layout and writes the formatted description into it. NONE and
 * PLAY both leave the container empty, and getCurrentPlayState reports the last style passed in.
 */
package com.nd.sdp.live.impl.play.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;

/**
 *
 * 直播场景下的状态提示，与ReplayRemindLayout不同的是，没有回放的切换清晰度
 *
 */
public class UserRemindLayout extends LinearLayout {

    /**
     * Set by every constructor via initLayout before any reminder can be shown.
     */
    private LayoutInflater mInflater;
    /**
     * Most recently inflated view; not cleared when children are removed, so it may reference a
     * detached view.
     */
    private View coreView;
    // 当前要展示的是那种状态
    private Style currentStyle;


    public enum Style {
        NONE,          // 什么都不做 , 这表示 播放状态正常, 或者要隐藏此界面
        LIVE_PRE,      // 直播预告
        PLAY,          // 正常播放过程
        LOAD_FAIL,     // 直播间直播流信息获取失败
        PLAY_FAIL,     // 视频播放失败
        LIVE_CLOSED,   // 直播结束
        LIVE_PAUSE,    // 直播间被暂停
        LIVE_LOADING,  // 加载状态
        NET_IS_MOBILE, // 网络是移动网络
        SWITCH_LINE,   // 切换线路界面
        REPLAY_PAUSE,  // 回放暂停
        REPLAY_CLOSED, // 回放完毕
        REPLAY_PRE_NOTICE;// 回放预告

        Style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public UserRemindLayout(Context context) {
        super(context);

        initLayout(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public UserRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context);

    }

    private void initLayout(@NonNull Context ctx){
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns the inflated view so callers can fill in its content, or null when res is not
     * positive and the container was only cleared; MATCH_PARENT params are given because inflating
     * without a parent discards the root's own params.
     */
    private View createAndAddView(@LayoutRes int res){
        View view = null;
        if (res > 0) {
            coreView = mInflater.inflate(res, null);
            addView(coreView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            view = coreView;
        }else {
            removeAllViews();
        }
        return view;
    }

    public void switchRemind(Style style, String des){
        // Must run first: it stores the style and removes prior children, so the view added below
        // is the only child.
        switchRemind(style);

        View view;
        switch (style) {
            // 直播预告, 需要添加下面的预告信息
            case LIVE_PRE:
                // The private switchRemind has no LIVE_PRE case, so this is the only place a view
                // is added for that style.
                view = createAndAddView(R.layout.live_layout_smart_reminds_live_pre_notice);
                TextView tv = (TextView) view.findViewById(R.id.tv_text);
                // des is the single format argument for the live_remind_live_pre_notice string, so
                // that string's placeholders decide where and how des appears.
                tv.setText(String.format(getContext().getResources().getString(R.string.live_remind_live_pre_notice), des));
                break;
        }
    }

    private void switchRemind(Style style){
        currentStyle = style;
        // 先清除前面的界面
        removeAllViews();
        switch (style){

            case NONE:
                createAndAddView(-1);
                break;
            // PLAY is handled like NONE, leaving the overlay empty during playback.
            case PLAY:
                createAndAddView(-1);
                break;
            case LOAD_FAIL:
                createAndAddView(R.layout.live_layout_smart_reminds_live_load_fail);
                break;
            case PLAY_FAIL:
                createAndAddView(R.layout.live_layout_smart_reminds_live_play_fail);
                break;
            case LIVE_CLOSED:
                createAndAddView(R.layout.live_layout_smart_live_reminds_live_closed);
                break;
            case LIVE_LOADING:
                createAndAddView(R.layout.live_layout_smart_reminds_static_loading);
                break;
            case NET_IS_MOBILE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_net_is_mobile);
                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_switch_line);
                break;
            // Uses the same layout as LIVE_PRE but leaves its text as inflated, since no
            // description is written for this style.
            case REPLAY_PRE_NOTICE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_pre_notice);
                break;
            case REPLAY_PAUSE:
                createAndAddView(R.layout.live_layout_smart_reminds_replay_pause);
                break;
            case LIVE_PAUSE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_pause);
                break;
            case REPLAY_CLOSED:
                createAndAddView(R.layout.live_layout_smart_reminds_replay_finish);
                break;
        }
    }

    /**
     * 获取当前的播放状态
     */
    public Style getCurrentPlayState(){
        return currentStyle;
    }
}
