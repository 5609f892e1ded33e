package com.nd.social3.clockin;

public class BasicFragment {
}
