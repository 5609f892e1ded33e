package com.nd.social.newssdk.bean;

public class CategoryInfo {
}
