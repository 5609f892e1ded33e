package com.nd.sdp.social3.view;

public class RoundImageView {
}
