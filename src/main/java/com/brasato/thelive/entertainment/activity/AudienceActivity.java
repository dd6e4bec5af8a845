package com.brasato.thelive.entertainment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.TheLive;
import cn.brasato.index.R;

/**
 * A viewer in a live room: shows the room that was entered and its anchor. Playing the stream
 * belongs to a streaming server and player; here the video area is a plain stand-in.
 */
public class AudienceActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context, TheLive live) {
        Intent intent = new Intent(context, AudienceActivity.class);
        intent.putExtra("live", live);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        TheLive live = getIntent().getParcelableExtra("live");
        ((TextView) findViewById(R.id.tv_top_title)).setText(live.getName());
        ((TextView) findViewById(R.id.tv_live_info)).setText("主播：" + live.getUsername());
        findViewById(R.id.iv_top_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
