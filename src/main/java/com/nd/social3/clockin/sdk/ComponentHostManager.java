package com.nd.social3.clockin.sdk;

public class ComponentHostManager {
}
