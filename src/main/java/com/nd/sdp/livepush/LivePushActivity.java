/*
 * Finds a push address, then sets up a capture assembler with it on the container, starts the
 * preview and wires the start and camera buttons. With no "push_url" extra, the address is fetched
 * from the live server on the app's executor and handed back on the main thread. The assembler
 * reports states, errors and upload speed back to this page, which updates its state text, speed
 * and start button. onDestroy destroys the assembler if one was made.
 */
package com.nd.sdp.livepush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.livepush.core.VideoLiveCaptureAssemblerImp;
import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.livepush.common.core.event.IStatisticsListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.execption.BaseError;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Pushes the anchor's live stream (to the extra "push_url", else to the address that the live
 * server gives the signed-in anchor): the camera's picture, the push's state and upload speed,
 * start / stop and the camera switch.
 */
public class LivePushActivity extends AppCompatActivity implements OnLivePushInfoListener, OnLivePushErrorListener,
        IStatisticsListener {

    /**
     * The info listener's codes for push started, push stopped and preview started; every other
     * code is ignored here.
     */
    private static final int STATE_PUSH_STARTED = 23;
    private static final int STATE_PUSH_STOPPED = 25;
    private static final int STATE_PREVIEW_STARTED = 31;

    private VideoLiveCaptureAssemblerImp mAssembler;
    private TextView mState;
    private TextView mSpeed;
    private Button mStart;
    /**
     * Set only from reported states, never from clicks, so the button follows what the assembler
     * says happened.
     */
    private boolean mPushing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_push_activity);
        mState = (TextView) findViewById(R.id.live_push_state);
        mSpeed = (TextView) findViewById(R.id.live_push_speed);
        mStart = (Button) findViewById(R.id.live_push_start);
        // Disabled until setUp has a preview running, so start cannot be pressed before there is
        // an assembler.
        mStart.setEnabled(false);
        String url = getIntent().getStringExtra("push_url");
        if (!TextUtils.isEmpty(url)) {
            setUp(url);
            return;
        }
        mState.setText(R.string.live_push_state_loading);
        // The address is fetched off the main thread; any failure, including a reply that is not
        // JSON, leaves it null.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String address = null;
                try {
                    // optString gives an empty string when the reply has no push_url, which the
                    // check below treats as no address.
                    address = new JSONObject(new ClientResource(SmartLiveEnvironment.getLiveServerHost()
                            + "/api/anchors/me/push").get()).optString("push_url");
                } catch (Exception e) {
                    address = null;
                }
                final String pushUrl = address;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have closed while waiting; then no assembler is made and
                        // onDestroy finds none.
                        if (isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(pushUrl)) {
                            // With no address the page shows stopped, and the start button stays
                            // disabled.
                            mState.setText(R.string.live_push_state_stopped);
                        } else {
                            setUp(pushUrl);
                        }
                    }
                });
            }
        });
    }

    private void setUp(String url) {
        mAssembler = new VideoLiveCaptureAssemblerImp(this,
                new VideoLivePushConfigurationImp(url, (ViewGroup) findViewById(R.id.live_push_container)));
        // Listeners go in before init and preview, so the states those steps report reach this
        // page.
        mAssembler.addInfoListener(this);
        mAssembler.addErrorListener(this);
        mAssembler.addStatisticsListener(this);
        mAssembler.init(this);
        try {
            mAssembler.startPreview();
        } catch (BaseError error) {
            // A failed preview shows its error and returns before the buttons are wired. Start
            // then stays disabled and the camera button does nothing.
            onError(error);
            return;
        }
        mState.setText(R.string.live_push_state_ready);
        mStart.setEnabled(true);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Whether a click starts or stops follows mPushing, which flips only when the
                    // assembler reports 23 or 25.
                    if (mPushing) {
                        mAssembler.stopPush();
                    } else {
                        mAssembler.startPush(LivePushActivity.this);
                    }
                } catch (BaseError error) {
                    onError(error);
                }
            }
        });
        findViewById(R.id.live_push_switch_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAssembler.switchCamera();
            }
        });
    }

    @Override
    public void onStateChange(int state, Object data, String desc) {
        if (state == STATE_PUSH_STARTED) {
            mPushing = true;
            mState.setText(R.string.live_push_state_pushing);
            mStart.setText(R.string.live_push_stop);
        } else if (state == STATE_PUSH_STOPPED) {
            mPushing = false;
            mState.setText(R.string.live_push_state_stopped);
            mStart.setText(R.string.live_push_start);
        } else if (state == STATE_PREVIEW_STARTED) {
            mState.setText(R.string.live_push_state_ready);
        }
    }

    @Override
    public void onError(BaseError error) {
        // Shows the error's code and message through the error string resource.
        mState.setText(getString(R.string.live_push_state_error, error.getCode(), error.getMessage()));
    }

    @Override
    public void onSpeed(float speed) {
        // Rounded to whole kbps, so 512.6 shows as "513 kbps"; Locale.US keeps the digits the same
        // on every device.
        mSpeed.setText(String.format(Locale.US, "%.0f kbps", speed));
    }

    @Override
    public void onVideoCacheFrame(int videoFrameCount) {
    }

    @Override
    protected void onDestroy() {
        // Null when no address came or the page closed before the fetch returned.
        if (mAssembler != null) {
            mAssembler.destroy();
        }
        super.onDestroy();
    }
}
