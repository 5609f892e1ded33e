package com.nd.social3.clockin.view.dialog;

public class ProgressDialog {
}
