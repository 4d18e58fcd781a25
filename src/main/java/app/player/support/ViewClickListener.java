/*
 * One click listener class serves three cases, chosen by type. Type 0 passes the click to
 * BannerTipManager with a Function1 and an Activity. Type 1 dispatches to the item binder of a
 * BaseBinderAdapter, and any other value dispatches to the item provider of a
 * BaseProviderMultiAdapter. The viewHolder and owner fields are cast per case, so the constructor
 * arguments must match the chosen type.
 */
package app.player.support;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alsanex.lipsync.manager.BannerTipManager;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object viewHolder;
    public final Object owner;

    public ViewClickListener(int type, Object viewHolder, Object owner) {
        this.type = type;
        this.viewHolder = viewHolder;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BannerTipManager.onBannerClick((Function1) this.viewHolder, (Activity) this.owner, view);
                return;
            case 1: {
                BaseViewHolder viewHolder = (BaseViewHolder) this.viewHolder;
                BaseBinderAdapter adapter = (BaseBinderAdapter) this.owner;
                int position = viewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to an
                // item; the click is then dropped.
                if (position != -1) {
                    // Header views come before the data, so adapter position 3 with one header
                    // maps to data index 2.
                    int bindingPosition = position - adapter.getHeaderLayoutCount();
                    BaseItemBinder binder = (BaseItemBinder) adapter.a(viewHolder.getItemViewType());
                    // getOrNull yields null for an index outside the data list or for a null item,
                    // so such clicks are ignored instead of throwing.
                    if (kotlin.collections.CollectionsKt.getOrNull(adapter.getData(), bindingPosition) != null) {
                        binder.onClick(viewHolder, view, adapter.getData().get(bindingPosition), bindingPosition);
                    }
                }
                return;
            }
            default: {
                BaseViewHolder holder = (BaseViewHolder) this.viewHolder;
                BaseProviderMultiAdapter multiAdapter = (BaseProviderMultiAdapter) this.owner;
                int adapterPosition = holder.getBindingAdapterPosition();
                // Unbound holders are skipped here in the same way as in case 1.
                if (adapterPosition != -1) {
                    int itemPosition = adapterPosition - multiAdapter.getHeaderLayoutCount();
                    int itemViewType = holder.getItemViewType();
                    BaseItemProvider provider = (BaseItemProvider) ((SparseArray) ((Lazy) multiAdapter.a).getValue()).get(itemViewType);
                    provider.onClick(holder, view, multiAdapter.getData().get(itemPosition), itemPosition);
                }
            }
        }
    }
}
