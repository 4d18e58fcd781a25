/*
 * Holds a list of Block regions and derives new views of them through a RegionMapper. topBlocks
 * sorts the blocks, maps each one's bounds and value with mapRect, and keeps at most count
 * results. transform sends all four corners of each block through mapPoint and keeps their
 * bounding box, so a rotated or skewed mapping still yields an axis-aligned rectangle. Each result
 * is wrapped in a new BoundsList.
 */
package app.player.support;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BoundsList {
    public final ArrayList blocks;

    public BoundsList(ArrayList blocks) {
        this.blocks = blocks;
    }

    public final List topBlocks(int count, RegionMapper regionMapper) {
        ArrayList list = new ArrayList();
        ArrayList blocks = this.blocks;
        // Sorts this.blocks itself, not a copy, by Block's natural ordering, so the stored order
        // stays changed after the call.
        Collections.sort(blocks);
        Iterator itr = blocks.iterator();

        while (itr.hasNext()) {
            Object element = itr.next();
            Block block = (Block) element;
            list.add(regionMapper.mapRect(block.bounds, block.value));
        }

        // With 5 mapped blocks and count 3 the first three are returned; a count above the size
        // returns all; a negative count makes subList throw IndexOutOfBoundsException.
        return list.subList(0, Math.min(count, list.size()));
    }

    /**
     * 用 mapRegion 映射每个区域的四个角，返回包含新边界的列表
     */
    public final BoundsList transform(RegionMapper mapRegion) {
        final ArrayList dest = new ArrayList();
        for (Object element : this.blocks) {
            final Block restoreRegion = (Block) element;
            // Starts as an inverted rectangle (left and top at the largest float, right and bottom
            // at the smallest), so the first corner passed to include sets the extent.
            RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
            PointF corner = new PointF();
            RectF source = restoreRegion.bounds;
            // Each mapped point is reused as the input for the next corner.
            corner.set(source.left, source.top);
            PointF mapped = mapRegion.mapPoint(corner);
            Block.include(bounds, mapped);
            mapped.set(source.right, source.top);
            PointF mapped1 = mapRegion.mapPoint(mapped);
            Block.include(bounds, mapped1);
            mapped1.set(source.right, source.bottom);
            PointF mapped2 = mapRegion.mapPoint(mapped1);
            Block.include(bounds, mapped2);
            mapped2.set(source.left, source.bottom);
            Block.include(bounds, mapRegion.mapPoint(mapped2));
            // Only the bounds change; the block's value is carried over as it is.
            dest.add(new Block(bounds, restoreRegion.value));
        }

        return new BoundsList(dest);
    }
}
