/*
 * Identifies the signed-in member: sign-in state, sequence and id.
 */
package com.nd.smartcan.datalayer.interfaces;

/**
 * Who the data layer works for: the signed-in member, by id.
 */
public interface IMember {

    boolean isLogin();

    String memberSeq();

    String getId();
}
