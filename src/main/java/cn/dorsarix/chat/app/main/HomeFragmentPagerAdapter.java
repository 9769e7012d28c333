/*
 * Feeds a ViewPager from a list of fragments handed in by the caller, one page per list entry.
 */
package cn.dorsarix.chat.app.main;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public HomeFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so later changes to it show up once the pager is told the
        // data changed.
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields 0 pages, so getItem is never asked for a position.
        return mFragments != null ? mFragments.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no fragment states are saved for the pager to restore later.
        return null;
    }
}
