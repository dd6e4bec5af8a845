/*
 * Builds a pager of image pages. getItem makes a fresh ImageFragment for a position and hands it
 * that list entry under the "url" argument. ImageFragment reads that argument back and loads the
 * picture with Glide. The page count is the list's size.
 */
package cn.brasato.home_community.imagewatch.presenter.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per picture URL.
 */
public class ImageWatchAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept as the same list the caller passed in; the pager reads its size and its entries when it
     * needs them.
     */
    private final ArrayList<String> imageList;

    public ImageWatchAdapter(FragmentManager fm, ArrayList<String> imageList) {
        super(fm);
        this.imageList = imageList;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The key "url" must match the one read back in onCreateView.
        args.putString("url", imageList.get(position));
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    /** A picture fitted to the screen. */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built in code with no layout, and it needs the arguments that getItem
            // sets.
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(getArguments().getString("url")).into(imageView);
            return imageView;
        }
    }
}
