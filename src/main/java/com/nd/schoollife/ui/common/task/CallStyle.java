/*
 * Passed through AsyncTaskCallback so that one callback can tell its kinds of load apart.
 */
package com.nd.schoollife.ui.common.task;

/**
 * Why a task of the school-life screens loads: the first load, a refresh, or the next page.
 */
public enum CallStyle {
    CALL_STYLE_INIT, CALL_STYLE_REFRESH, CALL_STYLE_LOAD_MORE
}
