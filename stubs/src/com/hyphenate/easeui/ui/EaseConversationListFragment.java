// Stand-in for EaseUI (com.hyphenate.easeui), Hyphenate's chat UI kit, which needs the real chat SDK: only the members this app calls.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * One row per conversation of EMClient's chat manager: the user's avatar and nickname (from
 * EaseUI's user profile provider, else the user name) and the last message. A tap on a row goes
 * to the item-click listener. Rows are rebuilt on every resume.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;
    private LinearLayout list;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain scroll list is built here, whereas EaseUI's fragment inflates its own layout
        // with a title bar and a search box.
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        list.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Rows keep the order in which conversations were first created, whereas EaseUI's fragment
        // sorts them by the time of their last message.
        for (final EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null) {
                continue;
            }
            EaseUser user = EaseUI.getInstance().getUserProfileProvider() == null ? null
                    : EaseUI.getInstance().getUserProfileProvider().getUser(conversation.conversationId());
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(pad, pad, pad, pad);
            ImageView avatar = new ImageView(getContext());
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            if (user != null && user.getAvatar() != null) {
                Glide.with(this).load(user.getAvatar()).into(avatar);
            }
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView name = new TextView(getContext());
            name.setText(user != null && user.getNick() != null ? user.getNick() : conversation.conversationId());
            name.setTextSize(16);
            TextView message = new TextView(getContext());
            message.setText(last.getBody().getMessage());
            texts.addView(name);
            texts.addView(message);
            row.addView(texts);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemClickListener != null) {
                        listItemClickListener.onListItemClicked(conversation);
                    }
                }
            });
            list.addView(row);
        }
    }
}
