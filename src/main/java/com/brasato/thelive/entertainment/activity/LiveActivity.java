package com.brasato.thelive.entertainment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.index.R;

/**
 * The anchor's live room: shows the room that was opened. Pushing the camera's stream belongs to
 * a streaming device and server; here the video area is a plain stand-in.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context, boolean create, boolean video, String roomName, String pwd) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("create", create);
        intent.putExtra("video", video);
        intent.putExtra("roomName", roomName);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("roomName"));
        ((TextView) findViewById(R.id.tv_live_info)).setText(
                TextUtils.isEmpty(getIntent().getStringExtra("pwd")) ? "公开房间" : "密码房间");
        findViewById(R.id.iv_top_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
