package com.nd.sdp.social3.activitypro.ui.activity;

public class CommentReportActivity {
}
