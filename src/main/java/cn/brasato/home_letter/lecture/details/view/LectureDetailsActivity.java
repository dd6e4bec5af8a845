/*
 * Shows one lecture's detail page, with a title, a time, an optional video player and a WebView
 * for the body. Every field on screen is read from the launching Intent's extras. Either the
 * caller fills those extras through one of the startThis overloads, or only an id is passed, the
 * presenter fetches the lecture, and getDataSuccess copies its fields into the same extras before
 * rendering. The player is released when the page pauses and gets the first chance to handle a
 * back press.
 */
package cn.brasato.home_letter.lecture.details.view;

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
import cn.brasato.home_letter.entity.LectureInfo;
import cn.brasato.home_letter.lecture.details.presenter.LectureDetailsPresenter;
import cn.brasato.home_letter.lecture.details.presenter.LectureDetailsPresenterImpl;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Describe:名师讲堂详情页
 */
public class LectureDetailsActivity extends BaseActivity<LectureDetailsPresenter, LectureDetailsActivity> implements LectureDetailsView {

    @BindView(R.id.video_content)
    JCVideoPlayerStandard videoContent;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @Override
    protected void init() {
        super.init();
        initTop();
        // Picks between the two launch modes. A non-empty id means the content is fetched first
        // and rendered later by getDataSuccess, with a loading view shown meanwhile; a missing or
        // empty id renders straight from the extras the caller supplied.
        if (getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
            presenter.getData(getIntent().getStringExtra("id"));
            showLoding("");
        } else {
            initContent();
        }
    }

    /**
     * Sets up the player with the videoUrl extra and loads the placeHolder extra into its
     * thumbnail through Glide. It reads only extras, so they must be filled before it runs.
     */
    private void initVideo() {
        if (videoContent != null) {
            videoContent.setUp(getIntent().getStringExtra("videoUrl")
                    , 0, "");
        }
        //load封面图
        Glide.with(getThis())//
                .load(getIntent().getStringExtra("placeHolder"))//
                .crossFade()//
                .into(videoContent.thumbImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback once the page leaves the foreground.
        if (videoContent != null) videoContent.release();
    }

    @Override
    public void onBackPressed() {
        if (videoContent != null) {
            // The activity only closes when backPress returns false, that is, when the player did
            // not consume the press itself.
            if (JCVideoPlayerStandard.backPress()) return;
        }
        super.onBackPressed();
    }

    private void initContent() {
        // isHome defaults to false, so both the direct video launch and the id launch take the
        // else branch and show the player. Only the isHome overload called with true hides the
        // player and uses the caller's top title.
        if (getIntent().getBooleanExtra("isHome", false)) {
            tvTopTitle.setText(getIntent().getStringExtra("title_top"));
            videoContent.setVisibility(View.GONE);
        } else {
            tvTopTitle.setText("热点视频详情");
            videoContent.setVisibility(View.VISIBLE);
            initVideo();
        }
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTime.setText(getIntent().getStringExtra("time"));
        // JavaScript is enabled before loadUrl so the setting applies to the page being loaded.
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.loadUrl(getIntent().getStringExtra("contentUrl"));
    }

    private void initTop() {
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lecture_details;
    }

    @Override
    protected LectureDetailsPresenter getPresenter() {
        return new LectureDetailsPresenterImpl();
    }

    @Override
    protected LectureDetailsActivity getThis() {
        return this;
    }

    //热点视频详情
    public static void startThis(Context context, String title, String time, String contentUrl, String videoUrl, String placeHolder) {
        Intent intent = new Intent(context, LectureDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("placeHolder", placeHolder);
        context.startActivity(intent);
    }

    /**
     * Launch without a video: videoUrl is stored as an empty string rather than left absent, and
     * isHome decides whether the player is hidden.
     */
    public static void startThis(Context context, boolean isHome, String title_top, String title, String time, String contentUrl, String placeHolder) {
        Intent intent = new Intent(context, LectureDetailsActivity.class);
        intent.putExtra("isHome", isHome);
        intent.putExtra("title_top", title_top);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("videoUrl", "");
        intent.putExtra("placeHolder", placeHolder);
        context.startActivity(intent);
    }

    // 只传id，详情由接口加载
    public static void startThis(Context context, String id) {
        // Only the id is set, so init defers all rendering until the presenter reports back.
        Intent intent = new Intent(context, LectureDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getDataSuccess(LectureInfo lectureInfo) {
        // Hides the loading view that init showed for the id launch.
        hideTipsView();
        // Writing the fetched fields into this activity's own Intent lets initContent and
        // initVideo, which read only extras, display them unchanged.
        getIntent().putExtra("title", lectureInfo.getTitle());
        getIntent().putExtra("time", lectureInfo.getCreate_time());
        getIntent().putExtra("contentUrl", lectureInfo.getWeb_url());
        getIntent().putExtra("videoUrl", lectureInfo.getVideo());
        getIntent().putExtra("placeHolder", lectureInfo.getCover());
        initContent();
        initVideo();
    }
}
