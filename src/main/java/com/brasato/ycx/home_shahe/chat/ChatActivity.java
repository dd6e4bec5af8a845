/*
 * Opens a one-to-one text chat with the account in the "username" extra, showing the "nickname"
 * extra as title and the "header" picture. On creation it draws every message the chat client
 * hands back for that conversation. send then creates a text message, gives it to the chat manager
 * and appends it to the same list. Messages are drawn as plain text rows with no sender or time,
 * in the order they are added.
 */
package com.brasato.ycx.home_shahe.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;

import com.bumptech.glide.Glide;
import com.brasato.ycx.home_shahe.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * One conversation with a clinic's chat account: its nickname and picture on top, the messages
 * sent so far, and a box to send a text message through the chat client.
 */
public class ChatActivity extends BaseActivity {

    private String username;
    private LinearLayout llMessages;
    private EditText etMessage;

    public static void startThis(Context context, String username, String nickname, String header) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("nickname", nickname);
        intent.putExtra("header", header);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The peer's chat account; both loading the history and sending use it as the conversation
        // id.
        username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("nickname"));
        Glide.with(this).load(getIntent().getStringExtra("header"))
                .placeholder(cn.brasato.common.R.mipmap.img_default_banner)
                .into((ImageView) findViewById(R.id.iv_head));
        llMessages = (LinearLayout) findViewById(R.id.ll_messages);
        etMessage = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.iv_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        // With no conversation for this account, the list simply starts empty.
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                showMessage(message);
            }
        }
    }

    private void send() {
        String text = etMessage.getText().toString().trim();
        // Input that is only whitespace trims to empty and is ignored, so no blank message is
        // sent.
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, username);
        EMClient.getInstance().chatManager().sendMessage(message);
        etMessage.setText("");
        // Shown right after handing it off, without checking delivery, so a message appears even
        // if its send later fails.
        showMessage(message);
    }

    private void showMessage(EMMessage message) {
        // Inflated with llMessages as parent but not attached, then added, so each row takes the
        // list's layout params.
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_chat_message, llMessages, false);
        view.setText(message.getBody().getMessage());
        llMessages.addView(view);
    }
}
