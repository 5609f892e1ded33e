package com.nd.sdf.activityui.linkappbuttons;

public class ActDetailButtonsView {
}
