package com.nd.social3.clockin.model;

public class LoadingMoreModel {
}
