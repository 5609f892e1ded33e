/*
 * Sets up the play page from its bid, then hands the broadcast to a presenter that calls back
 * through the view methods here. onCreate checks the bid, finds or adds the chat fragment, picks
 * guest or user style and starts the presenter. The lifecycle methods pass resume, pause and
 * destroy on to the presenter. Its callbacks set the title, send the chat fragment into its room
 * or show its error, switch the reminder overlay, and close the page on a forced exit.
 */
package com.nd.sdp.live.impl.play;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.LivePlayerContract;
import com.nd.sdp.live.core.play.presenter.imp.LivePlayerPresenter;
import com.nd.sdp.live.impl.play.fragment.LivePlayChatFragment;
import com.nd.sdp.live.impl.play.widget.UserRemindLayout;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.smartcan.accountclient.UCManager;

/**
 * A broadcast's play page (extra "bid"): the player with its reminders over it, and the chat of
 * the broadcast below. A visitor (not signed in) watches as a guest; a bid that is no number
 * closes the page.
 */
public class LivePlayActivity extends AppCompatActivity implements LivePlayerContract.View {

    /**
     * Prefix of the player's name; onCreate adds the activity's identity hash to it, so two pages
     * open at once get "live_play" followed by two different numbers.
     */
    private static final String PLAY_NAME = "live_play";

    private LivePlayerContract.Presenter mPresenter;
    private UserRemindLayout mRemind;
    private ViewGroup mPlayer;
    private TextView mTitle;
    private LivePlayChatFragment mChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_play);
        mPlayer = (ViewGroup) findViewById(R.id.live_player_container);
        mRemind = (UserRemindLayout) findViewById(R.id.live_remind);
        mTitle = (TextView) findViewById(R.id.live_title);
        String bid = getIntent().getStringExtra("bid");
        // isDigitsOnly is true for an empty string, so the emptiness test is what keeps a missing
        // bid out. A bid such as "12a" or "-5" shows the load failure and closes the page before
        // any presenter exists.
        if (TextUtils.isEmpty(bid) || !TextUtils.isDigitsOnly(bid)) {
            toast(R.string.live_remind_load_fail_load_fail);
            finish();
            return;
        }
        // After a re-creation the fragment manager has already restored the chat fragment, so it
        // is looked up first; adding another would put two into the container. commitNow adds a
        // new one at once, so mChat is attached before the presenter is started below.
        mChat = (LivePlayChatFragment) getSupportFragmentManager().findFragmentById(R.id.live_chat_container);
        if (mChat == null) {
            mChat = new LivePlayChatFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.live_chat_container, mChat).commitNow();
        }
        // A guest account gets the guest style and a signed-in one the user style; the presenter
        // gets it together with the numeric bid.
        int style = UCManager.getInstance().isGuest() ? IVideoLiveBroadcastDao.STYLE_GUEST : IVideoLiveBroadcastDao.STYLE_USER;
        // each play page has a player of its own
        mPresenter = new LivePlayerPresenter(this, PLAY_NAME + System.identityHashCode(this), this, style, Integer.parseInt(bid));
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPresenter stays null when onCreate closed the page for a bad bid, hence this check and
        // the ones in onPause and onDestroy.
        if (mPresenter != null) {
            mPresenter.resume();
        }
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            mPresenter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean canOperateView() {
        // False once the page is finishing or destroyed, so a callback that arrives late can tell
        // not to touch the views.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void callMainChatFragment(String name, long gid, BaseException error) {
        // On error only the chat fragment's error shows, and the title is left as it was.
        if (error != null) {
            mChat.showChatRoomError();
            return;
        }
        mTitle.setText(name);
    }

    @Override
    public void callMainChatRoomAccount(int bid, BaseException error) {
        if (error != null) {
            mChat.showChatRoomError();
        } else {
            // The room is entered by the broadcast id as text, so bid 1024 enters room "1024".
            mChat.enterChatRoom(String.valueOf(bid));
        }
    }

    @Override
    public void remindUser(UserRemindLayout.Style style, String msg) {
        mRemind.switchRemind(style, msg);
    }

    @Override
    public void callMainForceExit() {
        finish();
    }

    @Override
    public void initWatchType(VideoLiveBroadcast broadcast) {
        mTitle.setText(broadcast.getName());
    }

    @Override
    public ViewGroup getPlayerContainerViewGroup() {
        return mPlayer;
    }

    @Override
    public void setBannerVisibility(int visibility) {
        findViewById(R.id.live_banner).setVisibility(visibility);
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        // Mobile data switches the reminder to its mobile-network style and offline only toasts. A
        // Wi-Fi change does nothing here.
        if (status == ConnectivityStatus.MOBILE_CONNECTED) {
            remindUser(UserRemindLayout.Style.NET_IS_MOBILE, null);
        } else if (status == ConnectivityStatus.OFFLINE) {
            toast(R.string.live_no_network);
        }
    }

    @Override
    public void notifySwitchVideoRate(VideoLiveBroadcast broadcast, BaseException error) {
        if (error != null) {
            toast(R.string.live_switch_rate_fail);
        } else {
            // After a successful rate switch only the title is set again, from the broadcast's
            // name.
            initWatchType(broadcast);
        }
    }
}
