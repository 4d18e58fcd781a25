/*
 * Forwards load-more and item-click callbacks to static methods on VoiceListFragment, passing
 * along the fragment it was built with. Load-more calls reloadList, and a click passes the
 * adapter, view and position through unchanged.
 */
package app.player.support;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alsanex.lipsync.ui.fragment.VoiceListFragment;

public final class VoiceListListener implements LoadMoreListener, ItemClickListener
{
    public final VoiceListFragment fragment;

    public VoiceListListener(VoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        VoiceListFragment.reloadList(this.fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VoiceListFragment.onItemClick(this.fragment, baseQuickAdapter, view, position);
    }
}
