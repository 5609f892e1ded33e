package com.handmark.pulltorefresh.library;

public class PullToRefreshScrollView {
}
