package com.nd.ent;

public class EntStringUtil {
}
