/*
 * Pages the guide fragments in the given order, reusing LoginRegisterPagerAdapter's paging
 * unchanged; only a constructor is added, and it passes both arguments straight through.
 */
package cn.brasato.welcome.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.brasato.login.activity.loginregister.presenter.adapter.LoginRegisterPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页的页面适配器：与登录注册页的相同，按给定顺序显示
 */
public class GuidFragmentAdapter extends LoginRegisterPagerAdapter {

    public GuidFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
