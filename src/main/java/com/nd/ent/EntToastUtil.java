package com.nd.ent;

public class EntToastUtil {
}
