package com.nd.sdf.activityui.utils;

public class DialogUtil {
}
