package com.galnolix.plugin.libs.event.bean;

/** A login has finished. */
public class UserLogin {
}
