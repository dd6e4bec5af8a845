// Stand-in for the NetEase NIM SDK (com.netease.nimlib), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account;

    /**
     * The token would be sent to the IM server, of which there is none here: it is not kept.
     */
    public LoginInfo(String account, String token) {
        this.account = account;
    }

    /**
     * Names the account only (the login screen logs it).
     */
    @Override
    public String toString() {
        return "LoginInfo{account=" + account + "}";
    }
}
