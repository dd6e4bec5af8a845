/*
 * Integer constants naming the red-dot badge a tab shows, with -1 meaning none.
 */
package com.brasato.thelive.im.ui.tab.reminder;

/**
 *
 * 红点Id
 */
public class ReminderId {
    public static final int INVALID = -1;   // 无
    public static final int SESSION = 0;    // 会话列表
    public static final int CONTACT = 1;    // 通讯录
}
