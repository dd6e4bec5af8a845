// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the conversations of this run in memory: a sent message goes into its user's
 * conversation; nothing is delivered anywhere, as there is no chat server.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    public synchronized void sendMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.getUserName());
        if (conversation == null) {
            conversation = new EMConversation(message.getUserName());
            conversations.put(message.getUserName(), conversation);
        }
        conversation.appendMessage(message);
    }

    /** The conversation with this user, or null when no message has been sent to them. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }
}
