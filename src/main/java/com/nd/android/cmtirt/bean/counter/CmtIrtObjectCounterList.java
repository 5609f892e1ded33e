package com.nd.android.cmtirt.bean.counter;

public class CmtIrtObjectCounterList {
}
