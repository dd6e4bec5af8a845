// Stand-in for EaseUI (com.hyphenate.easeui), Hyphenate's chat UI kit, which needs the real chat SDK: only the members this app calls.
package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseUser;

/** Holds the app's user profile provider, which the chat UI asks for names and avatars. */
public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
