/*
 * Groups the Presenter and View interfaces of the play screen, so each side depends only on this
 * contract. Errors reach the view as a BaseException argument beside the data they replace, as in
 * callMainChatFragment and notifySwitchVideoRate. The presenter hands the player its view through
 * getPlayerContainerViewGroup and reports connectivity through onNetChange.
 */
package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.UserRemindLayout;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * Contract between the play screen of a broadcast and its presenter: the presenter loads and
 * plays the broadcast and follows its state; the screen shows it, its chat and the reminders.
 */
public class LivePlayerContract {

    public interface Presenter extends BaseContractPresenter {
        void start();

        void play();

        void pause();

        void resume();

        void switchLine(VideoLiveBroadcast broadcast);

        void reload();

        boolean hasNet();

        void switchVideoRate(int watchType);

        VideoLiveBroadcast getBroadcast();

        void share2Social();
    }

    public interface View extends BaseContractView {
        /** False once the screen is closing, when nothing may be shown. */
        boolean canOperateView();

        /** The broadcast's name and chat group; the error instead when it could not be loaded. */
        void callMainChatFragment(String name, long gid, BaseException error);

        /** The broadcast, by id, whose chat the user takes part in. */
        void callMainChatRoomAccount(int bid, BaseException error);

        void remindUser(UserRemindLayout.Style style, String msg);

        void callMainForceExit();

        void initWatchType(VideoLiveBroadcast broadcast);

        ViewGroup getPlayerContainerViewGroup();

        void setBannerVisibility(int visibility);

        void onNetChange(ConnectivityStatus status);

        void notifySwitchVideoRate(VideoLiveBroadcast broadcast, BaseException error);
    }
}
