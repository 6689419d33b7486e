package com.galnolix.plugin.libs.event.bean;

/** The login token is no longer valid: log in again. */
public class TokenInvalid {
}
