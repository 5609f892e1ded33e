package com.nd.sdf.activityui.images.view;

public class ActActivityImageView {
}
