/*
 * Opens a date-and-time picker dialog for each of the four activity dates, sign-up start and end
 * and activity start and end, deriving the allowed window from the other dates so they stay
 * ordered with gaps between them. Each method seeds the picker with a given date or now, computes
 * minimum and maximum calendars, and shows the dialog under the tag time_picker with the caller's
 * result listener. Missing dates fall back to bounds about ten years from now.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.support.v4.app.FragmentManager;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Calendar;
import java.util.Date;

public class TimePickerHelper {

    public TimePickerHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * General picker with no upper bound set here and a lower bound in year 1900; only the year of
     * the minimum is changed, so month, day and time come from now.
     */
    public static void showTimePickerSimple(FragmentManager fragmentManager, Date currentDate, OnResultListener onResultListener) {
        Calendar currentCalendar = Calendar.getInstance();
        if (currentDate != null) {
            currentCalendar.setTime(currentDate);
        }
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, 1900);
        DateUseTimeRangeBuilder butler = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(minCalendar);
        butler.setCurrentDate(currentCalendar);
        TimePickerDialogFragment timePickerDialogFragment = butler.buildDialogFragment();
        timePickerDialogFragment.setOnResultListener(onResultListener);
        timePickerDialogFragment.show(fragmentManager, "time_picker");
    }

    /**
     * Sign-up start must lie at least 30 minutes before sign-up end and 60 minutes before activity
     * start. E.g. sign-up end 18:00 gives 17:30, activity start 17:00 gives 16:00, and the
     * earlier, 16:00, wins.
     */
    public static void showTimePickerForSignUpStart(FragmentManager fragmentManager, Date signupdatestart, Date signupdateend, Date actdatestart, Date actdateend, OnResultListener onResultListener) {
        Calendar currentCalendar = Calendar.getInstance();
        if (signupdatestart != null) {
            currentCalendar.setTime(signupdatestart);
        }

        //以结束时间计算
        Calendar maxCalendar = null;
        if (signupdateend != null) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(signupdateend);
            maxCalendar.add(Calendar.MINUTE, -30);
        }

        //以活动开始时间计算
        if (actdatestart != null) {
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(actdatestart);
            calendarTemp.add(Calendar.MINUTE, -60);
            // With no sign-up end, the activity bound alone sets maxCalendar.
            if (maxCalendar == null || calendarTemp.before(maxCalendar)) {
                maxCalendar = calendarTemp;
            }
            //不超过默认的最大时间
            Calendar limitRule = getDefaultSignUpEndMaxCalendar();
            // The cap of ten years less a day from now is applied only in this branch; with just a
            // sign-up end, that end minus 30 minutes is used as is.
            if (limitRule.before(maxCalendar)) {
                maxCalendar.setTime(limitRule.getTime());
            }
        }

        // With neither sign-up end nor activity start, the window is capped at ten years less one
        // day from now.
        if(maxCalendar == null) {
            maxCalendar = getDefaultSignUpEndMaxCalendar();
        }

        DateUseTimeRangeBuilder butler = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false)
                .setCurrentDate(currentCalendar);

        butler.setMaxCalendar(maxCalendar);

        TimePickerDialogFragment timePickerDialogFragment = butler.buildDialogFragment();
        timePickerDialogFragment.setOnResultListener(onResultListener);
        timePickerDialogFragment.show(fragmentManager, "time_picker");
    }

    /**
     * Both default caps are computed from the device clock at call time, so the window moves with
     * the current date.
     */
    private static Calendar getDefaultSignUpEndMaxCalendar() {
        Calendar limitRule = Calendar.getInstance();
        limitRule.add(Calendar.YEAR, 10);
        limitRule.add(Calendar.DATE, -1);
        return limitRule;
    }

    private static Calendar getDefaultMaxCalendar() {
        Calendar limitRule = Calendar.getInstance();
        limitRule.add(Calendar.YEAR, 10);
        return limitRule;
    }

    /**
     * Sign-up end must be at least 30 minutes after sign-up start and no later than activity end,
     * or ten years from now without one; the lower bound is left unset when there is no sign-up
     * start.
     */
    public static void showTimePickerForSignUpEnd(FragmentManager fragmentManager, Date signupdatestart, Date signupdateend, Date actdatestart, Date actdateend, OnResultListener onResultListener) {
        Calendar currentCalendar = Calendar.getInstance();
        if (signupdateend != null) {
            currentCalendar.setTime(signupdateend);
        }

        //以开始时间计算
        Calendar minimumCalendar = null;
        if (signupdatestart != null) {
            minimumCalendar = Calendar.getInstance();
            minimumCalendar.setTime(signupdatestart);
            minimumCalendar.add(Calendar.MINUTE, 30);
        }

        //以活动结束时间计算
        Calendar maxCalendar = null;
        if (actdateend != null) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(actdateend);
        }

        if(maxCalendar == null) {
            maxCalendar = getDefaultMaxCalendar();
        }
        DateUseTimeRangeBuilder butler = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);
        butler.setCurrentDate(currentCalendar);
        if(minimumCalendar != null) {
            butler.setMinCalendar(minimumCalendar);
        }
        butler.setMaxCalendar(maxCalendar);
        TimePickerDialogFragment timePickerDialogFragment = butler.buildDialogFragment();
        timePickerDialogFragment.setOnResultListener(onResultListener);
        timePickerDialogFragment.show(fragmentManager, "time_picker");
    }

    /**
     * Activity start must be at least 60 minutes after sign-up start and at least 30 minutes
     * before activity end; e.g. activity end 20:00 caps it at 19:30.
     */
    public static void showTimePickerForActivityStart(FragmentManager fragmentManager, Date signupdatestart, Date signupdateend, Date actdatestart, Date actdateend, OnResultListener onResultListener) {
        Calendar currentCalendar = Calendar.getInstance();
        if (actdatestart != null) {
            currentCalendar.setTime(actdatestart);
        }

        //以开始时间计算
        Calendar minimumCalendar = null;
        if (signupdatestart != null) {
            minimumCalendar = Calendar.getInstance();
            minimumCalendar.setTime(signupdatestart);
            minimumCalendar.add(Calendar.MINUTE, 60);
        }

        //以活动结束时间计算
        Calendar maxCalendar = null;
        if (actdateend != null) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(actdateend);
            maxCalendar.add(Calendar.MINUTE, -30);
        }

        // Without an activity end the cap is ten years from now less 60 minutes, leaving room
        // below the ten-year cap used by the activity end picker.
        if(maxCalendar == null) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.add(Calendar.YEAR, 10);
            maxCalendar.add(Calendar.MINUTE, -60);
        }

        DateUseTimeRangeBuilder butler = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);
        butler.setCurrentDate(currentCalendar);
        if(minimumCalendar != null) {
            butler.setMinCalendar(minimumCalendar);
        }
        butler.setMaxCalendar(maxCalendar);

        TimePickerDialogFragment timePickerDialogFragment = butler.buildDialogFragment();
        timePickerDialogFragment.setOnResultListener(onResultListener);
        timePickerDialogFragment.show(fragmentManager, "time_picker");
    }

    /**
     * Activity end opens on the activity start date, not its own, and must not precede the later
     * of activity start plus 30 minutes and sign-up end; its upper bound is ten years from now.
     */
    public static void showTimePickerForActivitEnd(FragmentManager fragmentManager, Date signupdatestart, Date signupdateend, Date actdatestart, Date actdateend, OnResultListener onResultListener) {
        Calendar currentCalendar = Calendar.getInstance();
        if (actdatestart != null) {
            currentCalendar.setTime(actdatestart);
        }

        //以活动开始时间计算
        Calendar minimumCalendar = null;
        if (actdatestart != null) {
            minimumCalendar = Calendar.getInstance();
            minimumCalendar.setTime(actdatestart);
            minimumCalendar.add(Calendar.MINUTE, 30);
        }
        // E.g. activity start 14:00 gives a minimum of 14:30; a sign-up end of 15:00 replaces it,
        // one of 14:10 does not.
        if (signupdateend != null) {
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(signupdateend);
            // The minimum is the later of start plus 30 minutes and the sign-up end; with no
            // activity start, the sign-up end alone sets it.
            if (minimumCalendar == null || calendarTemp.after(minimumCalendar)) {
                minimumCalendar = calendarTemp;
            }
        }

        Calendar maxCalendar = getDefaultMaxCalendar();

        DateUseTimeRangeBuilder butler = DateUseTimeRangeBuilder.withDateAndTime()
                .setUnlimited(false);
        butler.setCurrentDate(currentCalendar);
        if(minimumCalendar != null) {
            butler.setMinCalendar(minimumCalendar);
        }
        butler.setMaxCalendar(maxCalendar);
        TimePickerDialogFragment timePickerDialogFragment = butler.buildDialogFragment();
        timePickerDialogFragment.setOnResultListener(onResultListener);
        timePickerDialogFragment.show(fragmentManager, "time_picker");
    }
}
