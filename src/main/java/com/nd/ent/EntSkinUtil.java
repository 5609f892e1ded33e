package com.nd.ent;

public class EntSkinUtil {
}
