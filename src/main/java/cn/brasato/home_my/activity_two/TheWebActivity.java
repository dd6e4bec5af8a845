/*
 * Shows a titled page in a WebView, taken from the launching intent's title and url extras.
 * initData enables images and JavaScript and allows mixed content on Lollipop and later. When url
 * equals a fixed marker string, the page address is instead fetched from the server: the isSales
 * extra picks which document is requested, and the address in the answer is loaded. Every load
 * goes through loadWebUrl, which accepts only http and https addresses.
 */
package cn.brasato.home_my.activity_two;

import android.content.Intent;
import android.net.Uri;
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
import cn.brasato.home_my.R;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TheWebActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_int_left;
    private WebView wv_content;
    private TextView tv_top_title;
    private String title;
    private String url;
    /**
     * Read only in the marker branch of initData, because getIntegralRules is its only user.
     */
    private boolean isSales;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the back icon, title text and WebView ids that init looks up.
        setContentView(R.layout.activity_the_doctor);

        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        url=intent.getStringExtra("url");

        init();
        initData();
    }

    private void initData() {

        tv_top_title.setText(title);
        WebSettings webSettings = wv_content.getSettings();
        // 设置WebView属性，能够执行JavaScript脚本
        webSettings.setLoadsImagesAutomatically(true); // 设置 图片
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true); // 打开 js
        webSettings.setBlockNetworkImage(false);

        // A url equal to the marker text does not open a page. It asks the server for the address
        // of the rules document, which is then loaded when the answer arrives.
        if(url.equals("规则说明")){

            isSales=getIntent().getBooleanExtra("isSales",false);
            getIntegralRules();
        }else {

            loadWebUrl(url);
        }
    }

    /**
     * Loads target only when its scheme is http or https, in any letter case. A null target
     * returns at once, and text with another scheme or no scheme is ignored without a message.
     */
    private void loadWebUrl(String target) {
        if (target == null) {
            return;
        }
        String scheme = Uri.parse(target.trim()).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            wv_content.loadUrl(target.trim());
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
    /**
     * Requests the rules document that matches isSales and loads the address returned in datas.
     */
    private  void getIntegralRules(){
        Map<String, String> map = new HashMap<>();
        String type;
        if(isSales) {
             type = "buy_ranking_introduction";
        }else{
             type = "score_ranking_introduction";
        }
        map.put("type", type);
        // The loading view is hidden first thing on success, before the answer is parsed.
        showLoding("正在加载...");
        NetVolley.getInstance(this).post("ServiceBack/getDoc", map, new NetVolley.Listener() {
            @Override
            public void success(String response) throws JSONException {
                hideTipsView();
                JSONObject jsonObject= new JSONObject(response);
                Log.i("TAG","--MyIntegralActivity--turntable--"+response);
                int code= jsonObject.optInt("code");
                if(code==200){
                    // The datas field is read as a string and parsed again. Its url goes through
                    // loadWebUrl like any intent address, so only http or https is loaded.
                    JSONObject jb= new JSONObject(jsonObject.getString("datas"));
                    loadWebUrl(jb.optString("url"));
                } else if(code==210){
                    // Codes 210 and 300 show the server's mark text; other listed codes show fixed
                    // messages, and unlisted codes show nothing.
                    showFailedMsg(jsonObject.getString("mark"));
                }else if(code==100){
                    showFailedMsg("系统繁忙，请求超时");
                }else if(code==220){
                    showFailedMsg("登录失效，请重新登录");
                }else if(code==230){
                    showFailedMsg("商品已下架或不存在");
                }else if(code==300){
                    showFailedMsg(jsonObject.getString("mark"));
                }else if(code==403){
                    showFailedMsg("权限不足");
                }else if(code==404){
                    showFailedMsg("无效请求");
                }
            }

            @Override
            public void error(VolleyError error) {
                showFailedMsg("请检查网络设置");
            }
        });
    }
}
