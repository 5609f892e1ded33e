/*
 * Receives tag and alias results.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's tag and alias callback: code 0 is success, any other an error
 * (6002: the push server was not reached).
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
