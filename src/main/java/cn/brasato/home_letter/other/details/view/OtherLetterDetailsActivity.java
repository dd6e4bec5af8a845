/*
 * Shows one letter in full from values handed over in the launching intent. startThis packs the
 * top title, title, time, content URL and image URL into extras, and init reads them back to fill
 * the header, the text views, a JavaScript-enabled WebView and an image loaded through Glide. No
 * network request goes through the presenter, and the close button simply finishes the activity.
 */
package cn.brasato.home_letter.other.details.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_letter.R;
import cn.brasato.home_letter.other.details.presenter.OtherLetterDetailsPresenter;
import cn.brasato.home_letter.other.details.presenter.OtherLetterDetailsPresenterImpl;

import com.bumptech.glide.Glide;

public class OtherLetterDetailsActivity extends BaseActivity<OtherLetterDetailsPresenter, OtherLetterDetailsActivity> implements OtherLetterDetailsView {
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    protected void init() {
        super.init();
        initTop();
        initContent();
    }

    private void initContent() {
        // Each key read here must match the key written in startThis; a missing extra makes
        // getStringExtra return null.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTime.setText(getIntent().getStringExtra("time"));
        wvContent.getSettings().setJavaScriptEnabled(true);//启用js
        wvContent.loadUrl(getIntent().getStringExtra("contentUrl"));
        // The default banner placeholder shows until the image at imageUrl arrives, which then
        // cross-fades in.
        Glide.with(getThis())
                .load(getIntent().getStringExtra("imageUrl"))
                .placeholder(R.mipmap.img_default_banner)
                .crossFade()
                .into(ivContent);
    }

    private void initTop() {
        tvTopTitle.setText(getIntent().getStringExtra("topTitle"));
        // The top-right icon is hidden because this screen gives it no action.
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_other_details;
    }

    @Override
    protected OtherLetterDetailsPresenter getPresenter() {
        return new OtherLetterDetailsPresenterImpl();
    }

    @Override
    protected OtherLetterDetailsActivity getThis() {
        return this;
    }

    /**
     * Writes the five extras under the keys that initTop and initContent read, then starts the
     * activity from the given context.
     */
    public static void startThis(Context context, String topTitle, String title, String time, String contentUrl, String imageUrl) {
        Intent intent = new Intent(context, OtherLetterDetailsActivity.class);
        intent.putExtra("topTitle", topTitle);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("contentUrl", contentUrl);
        context.startActivity(intent);
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

}
