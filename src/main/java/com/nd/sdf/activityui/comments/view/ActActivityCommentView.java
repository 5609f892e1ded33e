package com.nd.sdf.activityui.comments.view;

public class ActActivityCommentView {
}
