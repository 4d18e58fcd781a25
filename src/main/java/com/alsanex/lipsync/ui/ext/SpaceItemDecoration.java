/*
 * Sets the gaps around each RecyclerView item so items are evenly spaced. For grid and
 * staggered-grid layouts it splits one space value across the columns of a row and adds a bottom
 * gap. For linear layouts it puts half a space on each side of a neighbour and treats the first
 * and last items apart. RecyclerView calls getItemOffsets for each child, and that method reads
 * only the two final ints.
 */
package com.alsanex.lipsync.ui.ext;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**********************************************************
 * @Description: 多个item之间的间距
 *********************************************************/
@StabilityInferred(parameters = 0)
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    
    /**
     * Gap between items, in the same pixel units as the Rect offsets.
     */
    private final int space;
    /**
     * Bottom gap for grid rows; 0 means the grid uses space instead.
     */
    private final int bottomSpace;
    
    public SpaceItemDecoration(int space) {
        this(space, 0);
    }

    public SpaceItemDecoration(int mSpace, int mBottomSpace) {
        super();
        this.space = mSpace;
        this.bottomSpace = mBottomSpace;
    }
    
    public SpaceItemDecoration(int space, int bottomSpace, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces bottomSpace with its default of 0; the marker argument is
        // ignored.
        this(space, (mask & 2) != 0 ? 0 : bottomSpace);
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = 0;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            int spanCount = 1;
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            // Every item counts as one span wide, so the column is simply the position modulo the
            // span count.
            int column = position % spanCount;
            // With space 30 and 3 columns, the columns get left/right of 0/20, 10/10 and 20/0, so
            // each gap between neighbours adds up to 30 and the outer edges get none.
            outRect.left = (column * this.space) / spanCount;
            outRect.right = this.space - (((column + 1) * this.space) / spanCount);
            // A nonzero bottomSpace overrides the default row gap of space.
            outRect.bottom = this.bottomSpace != 0 ? this.bottomSpace : this.space;
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL.
            if (((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                // The first item gets no left gap and the last no right gap, so each inner gap is
                // two halves of space and the ends are flush.
                outRect.left = position == 0 ? 0 : this.space / 2;
                outRect.right = position == itemCount - 1 ? 0 : this.space / 2;
            } else {
                // Vertically, the list's top and bottom get a full space and each inner gap is
                // again two halves.
                outRect.top = position == 0 ? this.space : this.space / 2;
                outRect.bottom = position == itemCount - 1 ? this.space : this.space / 2;
            }
        }
    }
    
}
