/*
 * Stand-in for the platform login SDK's user.
 */
package com.m3839.sdk.login.bean;

public class HykbUser {
    private final String userId;
    private final String nick;

    public HykbUser(String userId, String nick) {
        this.userId = userId;
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    @Override
    public String toString() {
        return "HykbUser{userId=" + userId + ", nick=" + nick + "}";
    }
}
