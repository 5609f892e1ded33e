package com.nd.sdf.activityui.base;

public interface ActOnReloadClickedListener {
}
