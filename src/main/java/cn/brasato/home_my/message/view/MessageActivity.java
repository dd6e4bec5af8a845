/*
 * Shows the member's latest system message. init sets the title and calls getData, which posts the
 * stored mid and token through NetVolley. The outcome is written into two text views: the server's
 * mark when the code is not 200, a no-message text when datas is absent, and otherwise the time
 * and content.
 */
package cn.brasato.home_my.message.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_my.R;
import cn.brasato.home_my.message.presenter.MessagePresenter;
import cn.brasato.home_my.message.presenter.MessagePresenterImpl;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息: the member's latest system message (SystemMsg/getLastMsg).
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageActivity> implements MessageView {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_message_time)
    TextView tvTime;
    @BindView(R.id.tv_message_content)
    TextView tvContent;

    /**
     * Starts the screen with no extras; everything it shows is fetched during init.
     */
    public static void startThis(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void init() {
        super.init();
        tvTopTitle.setText("系统消息");
        getData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected MessagePresenter getPresenter() {
        return new MessagePresenterImpl();
    }

    @Override
    protected MessageActivity getThis() {
        return this;
    }

    @OnClick(R.id.iv_top_left)
    public void onIvTopLeftClicked() {
        finish();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("mid", SaveLocalModel.getInstance().getMid());
        params.put("token", SaveLocalModel.getInstance().getToken());
        // This placeholder shows until an answer arrives. The time view is left untouched until a
        // successful answer fills it.
        tvContent.setText("正在加载...");
        NetVolley.getInstance(this).post("SystemMsg/getLastMsg", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                // A body that is not a JSON object makes this constructor throw JSONException out
                // of success.
                JSONObject jsonObject = new JSONObject(value);
                JSONObject datas = jsonObject.optJSONObject("datas");
                // Checked in this order: a code other than 200 shows the mark even when datas is
                // present, and only then does a missing datas show the empty text. optJSONObject
                // returns null both for a missing key and for a value that is not an object, so
                // datas sent as an array also counts as no message.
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
                // Any Volley error shows the network hint, and the time view stays as it was.
                tvContent.setText("请检查网络设置");
            }
        });
    }
}
