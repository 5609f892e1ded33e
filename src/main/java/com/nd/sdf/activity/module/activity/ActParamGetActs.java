package com.nd.sdf.activity.module.activity;

/**
 * What a query of activities asks for (see the activity SDK's ActParamGetActs).
 */
public class ActParamGetActs extends com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs {
}
