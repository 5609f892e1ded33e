package com.nd.schoollife;

public class GlobalSetting {
}
