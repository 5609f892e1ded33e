/*
 * Loads one page of activities off the UI thread and reports the outcome to an
 * IActAsyncTaskCallback. onPreExecute raises the running flag and notifies the callback, and
 * doInBackground asks the activity SDK service for the list, typed by mActListCls, at the given
 * offset and limit. A ResourceException is returned as the result rather than thrown, so
 * onPostExecute can clear the flag and turn either outcome into a status code, message and data
 * for the callback.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;
import android.util.Log;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取活动列表任务
 */
public class ActGetActivityListTask extends AsyncTask<Void, Void, Object> {
        private Class<?> mActListCls;
        private int mLimit;
        private int mOffset;
        /**
         * Set in onPreExecute and cleared in onPostExecute, both on the UI thread; read through
         * isRunning.
         */
        private boolean mIsRunning=false;
        private IActAsyncTaskCallback mIAsyncTaskCallback;
    public ActGetActivityListTask(Class<?> actListCls,int offset, int limit,IActAsyncTaskCallback iAsyncTaskCallback){
        mActListCls = actListCls;
        mOffset = offset;
        mLimit=limit;
        mIAsyncTaskCallback = iAsyncTaskCallback;
    }


    @Override
    protected void onPreExecute() {
        mIsRunning=true;
        if (mIAsyncTaskCallback != null) {
            mIAsyncTaskCallback.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object Result;
        try {
            ActParamGetActs param = new ActParamGetActs();
            // The service parameter takes text, so offset 20 and limit 10 are sent as "20" and
            // "10".
            param.offset=""+mOffset;
            param.limit=""+mLimit;
            Result = ActivitySdkFactory.getInstance().getActActivityService().getActivities(mActListCls,param);
        } catch (ResourceException e) {
            // Returning the exception as the value lets onPostExecute report its status code
            // instead of the task failing.
            Result = e;
            e.printStackTrace();
            Log.e("HYK", "error : " + e.toString());
        }
        return Result;
    }

    @Override
    protected void onPostExecute(Object Result) {
        super.onPostExecute(Result);
        try {
            mIsRunning = false;
            if (mIAsyncTaskCallback != null) {
                // A DaoException or ResourceException result is reported as an error, with its
                // code and message. Anything else is passed on with code 200 as a success.
                if (Result instanceof DaoException) {
                    DaoException e = (DaoException) Result;
                    mIAsyncTaskCallback.onPostExecute(e.getCode(), e.getMessage(), null);
                } else if (Result instanceof ResourceException) {
                    ResourceException e = (ResourceException) Result;
                    mIAsyncTaskCallback.onPostExecute(e.getStatus().getCode(), e.getMessage(), null);
                } else {
                    mIAsyncTaskCallback.onPostExecute(200,null,Result);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isRunning(){
            return mIsRunning;
    }
}
