/*
 * Shows a titled WebView page for a URL passed in the intent. onCreate reads the title and url
 * extras, then initData configures the WebView and either loads the url directly or, when url is
 * the marker text 规则说明, asks ServiceBack/getDoc for a rules document and loads the URL it returns.
 * The isSales extra chooses between the purchase-ranking and the score-ranking explanation.
 */
package cn.brasato.index.activity_two;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.index.R;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TheDoctorActivity extends BaseActivity implements View.OnClickListener {


    private String url;
    private String title;
    private TextView tv_top_title; //标题
    private ImageView iv_int_left; //返回
    private WebView wv_content;
    /**
     * Read only when the url extra is the rules marker.
     */
    private boolean isSales;//是否为购买排行说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_doctor);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        init();
        initData();
    }

    private void initData() {
        tv_top_title.setText(title);
        WebSettings setting = wv_content.getSettings();
        //开启图片自动加载
        setting.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists from Lollipop on; ALWAYS_ALLOW lets an HTTPS page load HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //加载js脚本
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        // In this case the url extra is a marker rather than an address, and the real URL is
        // fetched from the server instead.
        if (url.equals("规则说明")) {
            isSales = getIntent().getBooleanExtra("isSales", false);
            getIntegralRules();
        } else {
            wv_content.loadUrl(url);
        }
    }

    private void init() {
        iv_int_left = (ImageView) findViewById(R.id.iv_int_left);
        iv_int_left.setOnClickListener(this);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        wv_content = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_int_left) {
            finish();
        }
    }

    private void getIntegralRules() {
        Map<String, String> params = new HashMap<>();
        String type;
        // Purchase-ranking explanation when isSales is true, score-ranking otherwise; the extra
        // defaults to false.
        if (isSales) {
            type = "buy_ranking_introduction";
        } else {
            type = "score_ranking_introduction";
        }
        params.put("type", type);
        // The loading tip is hidden on success, before the response is parsed.
        showLoding("正在加载...");
        NetVolley.getInstance(this).post("ServiceBack/getDoc", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                hideTipsView();
                JSONObject jsonObject = new JSONObject(value);
                Log.i("TAG", "--MyIntegralActivity--turntable--" + value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    // datas comes back as a string holding a JSON object, and its url field is
                    // what the WebView loads.
                    JSONObject jb = new JSONObject(jsonObject.getString("datas"));
                    wv_content.loadUrl(jb.optString("url"));
                } else if (code == 210 ) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220 ) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300 ) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg("权限不足");
                } else if (code == 404) {
                    showFailedMsg("无效请求");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // A network failure only shows a message and loads nothing into the WebView.
                showFailedMsg("请检查网络设置");
            }
        });
    }
}
