/*
 * Asks the view model for the clock-in named by "clockId" and fills name, place and time when the
 * response arrives, then requests the QR code, which a second observer puts into the image. Both
 * observers are registered before getClockIn runs, so the first response is not missed.
 */
package com.nd.social3.clockin.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.viewmodel.ClockInDetailViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A clock-in ("clockId"): its name, place and time, and the QR code that members sign in with.
 */
public class ClockInDetailActivity extends AppCompatActivity {

    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and kept across
     * configuration changes.
     */
    private ClockInDetailViewModel mVm;
    private String mBizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_detail);
        mBizContextId = getIntent().getStringExtra("bizContextId");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.clockin_detail_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView name = (TextView) findViewById(R.id.tv_clockin_name);
        TextView address = (TextView) findViewById(R.id.tv_clockin_address);
        TextView time = (TextView) findViewById(R.id.tv_clockin_time);
        ImageView qrcode = (ImageView) findViewById(R.id.iv_clockin_qrcode);
        mVm = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(ClockInDetailViewModel.class);
        // Observing with this activity stops updates once the screen is destroyed.
        mVm.mGetClockInResponse.observe(this, response -> {
            // Fields are filled only for a success that also carries a clock-in; anything else
            // shows the response's message as a toast, and ToastUtil shows nothing for an empty
            // message.
            if (response.isSuccess() && mVm.mClockInLiveData.getValue() != null) {
                name.setText(mVm.mClockInLiveData.getValue().getName());
                address.setText(mVm.mClockInLiveData.getValue().getAddress());
                // Same minute-level format as the create and list screens.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                time.setText(getString(R.string.clockin_item_time,
                        format.format(new Date(mVm.mClockInLiveData.getValue().getBeginTime())),
                        format.format(new Date(mVm.mClockInLiveData.getValue().getEndTime()))));
                // The QR code is asked for only after the clock-in is known, and it comes back
                // through mQrcodeBitmapLiveData.
                mVm.getQRCodeBitmap(mBizContextId);
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
        mVm.mQrcodeBitmapLiveData.observe(this, qrcode::setImageBitmap);
        // Runs on every onCreate, including after rotation, so the clock-in is asked for again
        // each time.
        mVm.getClockIn(mBizContextId, getIntent().getStringExtra("clockId"));
    }
}
