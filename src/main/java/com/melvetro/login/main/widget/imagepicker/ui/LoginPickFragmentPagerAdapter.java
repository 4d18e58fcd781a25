package com.melvetro.login.main.widget.imagepicker.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * One picker page per media type.
 */
public class LoginPickFragmentPagerAdapter extends FragmentStateAdapter {
    private final List<LoginMultiImagePickerFragment> fragments;

    public LoginPickFragmentPagerAdapter(FragmentActivity activity, List<LoginMultiImagePickerFragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
