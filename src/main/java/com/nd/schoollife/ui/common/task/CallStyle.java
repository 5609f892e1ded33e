package com.nd.schoollife.ui.common.task;

public class CallStyle {
}
