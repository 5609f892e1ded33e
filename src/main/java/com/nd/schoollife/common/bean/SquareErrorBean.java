package com.nd.schoollife.common.bean;

public class SquareErrorBean {
}
