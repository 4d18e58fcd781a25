/*
 * Gives a ViewPager2 in a BaseActivity one SubtitlesLibraryFragment per category, each built from
 * the id of the category at the same index.
 */
package com.alsanex.lipsync.ui.adapter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alsanex.lipsync.entity.MaterialTabInfo;
import com.alsanex.lipsync.ui.activity.BaseActivity;
import com.alsanex.lipsync.ui.fragment.SubtitlesLibraryFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SubtitlesPagerAdapter extends FragmentStateAdapter {

    private final List<MaterialTabInfo> cateList;

    public static final int $stable = 8;

    public SubtitlesPagerAdapter(List<MaterialTabInfo> cateList, BaseActivity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(cateList, "cateList");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The list is kept as given, not copied.
        this.cateList = cateList;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position indexes cateList directly, so it must stay below cateList.size().
        return  SubtitlesLibraryFragment.Companion.newInstance(cateList.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

}
