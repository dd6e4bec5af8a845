/*
 * Shows the chat conversation list and, on creation, installs a profile provider so each
 * conversation is labelled with the clinic's nickname and picture from the "chatList" argument.
 */
package com.brasato.ycx.home_shahe.chat;

import android.os.Bundle;
import android.text.TextUtils;

import com.brasato.ycx.home_shahe.entity.ChatList;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

/**
 * The conversation list, with each clinic's nickname and picture from the "chatList" argument
 * (an empty nickname falls back to the user name, as ChatListActivity does).
 */
public class NoEaseConversationListFragment extends EaseConversationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        final List<ChatList> chatList = getArguments() == null ? null : (List<ChatList>) getArguments().getSerializable("chatList");
        // The provider is set on the EaseUI singleton, so it replaces any provider set before and
        // stays in force after this fragment is gone.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                if (chatList != null) {
                    for (ChatList chat : chatList) {
                        // A linear search by user name; if a name appears twice, the first match
                        // wins.
                        if (username.equals(chat.getUsername())) {
                            EaseUser user = new EaseUser(username);
                            // An empty or null nickname falls back to the user name; for example,
                            // user c1 with nickname "" shows as c1.
                            user.setNick(TextUtils.isEmpty(chat.getNickname()) ? username : chat.getNickname());
                            user.setAvatar(chat.getHeader());
                            return user;
                        }
                    }
                }
                // Names not in the list get no profile.
                return null;
            }
        });
    }
}
