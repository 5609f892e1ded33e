/*
 * Holds a broadcast as Jackson reads it from the live server, and derives what the screens need
 * from it. That covers the status tests, shown times, the cover path, and the play URL and current
 * watch type from the nested PlayParams. Each call parses times with a new SimpleDateFormat, so no
 * formatter is shared between threads. isEqual compares the fields with an edit request to tell
 * whether saving would change anything.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.smartcan.content.CsManager;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A broadcast as the live server sends it: what it is, when it runs, its state, and how it is
 * played now (its play params, of one watch type).
 */
public class VideoLiveBroadcast extends MarsNetEntity {

    /** The values of status. */
    public static final int STATUS_UNSHOW = 0;
    public static final int STATUS_LIVING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_FINISH = 3;
    /** us_if_video when the recording is published. */
    private static final int VIDEO_OPEN = 4;

    /**
     * Server timestamp pattern; Z reads an RFC 822 offset such as +0800.
     */
    private static final String SERVER_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Pattern shown to the user, formatted in the device's default locale.
     */
    private static final String SHOWN_TIME = "yyyy-MM-dd HH:mm";

    @JsonProperty("bid")
    private int bid;
    /** the current session of the broadcast */
    @JsonProperty("hid")
    private int hid;
    /** the chat group of the broadcast */
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("presenter")
    private String presenter;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("catalog_id")
    private int catalog_id;
    @JsonProperty("banner_id")
    private String banner_id;
    @JsonProperty("banner_url")
    private String banner_url;
    @JsonProperty("status")
    private int status;
    @JsonProperty("begin_time")
    private String begin_time;
    @JsonProperty("finish_time")
    private String finish_time;
    @JsonProperty("if_guest")
    private int if_guest;
    @JsonProperty("us_if_video")
    private int us_if_video;
    /** 1 when the recording of the broadcast is ready */
    @JsonProperty("video_status")
    private int video_status;
    @JsonProperty("play_params")
    private PlayParams play_params;

    public int getBid() {
        return bid;
    }

    public int getHid() {
        return hid;
    }

    public long getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getBanner_url() {
        return banner_url;
    }

    /** The cover picture on the content service, "" when there is none. */
    public String getBannerPath() {
        // Null and empty ids both give "", so the content service is asked only for a real id.
        return banner_id == null || banner_id.isEmpty() ? "" : CsManager.getDownCsUrlByRangeDen(banner_id);
    }

    public void setIf_guest(int if_guest) {
        this.if_guest = if_guest;
    }

    public boolean isGuestCanWatch() {
        // Only a value of 1 lets visitors watch; 0 or any other value does not.
        return if_guest == 1;
    }

    public void setUsIfVideo(int usIfVideo) {
        this.us_if_video = usIfVideo;
    }

    public boolean isVideoOpen() {
        // Only 4 counts as published; every other value, including 1, counts as not published.
        return us_if_video == VIDEO_OPEN;
    }

    /** Whether there is a recording whose publishing the anchor can change. */
    public boolean isVideoCanModify() {
        return video_status == 1;
    }

    /** The details can be edited except while the broadcast is live. */
    public boolean isInfoEditable() {
        return status != STATUS_LIVING;
    }

    public boolean isUnShow() {
        return status == STATUS_UNSHOW;
    }

    public boolean isLiving() {
        return status == STATUS_LIVING;
    }

    public boolean isPause() {
        return status == STATUS_PAUSE;
    }

    /** Over: so marked, or its finish time is before the server's time (ms). */
    public boolean isFinish(long serverTime) {
        // A FINISH status ends the broadcast whatever its times say.
        if (status == STATUS_FINISH) {
            return true;
        }
        try {
            // Parsed in Locale.US so the pattern does not depend on the device locale. A finish
            // time one minute before serverTime returns true, and a missing finish time returns
            // false.
            return finish_time != null && new SimpleDateFormat(SERVER_TIME, Locale.US).parse(finish_time).getTime() < serverTime;
        } catch (ParseException e) {
            // An unparseable finish time counts as still running, so the caller gets no exception.
            return false;
        }
    }

    public String getBeginTime() throws ParseException {
        return shown(begin_time);
    }

    public String getFinishTime() throws ParseException {
        return shown(finish_time);
    }

    private static String shown(String time) throws ParseException {
        // A null time is reported as a ParseException at offset 0, so callers handle one exception
        // type for missing and malformed times.
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        // Parses with the server pattern, then formats without seconds in the device's default
        // time zone, so the shown hour follows the device rather than the server's offset.
        return new SimpleDateFormat(SHOWN_TIME, Locale.getDefault())
                .format(new SimpleDateFormat(SERVER_TIME, Locale.US).parse(time));
    }

    public void setPlayParams(PlayParams params) {
        this.play_params = params;
    }

    public String getPlayPath() {
        // Null when the broadcast came without play params.
        return play_params == null ? null : play_params.getPlay_url();
    }

    public int getCurrentWatchType() {
        // Falls back to 0 when the broadcast came without play params.
        return play_params == null ? 0 : play_params.getWatch_type();
    }

    /** Whether the edit leaves the broadcast as it is (an if_video of 1 is the open recording). */
    public boolean isEqual(EditBroadcastInfoReq req) {
        // The request's if_video is tested for 1 against isVideoOpen, because the entity stores 4
        // for an open recording. All other fields must match through eq or ==, so a null name here
        // and "" in the request still count as equal.
        return eq(name, req.getName()) && eq(presenter, req.getPresenter()) && eq(summary, req.getSummary())
                && catalog_id == req.getCatalog_id() && if_guest == req.getIf_guest()
                && isVideoOpen() == (req.getIf_video() == 1) && eq(banner_id, req.getBanner_id());
    }

    private static boolean eq(String a, String b) {
        // Null on the broadcast side matches null or "" in the request, since a blank text field
        // yields "". A non-null value must match exactly, so "" here against null there gives
        // false.
        return a == null ? b == null || b.isEmpty() : a.equals(b);
    }
}
