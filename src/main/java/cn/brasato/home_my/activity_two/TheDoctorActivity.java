/*
 * Shows a web page given by two Intent extras: it puts the title extra in the top bar and loads
 * the url extra in a WebView. It enables automatic image loading and JavaScript, and on Lollipop
 * and later it allows mixed content; the back arrow closes the screen.
 */
package cn.brasato.home_my.activity_two;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.home_my.R;

/**
 * 以网页显示传入的标题和地址
 */
public class TheDoctorActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_int_left;
    private TextView tv_top_title;
    private WebView wv_content;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_doctor);
        Intent intent = getIntent();
        // Both extras are read before init and initData, which use them to set the bar text and
        // load the page.
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        init();
        initData();
    }

    private void initData() {
        tv_top_title.setText(title);
        WebSettings setting = wv_content.getSettings();
        // 自动加载图片
        setting.setLoadsImagesAutomatically(true);
        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS page load HTTP resources; the setting only
            // exists from API 21.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置可以执行JavaScript脚本
        setting.setJavaScriptEnabled(true);
        // Combined with automatic image loading above, network images are loaded along with the
        // page.
        setting.setBlockNetworkImage(false);
        wv_content.loadUrl(url);
    }

    private void init() {
        iv_int_left = (ImageView) findViewById(R.id.iv_int_left);
        iv_int_left.setOnClickListener(this);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        wv_content = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_int_left) {
            finish();
        }
    }
}
