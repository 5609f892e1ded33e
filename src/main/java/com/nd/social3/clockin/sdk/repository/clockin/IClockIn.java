package com.nd.social3.clockin.sdk.repository.clockin;

public interface IClockIn {
}
