// Stand-in for EaseUI (com.hyphenate.easeui), Hyphenate's chat UI kit, which needs the real chat SDK: only the members this app calls.
package com.hyphenate.easeui.domain;

/** What the chat UI shows for a user: a nickname and an avatar URL. */
public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
