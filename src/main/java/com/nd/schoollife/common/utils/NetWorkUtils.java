package com.nd.schoollife.common.utils;

public class NetWorkUtils {
}
