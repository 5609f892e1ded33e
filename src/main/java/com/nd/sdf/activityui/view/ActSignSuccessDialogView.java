/*
 * Content view for the sign-success tips dialog. It inflates its layout and shows the sign time;
 * for a sign-out it also shows the span since the activity's sign-in time. Its OK button hides the
 * tips dialog under the caller's tag, then asks the callback to reload the detail. The tag must
 * therefore be the one given to DialogUtil.showActTipsDialog.
 */
package com.nd.sdf.activityui.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The content of the dialog of a sign-in (type 1) or sign-out (2) taken: when, and for a sign-out
 * how long the user took part; "OK" closes it and shows the activity again.
 */
public class ActSignSuccessDialogView extends LinearLayout {

    public ActSignSuccessDialogView(final FragmentActivity activity, final String tag, int type,
                                    final ActTipsDialogClickCallback callback, ActivityModule activityModule,
                                    ActResultSigns resultSigns) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.act_view_sign_success, this, true);
        // A result without a creation time falls back to now, so the shown time then comes from
        // the device clock.
        Date signed = resultSigns.getCreated_at() == null ? new Date() : resultSigns.getCreated_at();
        ((TextView) findViewById(R.id.tv_sign_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(signed));
        TextView duration = (TextView) findViewById(R.id.tv_sign_duration);
        // The duration appears only for type 2 with a known sign-in time. A sign-in, or a module
        // without a sign-in time, hides that line.
        if (type == 2 && activityModule != null && activityModule.getSign_in_at() != null) {
            // The span runs from the module's sign-in time to the sign time shown above, and
            // ActCalendarUtil formats it.
            duration.setText(ActCalendarUtil.calcActivityTime(activity, activityModule.getSign_in_at(), signed));
        } else {
            duration.setVisibility(GONE);
        }
        // The callback must not be null, or this click throws after the dialog has already been
        // hidden.
        findViewById(R.id.btn_sign_ok).setOnClickListener(v -> {
            DialogUtil.hideActTipsDialog(activity, tag);
            callback.refreshActDetail();
        });
    }
}
