/*
 * Unlike the reply models beside it, this contact has setters for all three fields, so a contact
 * can be built and changed in code; no setter checks its argument, so an empty or null nick or
 * header is kept exactly as given.
 */
package com.melvetro.gohealth.model;

/**
 * A chat contact kept in the application's contact map: the chat user name, the nickname shown
 * and the header letter the contact list groups by.
 */
public class User {
    String username;
    String nick;
    String header;

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
