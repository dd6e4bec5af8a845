// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.hyphenate.chat;

/** A text message this device sends; its user name is the other side's. */
public class EMMessage {

    private final String userName;
    private final EMTextMessageBody body;

    private EMMessage(String userName, EMTextMessageBody body) {
        this.userName = userName;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    public String getUserName() {
        return userName;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
