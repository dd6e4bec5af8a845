// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate), whose real one needs native code and the vendor's servers: only the members this app calls.
package com.hyphenate.chat;

/**
 * No groups are kept locally, so there is nothing to load.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
