package com.nd.schoollife.ui.common.base;

public class BaseHttpAsyncTask {
}
