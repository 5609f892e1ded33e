package com.nd.social3.clockin.sdk.entity;

public class ClockIn {
}
