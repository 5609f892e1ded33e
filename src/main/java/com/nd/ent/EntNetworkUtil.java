package com.nd.ent;

public class EntNetworkUtil {
}
