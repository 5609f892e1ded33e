package com.nd.schoollife.ui.common.util;

public class CommunityUtils {
}
