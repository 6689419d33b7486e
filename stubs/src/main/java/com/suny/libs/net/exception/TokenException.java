package com.suny.libs.net.exception;

/** Stand-in for the OkHttpUtils wrapper's exception: the server no longer accepts the login token. */
public class TokenException extends Exception {
    public TokenException(String message) {
        super(message);
    }
}
