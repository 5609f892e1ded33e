package com.nd.schoollife.bussiness.service;

public class ForumPostServiceExt {
}
