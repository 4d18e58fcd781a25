/*
 * Pages MyWorkFragment instances inside a BaseFragment: the first page shows WorkType.WORK and
 * every later page shows WorkType.DRAFT.
 */
package com.alsanex.lipsync.ui.adapter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alsanex.lipsync.constant.WorkType;
import com.alsanex.lipsync.ui.fragment.BaseFragment;
import com.alsanex.lipsync.ui.fragment.MyWorkFragment;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class WorkPagerAdapter extends FragmentStateAdapter {

    /**
     * Not checked against the number of work types; this count alone decides how many pages exist.
     */
    private final int fragmentCount;

    public static final int $stable = 0;

    public WorkPagerAdapter(int fragmentCount, BaseFragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragmentCount = fragmentCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 maps to DRAFT, so a fragmentCount of 2 gives works then
        // drafts, and a larger count repeats DRAFT pages.
        if (position == 0) {
            return MyWorkFragment.Companion.newInstance(WorkType.WORK);
        }
        return MyWorkFragment.Companion.newInstance(WorkType.DRAFT);
    }

    @Override
    public int getItemCount() {
        return fragmentCount;
    }

}
