/*
 * Shows the first-run guide as three swipeable pages, each a GuidFragment with its own background
 * image. init builds the page list and hands it, with the support fragment manager, to
 * GuidFragmentAdapter. It then binds the circle indicator to the pager so the indicator follows
 * the current page. A page-change listener makes the start button visible only when the last page
 * is selected.
 */
package cn.brasato.welcome.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.circleindicator.CircleIndicator;
import cn.brasato.noneedle.R;
import cn.brasato.welcome.presenter.GuidPresenter;
import cn.brasato.welcome.presenter.GuidPresenterImpl;
import cn.brasato.welcome.presenter.adapter.GuidFragmentAdapter;

import java.util.ArrayList;

/**
 * 引导页Activity
 */
public class GuidActivity extends BaseActivity<GuidPresenter,GuidActivity> implements GuidView {

    @BindView(cn.brasato.home.R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ci_indicator)
    CircleIndicator ciIndicator;
    /**
     * Kept as a field so the page listener can read its count and its items.
     */
    private GuidFragmentAdapter adapter;

    @Override
    protected int getLayoutID() {
        return cn.brasato.welcome.R.layout.activity_guid;
    }

    @Override
    protected void init() {
        super.init();
        initViewPager();
    }

    private void initViewPager(){
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // getFragment makes a new instance on each call, so each page carries its own background
        // id; setBackgroudSrcId returns the fragment, which allows the chained add.
        fragmentList.add(GuidFragment.getFragment().setBackgroudSrcId(cn.brasato.welcome.R.mipmap.guid_1));
        fragmentList.add(GuidFragment.getFragment().setBackgroudSrcId(cn.brasato.welcome.R.mipmap.guid_2));
        fragmentList.add(GuidFragment.getFragment().setBackgroudSrcId(cn.brasato.welcome.R.mipmap.guid_3));
        adapter = new GuidFragmentAdapter(getSupportFragmentManager(),fragmentList);
        vpContent.setAdapter(adapter);
        ciIndicator.setViewPager(vpContent);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // With three pages, getCount()-1 is 2, so only the third page gets its button
                // shown.
                if (position == adapter.getCount()-1){
                    GuidFragment item = (GuidFragment) adapter.getItem(position);
                    item.showButton();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected GuidPresenter getPresenter() {
        return new GuidPresenterImpl();
    }

    @Override
    protected GuidActivity getThis() {
        return this;
    }

}
