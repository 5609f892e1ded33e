package com.nd.ent;

public class EntMobClickAgentUtil {
}
