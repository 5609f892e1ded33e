package com.nd.social3.clockin.ui.adapter;

public class LoadingMoreViewBinder {
}
