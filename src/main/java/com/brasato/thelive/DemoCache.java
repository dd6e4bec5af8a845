package com.brasato.thelive;

/**
 * The IM account of the member logged in.
 */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
