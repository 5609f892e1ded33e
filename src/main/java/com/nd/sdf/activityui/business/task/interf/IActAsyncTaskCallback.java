/*
 * The callback pair of an activity task: onPreExecute runs before the work, and onPostExecute runs
 * once the work has ended.
 */
package com.nd.sdf.activityui.business.task.interf;

/**
 * Hears an activity task start and end: with code 200 and its result, or with the error's code
 * and message.
 */
public interface IActAsyncTaskCallback {

    void onPreExecute();

    void onPostExecute(int code, String message, Object result);
}
