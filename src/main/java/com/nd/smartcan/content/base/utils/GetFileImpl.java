package com.nd.smartcan.content.base.utils;

/**
 * The file helper that an upload adapter holds for its subclasses; the adapters of this app read
 * their files themselves and ask nothing of it.
 */
public class GetFileImpl {
}
