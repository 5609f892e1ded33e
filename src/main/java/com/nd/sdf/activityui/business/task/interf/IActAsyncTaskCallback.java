package com.nd.sdf.activityui.business.task.interf;

public interface IActAsyncTaskCallback {
}
