package com.nd.social3.clockin.ui;

public class NestScrollViewScrollListener {
}
