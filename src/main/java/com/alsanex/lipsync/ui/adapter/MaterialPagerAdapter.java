/*
 * Supplies ViewPager2 pages to a dialog fragment, one page per MaterialTabInfo category. The type
 * string fixed at construction decides whether every page is a DigitalListFragment or a
 * VoiceListFragment, and each page is created from the id of the category at its position.
 */
package com.alsanex.lipsync.ui.adapter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alsanex.lipsync.constant.MaterialType;
import com.alsanex.lipsync.entity.MaterialTabInfo;
import com.alsanex.lipsync.ui.fragment.BaseDialogFragment;
import com.alsanex.lipsync.ui.fragment.DigitalListFragment;
import com.alsanex.lipsync.ui.fragment.VoiceListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class MaterialPagerAdapter extends FragmentStateAdapter {

    private final List<MaterialTabInfo> cateList;
    private final String type;
    /**
     * Passed on only to voice pages; human pages ignore it.
     */
    private final String materialNo;

    public static final int $stable = 8;

    /**
     * cateList is stored as given, not copied, so the page count and category ids are read from it
     * on each call.
     */
    public MaterialPagerAdapter(List<MaterialTabInfo> cateList, String type, String materialNo, BaseDialogFragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(cateList, "cateList");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(materialNo, "materialNo");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.cateList = cateList;
        this.type = type;
        this.materialNo = materialNo;

    }

    @Override
    public int getItemCount() {
        return cateList.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Types are compared with areEqual, so a type matching neither HUMAN nor VOICE yields a
        // blank Fragment at every position instead of an error.
        if (Intrinsics.areEqual(type, MaterialType.HUMAN.getType())) {
            return DigitalListFragment.Companion.newInstance(cateList.get(position).getId());
        } else if (Intrinsics.areEqual(type, MaterialType.VOICE.getType())) {
            return VoiceListFragment.Companion.newInstance(cateList.get(position).getId(), materialNo);
        }
        return new Fragment();
    }
}
