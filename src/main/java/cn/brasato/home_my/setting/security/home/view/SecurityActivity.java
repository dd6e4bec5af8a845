/*
 * Hosts the two password screens of the security center. A tab strip with two tabs decides which
 * of two stacked fragments is visible in one container. init() sets the header, builds the tabs,
 * adds both fragments, and then selects the tab named by the launch intent's "position" extra.
 * That order matters because selecting a tab calls showFragment(), which reads fragmentList. The
 * second tab's label depends on the locally saved pay-password status. Tab index and list index
 * are the same number, so tab i always shows fragmentList.get(i).
 */
package cn.brasato.home_my.setting.security.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.R;
import cn.brasato.home_my.setting.security.home.presenter.SecurityPresenter;
import cn.brasato.home_my.setting.security.home.presenter.SecurityPresenterImpl;
import cn.brasato.home_my.setting.security.loginpwd.view.ModifyLoginPwdFragment;
import cn.brasato.home_my.setting.security.paypwd.view.ModifyPayPwdFragment;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends BaseActivity<SecurityPresenter, SecurityActivity> implements
        SecurityView {
    @BindView(cn.brasato.home_my.R.id.tl_navigation)
    TabLayout tlNavigation;
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    /**
     * Indexed like the tabs: 0 is the login-password fragment and 1 is the pay-password fragment.
     * It stays null until initFragment() runs.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void init() {
        super.init();
        initTop();
        initNavigation();
        initFragment();
        initPosition();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(ModifyLoginPwdFragment.getInstance());
        fragmentList.add(ModifyPayPwdFragment.getInstance());
        // Both fragments are added once and afterwards only hidden or shown, so switching tabs
        // keeps each fragment and its typed input instead of recreating it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fg : fragmentList) {
            ft.add(cn.brasato.home_my.R.id.fl_container, fg);
            ft.hide(fg);
        }
        // Fragment 0 is shown up front because selecting the already selected first tab in
        // initPosition() fires onTabReselected, not onTabSelected.
        ft.show(fragmentList.get(0));
        ft.commit();
    }

    private void initPosition() {
        int position = getIntent().getIntExtra("position", 0);
        // The position must be 0 or 1, because getTabAt returns null for any other index. With 1,
        // onTabSelected fires and showFragment(1) hides fragment 0 and shows fragment 1.
        tlNavigation.getTabAt(position).select();
    }

    private void initNavigation() {
        tlNavigation.addTab(tlNavigation.newTab().setText("修改登录密码"));
        tlNavigation.addTab(tlNavigation.newTab().setText((SaveLocalModel.getInstance().getPayPwdStatus() ? "修改" :
                "设置") + "支付密码"));
        // The listener is added after both tabs, so the automatic selection of the first added tab
        // happens before it exists and does not call showFragment().
        tlNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("安全中心");
        ivTopRight.setVisibility(View.GONE);
    }

    private void showFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fg : fragmentList) {
            ft.hide(fg);
        }
        ft.show(fragmentList.get(position));
        ft.commit();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_security;
    }

    @Override
    protected SecurityPresenter getPresenter() {
        return new SecurityPresenterImpl();
    }

    @Override
    protected SecurityActivity getThis() {
        return this;
    }

    /**
     * The position is stored as the "position" extra that initPosition() reads; the one-argument
     * form passes 0.
     */
    public static void startThis(Context context, int position) {
        Intent intent = new Intent(context, SecurityActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startThis(Context context) {
        startThis(context, 0);
    }

    @OnClick(R.id.iv_top_left)
    public void onClick() {
        finish();
    }
}
