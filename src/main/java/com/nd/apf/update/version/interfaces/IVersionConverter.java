/*
 * Parses the update server's response text into version details, and lets parsing fail with any
 * exception.
 */
package com.nd.apf.update.version.interfaces;

/**
 * Turns the update server's answer into a version.
 */
public interface IVersionConverter {

    IVersionInfo convert(String response) throws Exception;
}
