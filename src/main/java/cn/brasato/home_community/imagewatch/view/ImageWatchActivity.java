/*
 * Shows a list of image strings in a swipeable pager with a 1-based "current/total" counter above
 * it, opened at a chosen page. startThis puts the start index and the list into the Intent under
 * "pisition" and "imageList". init reads them back through initContent, which sets the counter,
 * gives the list to ImageWatchAdapter, jumps to the start page, and then updates the counter
 * whenever a page is selected.
 */
package cn.brasato.home_community.imagewatch.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.home_community.R;
import cn.brasato.home_community.imagewatch.presenter.ImageWatchPresenter;
import cn.brasato.home_community.imagewatch.presenter.ImageWatchPresenterImpl;
import cn.brasato.home_community.imagewatch.presenter.adapter.ImageWatchAdapter;

import java.util.ArrayList;

public class ImageWatchActivity extends BaseActivity<ImageWatchPresenter, ImageWatchActivity> implements ImageWatchView {
    @BindView(R.id.tv_tips)
    TextView                   tvTips;
    @BindView(R.id.vp_image)
    ViewPager                  vpImage;
    /**
     * Page count kept from the list so the page listener can build the counter text on its own.
     */
    private int total = 0;
    @Override
    protected void init() {
        super.init();
        initContent();
    }

    private void initContent() {
        // This key must match the one startThis writes; if the extra is absent, the pager starts
        // at page 0.
        int position = getIntent().getIntExtra("pisition", 0);
        ArrayList<String> imageList = getIntent().getStringArrayListExtra("imageList");
        // The counter is 1-based, so index 2 of a 5-item list shows "3/5".
        tvTips.setText(position+1+"/"+imageList.size());

        vpImage.setAdapter(new ImageWatchAdapter(getSupportFragmentManager(), imageList));
        total=imageList.size();
        // Passing false jumps without the scroll animation; the listener is added afterwards, so
        // the counter for this first page comes from the text set above.
        vpImage.setCurrentItem(position,false);
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvTips.setText(position+1+"/"+total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_image_watch;
    }

    @Override
    protected ImageWatchPresenter getPresenter() {
        return new ImageWatchPresenterImpl();
    }

    @Override
    protected ImageWatchActivity getThis() {
        return this;
    }

    /**
     * position is the index of the first image to show and should lie within imageList.
     */
    public static void startThis(Context context,int position,ArrayList<String> imageList) {
        Intent intent = new Intent(context, ImageWatchActivity.class);
        intent.putExtra("pisition",position);
        intent.putStringArrayListExtra("imageList",imageList);
        context.startActivity(intent);
    }
}
