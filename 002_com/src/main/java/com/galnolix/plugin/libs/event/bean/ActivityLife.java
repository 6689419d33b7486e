package com.galnolix.plugin.libs.event.bean;

/** A lifecycle step of the game activity (3 = resumed). */
public class ActivityLife {
    private final int state;

    public ActivityLife(int state) {
        this.state = state;
    }
}
