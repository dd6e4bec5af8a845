/*
 * Shows one points product passed in by the caller. Its detail page loads in a WebView, and the
 * submit button checks whether the member may exchange the product before opening the address
 * screen. The launching intent must carry the product as a Parcelable extra under "Product"; the
 * WebView URL and the submit checks both read it.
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
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity_two.Product;
import cn.brasato.shop.address.home.view.AddressShowActivity;

/**
 * 描述：商品详情
 */
public class IntegralPayDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_int_left;
    private WebView wv_content;
    private Product product;
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_pay_details);
        // Read before init and initData, because initData loads the product's detail URL right
        // away.
        product = getIntent().getParcelableExtra("Product");
        init();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // JavaScript and automatic image loading are turned on so the remote detail page renders
        // with its scripts and pictures.
        WebSettings settings = wv_content.getSettings();
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android版本5.0以上的加上此行并设置填MIXED_CONTENT_ALWAYS_ALLOW
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true); //支持 javascript
        settings.setBlockNetworkImage(false);
        // getDetail holds the URL of the product's detail page.
        wv_content.loadUrl(product.getDetail());
    }

    /**
     * 初始化控件(仅在本Activity中使用的控件)
     */
    private void init() {
        iv_int_left = (ImageView) findViewById(R.id.iv_int_left);
        iv_int_left.setOnClickListener(this);
        wv_content = (WebView) findViewById(R.id.wv_content);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_int_left) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Privilege "2" requires the member to be identified; any other privilege value goes
            // straight to the exchange.
            if (product.getPrivilege().equals("2")) {//购买权限
                //是否认证
                if (!SaveLocalModel.getInstance().getIdentification()) {
                    showFailedMsg("您没有权限兑换此商品");
                } else {
                    submit();
                }
            } else {
                submit();
            }
        }
    }

    /**
     * 确认兑换
     */
    private void submit() {
        // The flag tells the address screen it was opened from a points exchange, and the
        // product's shop_id is passed along with it.
        Intent intent = new Intent(this, AddressShowActivity.class);
        intent.putExtra("isIntegralPayDetails", true);
        intent.putExtra("shop_id", product.getShop_id());
        startActivity(intent);
    }
}
