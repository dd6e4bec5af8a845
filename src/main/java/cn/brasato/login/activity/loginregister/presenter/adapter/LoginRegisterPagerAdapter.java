/*
 * Feeds a caller-built list of fragments to a ViewPager, with page i being element i of that list.
 */
package cn.brasato.login.activity.loginregister.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of LoginRegisterActivity, in the order given: login, then register.
 */
public class LoginRegisterPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;

    public LoginRegisterPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        // The caller's list is stored as is, so later changes to it change the pages.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
