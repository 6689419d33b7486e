package com.galnolix.plugin.libs.event.bean;

/** The float page asks to switch to another small account. */
public class PopChangeChild {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
