package com.nd.schoollife.bussiness;

public class UserCache {
}
