package com.brasato.ycx.home_shahe.entity;

import java.io.Serializable;

/**
 * A clinic's chat account (Hospital/getAllHospital, parsed with Gson): its chat user name, nickname
 * and avatar. The avatar comes under the clinic record's key "headers", as in NearestHospitalInfo.
 */
public class ChatList implements Serializable {

    private String username;
    private String nickname;
    private String headers;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return headers;
    }
}
