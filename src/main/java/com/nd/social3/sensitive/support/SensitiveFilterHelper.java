package com.nd.social3.sensitive.support;

public class SensitiveFilterHelper {
}
