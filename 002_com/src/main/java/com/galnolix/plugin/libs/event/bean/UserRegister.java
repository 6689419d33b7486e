package com.galnolix.plugin.libs.event.bean;

/** An account has been registered and logged in. */
public class UserRegister {
}
