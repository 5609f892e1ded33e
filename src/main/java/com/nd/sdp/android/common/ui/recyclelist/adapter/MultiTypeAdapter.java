package com.nd.sdp.android.common.ui.recyclelist.adapter;

public class MultiTypeAdapter {
}
