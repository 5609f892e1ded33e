/*
 * Names why a loader runs; the comment view appends rows only for CALL_STYLE_LOAD_MORE.
 */
package com.nd.sdf.activityui.base;

/**
 * Why a screen loads: the first load, a refresh, or the next page.
 */
public enum ActCallStyle {
    CALL_STYLE_INIT, CALL_STYLE_REFRESH, CALL_STYLE_LOAD_MORE
}
