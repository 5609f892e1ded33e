package com.nd.sdp.social3.framework.utils;

public class StringUtil {
}
