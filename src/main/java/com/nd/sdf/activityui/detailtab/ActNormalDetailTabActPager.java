package com.nd.sdf.activityui.detailtab;

public class ActNormalDetailTabActPager {
}
