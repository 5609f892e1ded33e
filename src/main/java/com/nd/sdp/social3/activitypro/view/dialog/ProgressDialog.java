package com.nd.sdp.social3.activitypro.view.dialog;

public class ProgressDialog {
}
