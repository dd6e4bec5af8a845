// Stand-in for the NetEase NIM SDK (com.netease.nimlib), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    /**
     * The account and token would be sent to the IM server, of which there is none here: they are not kept.
     */
    public LoginInfo(String account, String token) {
    }
}
