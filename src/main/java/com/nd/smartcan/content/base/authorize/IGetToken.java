/*
 * Supplies the content service's token for an action, chosen by TokenType.
 */
package com.nd.smartcan.content.base.authorize;

/**
 * Gives the token that the content service takes for an action of the kind given.
 */
public interface IGetToken {

    enum TokenType {
        UPLOAD_NORMAL
    }

    String getToken(TokenType type);
}
