/*
 * Adapts a list of ready-made fragments to a ViewPager2. The page count is the size of the public
 * fragments list, and each page returns the stored instance at that position. Callers fill the
 * list themselves and must notify the adapter when it changes.
 */
package com.lanlelin.container.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CysFragmentStateAdapter<T extends Fragment> extends FragmentStateAdapter {

    public final ArrayList<T> fragments = new ArrayList<>();

    public CysFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int pos) {
        // Returns the same instance on every call, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return fragments.get(pos);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }


    @CallSuper
    @Override
    public final void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Keeps the holder out of the RecyclerView pool, so a page's holder is not reused for
        // another position.
        holder.setIsRecyclable(false);
    }
}
