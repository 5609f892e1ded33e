package com.nd.social3.clockin.helper;

public class ToastUtil {
}
