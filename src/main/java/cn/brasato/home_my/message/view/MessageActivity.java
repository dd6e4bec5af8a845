package cn.brasato.home_my.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息: the member's latest system message (SystemMsg/getLastMsg).
 */
public class MessageActivity extends Activity {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    public static void startThis(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.brasato.home_my.R.layout.activity_message);
        tvTitle = (TextView) findViewById(cn.brasato.home_my.R.id.tv_top_title);
        tvTime = (TextView) findViewById(cn.brasato.home_my.R.id.tv_message_time);
        tvContent = (TextView) findViewById(cn.brasato.home_my.R.id.tv_message_content);
        tvTitle.setText("系统消息");
        findViewById(cn.brasato.home_my.R.id.iv_top_left).setOnClickListener(v -> finish());
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("mid", SaveLocalModel.getInstance().getMid());
        params.put("token", SaveLocalModel.getInstance().getToken());
        tvContent.setText("正在加载...");
        NetVolley.getInstance(this).post("SystemMsg/getLastMsg", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                JSONObject jsonObject = new JSONObject(value);
                JSONObject datas = jsonObject.optJSONObject("datas");
                if (jsonObject.optInt("code") != 200) {
                    tvContent.setText(jsonObject.optString("mark"));
                } else if (datas == null) {
                    tvContent.setText("暂无消息");
                } else {
                    tvTime.setText(datas.optString("create_time"));
                    tvContent.setText(datas.optString("content"));
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                tvContent.setText("请检查网络设置");
            }
        });
    }
}
