/*
 * Shows a titled page in a WebView. startThis puts the title and address into the Intent, and
 * onCreate reads them back to set the header text and load the page with JavaScript enabled. The
 * top-right icon is hidden, the status bar is tinted, and the back icon closes the screen.
 */
package cn.brasato.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.R;

import com.zhy.autolayout.AutoLayoutActivity;

import qiu.niorgai.StatusBarCompat;

public class WebPage extends AutoLayoutActivity {

    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        // Binding must come before init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTop();
        initContent();
    }

    private void initContent() {
        WebSettings webSettings = wvContent.getSettings();
        // JavaScript is enabled before loadUrl so scripts on the first page run.
        webSettings.setJavaScriptEnabled(true);
        wvContent.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initTop() {
        tvTopTitle.setText(getIntent().getStringExtra("title"));
        ivTopRight.setVisibility(View.GONE);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#08d66d"));
    }

    /**
     * The keys title and url must match those read in initTop and initContent.
     */
    public static void startThis(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPage.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }
}
