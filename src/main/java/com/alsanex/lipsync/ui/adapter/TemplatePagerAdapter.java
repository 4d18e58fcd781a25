/*
 * Pages a fixed number of TemplatesFragment instances inside a BaseFragment and passes each page
 * its own position as its only argument.
 */
package com.alsanex.lipsync.ui.adapter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alsanex.lipsync.ui.fragment.BaseFragment;
import com.alsanex.lipsync.ui.fragment.TemplatesFragment;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class TemplatePagerAdapter extends FragmentStateAdapter {

    /**
     * Set once at construction, so the page count never changes afterwards.
     */
    private final int fragmentCount;

    public static final int $stable = 0;

    public TemplatePagerAdapter(int fragmentCount, BaseFragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragmentCount = fragmentCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // Example: a fragmentCount of 3 yields TemplatesFragment pages for positions 0, 1 and 2.
        return TemplatesFragment.Companion.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return fragmentCount;
    }

}
