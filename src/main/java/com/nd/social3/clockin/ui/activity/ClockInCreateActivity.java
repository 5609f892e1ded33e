package com.nd.social3.clockin.ui.activity;

public class ClockInCreateActivity {
}
