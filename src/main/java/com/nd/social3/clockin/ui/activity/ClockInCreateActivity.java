/*
 * Keeps the form's two times in Calendars that the picker dialogs change in place and that
 * showTimes redraws. When an id comes in, load fetches the clock-in on the io scheduler and fills
 * the form on the main thread. save checks the form, then sends create or edit depending on
 * whether an id came in, and on success sets the result and closes; a failure only shows a toast
 * and leaves the form open. Every request carries the "bizContextId" extra as given.
 */
package com.nd.social3.clockin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates a clock-in, or edits the one that "clockId" names: its name, place and time. A saved
 * clock-in is answered (RESULT_OK) as the extra "clock_in".
 */
public class ClockInCreateActivity extends AppCompatActivity {

    /**
     * Read from the intent and passed unchanged to every repository call.
     */
    private String mBizContextId;
    /**
     * Null means create mode; it picks the title, whether load runs, and whether save creates or
     * edits.
     */
    private String mClockId;
    private EditText mName;
    private EditText mAddress;
    private TextView mBegin;
    private TextView mEnd;
    /**
     * Both Calendars start at about the moment the screen is built; onCreate then moves the end
     * one hour later.
     */
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();

    /**
     * The result goes back through the fragment, so that fragment's onActivityResult gets it under
     * requestCode.
     */
    public static void startEditClockIn(String bizContextId, Fragment fragment, String clockId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ClockInCreateActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("clockId", clockId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_create);
        mBizContextId = getIntent().getStringExtra("bizContextId");
        mClockId = getIntent().getStringExtra("clockId");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mClockId == null ? R.string.clockin_create_title : R.string.clockin_edit_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        mName = (EditText) findViewById(R.id.et_clockin_name);
        mAddress = (EditText) findViewById(R.id.et_clockin_address);
        mBegin = (TextView) findViewById(R.id.tv_clockin_begin);
        mEnd = (TextView) findViewById(R.id.tv_clockin_end);
        // Opens a valid one-hour window by default, for example 09:00 to 10:00, so save accepts
        // the form unchanged.
        mEndTime.add(Calendar.HOUR_OF_DAY, 1);
        // Must run after the views are found, since it writes into mBegin and mEnd.
        showTimes();
        mBegin.setOnClickListener(v -> pickTime(mBeginTime));
        mEnd.setOnClickListener(v -> pickTime(mEndTime));
        findViewById(R.id.btn_clockin_save).setOnClickListener(v -> save());
        // In edit mode the defaults are shown until load replaces them.
        if (mClockId != null) {
            load();
        }
    }

    /**
     * Works on the Calendar passed in, so one method serves both fields: the picked time is copied
     * into that same object and both labels are redrawn.
     */
    private void pickTime(Calendar time) {
        TimePickerDialogFragment picker = DateUseTimeRangeBuilder.withDateAndTime().setCurrentDate(time).buildDialogFragment();
        picker.setOnResultListener(picked -> {
            time.setTimeInMillis(picked.getTimeInMillis());
            showTimes();
        });
        picker.show(getSupportFragmentManager(), "time_picker");
    }

    /**
     * A new formatter on each call, in the device's locale, shows minutes only, for example
     * "2024-03-05 09:30".
     */
    private void showTimes() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        mBegin.setText(format.format(mBeginTime.getTime()));
        mEnd.setText(format.format(mEndTime.getTime()));
    }

    @SuppressLint("CheckResult")
    private void load() {
        Observable.<ClockIn>create(emitter -> emitter.onNext(
                RepositoryManager.getRepository().getClockInRepository().get(mBizContextId, mClockId)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(clockIn -> {
                    mName.setText(clockIn.getName());
                    mAddress.setText(clockIn.getAddress());
                    // The service's times replace the one-hour defaults, and the labels are
                    // redrawn to match.
                    mBeginTime.setTimeInMillis(clockIn.getBeginTime());
                    mEndTime.setTimeInMillis(clockIn.getEndTime());
                    showTimes();
                }, throwable -> ToastUtil.show(this, getString(R.string.clockin_common_error_system)));
    }

    /** Saves the clock-in; one without a name, or that ends before it begins, is not sent. */
    @SuppressLint("CheckResult")
    private void save() {
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            ToastUtil.show(this, getString(R.string.clockin_create_name_empty));
            return;
        }
        // Equal times are rejected too: begin 10:00 and end 10:00 fail, while end 10:01 passes.
        if (!mEndTime.after(mBeginTime)) {
            ToastUtil.show(this, getString(R.string.clockin_create_time_invalid));
            return;
        }
        ClockIn clockIn = new ClockIn();
        // A null id in create mode goes into the body unchanged and leaves the service to assign
        // one.
        clockIn.setClockId(mClockId);
        clockIn.setName(mName.getText().toString().trim());
        clockIn.setAddress(mAddress.getText().toString().trim());
        clockIn.setBeginTime(mBeginTime.getTimeInMillis());
        clockIn.setEndTime(mEndTime.getTimeInMillis());
        // The choice between create and edit follows mClockId, so an edit sends PUT to the
        // clock-in's own id.
        Observable.<ClockIn>create(emitter -> emitter.onNext(mClockId == null
                ? RepositoryManager.getRepository().getClockInRepository().create(mBizContextId, clockIn)
                : RepositoryManager.getRepository().getClockInRepository().edit(mBizContextId, clockIn)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // Answers the service's copy, not the form's, so the caller gets the id and
                    // the fields as stored.
                    setResult(RESULT_OK, new Intent().putExtra("clock_in", saved));
                    finish();
                }, throwable -> ToastUtil.show(this, throwable instanceof DaoException
                        && ((DaoException) throwable).getExtraErrorInfo() != null
                        ? ((DaoException) throwable).getExtraErrorInfo().getMessage()
                        : getString(R.string.clockin_common_error_system)));
    }
}
