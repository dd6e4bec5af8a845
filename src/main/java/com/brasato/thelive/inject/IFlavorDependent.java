/*
 * Declares what each build flavor or app supplies to shared code: its name, the main Activity
 * class, a parser for NIM message attachments, and hooks for app start and logout.
 */
package com.brasato.thelive.inject;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 *
 * 渠道或者应用的定制行为
 */
public interface IFlavorDependent {
    String getFlavorName();

    Class<? extends Activity> getMainClass();

    MsgAttachmentParser getMsgAttachmentParser();

    void onApplicationCreate();

    void onLogout();
}
