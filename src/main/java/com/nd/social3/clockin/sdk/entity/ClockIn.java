/*
 * Holds one clock-in as sent to and read from the service by Jackson, and is Serializable so a
 * saved clock-in can travel as an intent extra.
 */
package com.nd.social3.clockin.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A clock-in (sign-in point): its name and place, and the time it takes sign-ins (milliseconds).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClockIn implements Serializable {

    /**
     * Jackson reads and writes the fields directly while getters and setters are hidden from it,
     * so these snake_case field names are the JSON keys, and renaming a field changes the wire
     * format.
     */
    private String clock_id;
    private String name;
    private String address;
    /**
     * Milliseconds since the epoch, as Calendar.getTimeInMillis gives and as new Date takes when
     * the screens show it.
     */
    private long begin_time;
    private long end_time;

    public String getClockId() {
        return clock_id;
    }

    public void setClockId(String clock_id) {
        this.clock_id = clock_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getBeginTime() {
        return begin_time;
    }

    public void setBeginTime(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEndTime() {
        return end_time;
    }

    public void setEndTime(long end_time) {
        this.end_time = end_time;
    }
}
