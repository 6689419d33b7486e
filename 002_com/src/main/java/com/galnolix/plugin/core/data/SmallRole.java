/*
 * Pairs a small account's numeric id with its nickname; the constructor sets both and the class
 * has no setters.
 */
package com.galnolix.plugin.core.data;

/**
 * A small account (game sub-account) of a login.
 */
public class SmallRole {
    private int id;
    private String nickname;

    public SmallRole(int id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        // Prints both fields for logs; for example id 7 and nickname a give SmallRole{id=7,
        // nickname=a}.
        return "SmallRole{id=" + id + ", nickname=" + nickname + "}";
    }
}
