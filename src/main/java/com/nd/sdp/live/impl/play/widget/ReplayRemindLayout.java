/*
 * Shows a single full-size reminder overlay for replay playback, chosen by a Style value.
 * switchRemind records the style, clears any existing children and inflates the layout resource
 * mapped to that style, so at most one reminder view is attached at a time; NONE leaves the
 * container empty. Every constructor prepares the inflater first, and getCurrentPlayState reports
 * the style last passed to switchRemind.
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

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;

public class ReplayRemindLayout extends LinearLayout {

    /**
     * Set by every constructor through initLayout, so it is ready before any switchRemind call.
     */
    private LayoutInflater mInflater;
    /**
     * Last inflated reminder view; it is not reset when the container is emptied, so it may still
     * point at a detached view.
     */
    private View coreView;
    // 当前要展示的是那种状态
    private Style currentStyle;


    public enum Style {
        NONE,          // 什么都不做 , 这表示 播放状态正常, 或者要隐藏此界面
        LOADING,       // 加载状态
        LOAD_FAIL,     // 加载失败
        NO_NETWORK,    // 无网络
        NET_IS_MOBILE, // 网络是移动网络
        SWITCH_LINE,   // 切换线路界面
        SWITCH_VIDEO,  // 切换回放清晰度
        PAUSE,         // 暂停
        FINISH,        // 录播回放结束
        PRE_NOTICE;    // 直播预告

        Style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public ReplayRemindLayout(Context context) {
        super(context);

        initLayout(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReplayRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public ReplayRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout(context);

    }

    private void initLayout(@NonNull Context ctx){
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Inflating with a null parent drops the layout root's own layout params, so MATCH_PARENT
     * params are passed explicitly to fill this container; any non-positive id, such as the -1
     * used for NONE, only clears the children.
     */
    private void createAndAddView(@LayoutRes int res){
        if (res > 0) {
            coreView = mInflater.inflate(res, null);
            addView(coreView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }else {
            removeAllViews();
        }
    }

    public void switchRemind(Style style){
        // Stored before the view changes, so getCurrentPlayState returns this value; it stays null
        // until the first call.
        currentStyle = style;
        // 先清除前面的界面
        removeAllViews();
        // A null style makes this switch throw NullPointerException after currentStyle has been
        // set to null and the children removed.
        switch (style){

            case NONE:
                createAndAddView(-1);
                break;
            case LOADING:
                createAndAddView(R.layout.live_layout_smart_reminds_static_loading);
                break;
            case LOAD_FAIL:
                createAndAddView(R.layout.live_layout_smart_reminds_live_load_fail);
                break;
            case NO_NETWORK:
                createAndAddView(R.layout.live_layout_smart_reminds_static_no_network);
                break;
            case NET_IS_MOBILE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_net_is_mobile);
                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_switch_line);
                break;
            case SWITCH_VIDEO:
                createAndAddView(R.layout.live_layout_smart_reminds_replay_switch_video);
                break;
            case PAUSE:
                createAndAddView(R.layout.live_layout_smart_reminds_replay_pause);
                break;
            case FINISH:
                createAndAddView(R.layout.live_layout_smart_reminds_replay_finish);
                break;
            case PRE_NOTICE:
                createAndAddView(R.layout.live_layout_smart_reminds_live_pre_notice);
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
