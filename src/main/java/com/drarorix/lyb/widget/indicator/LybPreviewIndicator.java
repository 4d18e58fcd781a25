/*
 * Draws a row or column of page dots, with one filled dot marking the current page, sized from a
 * radius and a spacing read from dimension resources. Measuring reserves room for every one of
 * pageCount dots, while drawing caps the visible dots at maxCircle when limitCircle is on and maps
 * the current item onto one of those slots. Nothing is drawn until a ViewPager2 is bound through
 * setView, and setCurrentItem throws without one. The current item is saved to and restored from a
 * SavedState parcel, which SavedStateCreator rebuilds.
 */
package com.drarorix.lyb.widget.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.drarorix.feedback.R;

import app.player.support.ParcelConstructorTag;

public class LybPreviewIndicator extends View {

    public final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPager2 viewPager;

    public int currentItem;
    /**
     * Used instead of currentItem for the filled dot when snap is on; only state restore sets it,
     * to the restored current item.
     */
    public int pendingItem;
    /**
     * Number of pages the dots stand for; setPageCount changes it without redrawing or relayout,
     * so a later invalidate or layout is needed before it shows.
     */
    public int pageCount = 5;
    public boolean centered;
    public boolean snap;
    public float radius;
    public float spacing;
    /**
     * Either LinearLayout.HORIZONTAL or VERTICAL; setOrientation rejects any other value.
     */
    public int orientation;
    public boolean limitCircle;
    /**
     * Largest number of dots drawn when limitCircle is on; zero or less turns the cap off in
     * onDraw.
     */
    public int maxCircle;
    public LybPreviewIndicator(Context context) {
        this(context, null);
    }

    public LybPreviewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LybPreviewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor the constructor returns here, so the paints keep their default
        // colors and radius and spacing stay zero.
        if (isInEditMode()) {
            return;
        }

        Resources resources = getResources();

        centered = true;
        orientation = LinearLayout.HORIZONTAL;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.parseColor("#33ffffff"));

        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.parseColor("#33ffffff"));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#ffffff"));

        // Dimension offsets are truncated to whole pixels before being stored as floats.
        radius = resources.getDimensionPixelOffset(R.dimen.lyb_preview_indicator_radius);
        spacing = resources.getDimensionPixelOffset(R.dimen.lyb_preview_indicator_space);

        snap = false;
        limitCircle = true;
        maxCircle = 10;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getMaxCircle() {
        return maxCircle;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    /**
     * Returns the spec size as is under EXACTLY or while no pager is bound; otherwise it fits
     * every page dot, not the capped count that is drawn, plus padding and one spare pixel, e.g. 5
     * pages, radius 4, spacing 6 and no padding give 5*8 + 4*6 + 1 = 65, then clipped to the spec
     * size under AT_MOST.
     */
    public final int measureWidth(int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            return specSize;
        }

        //noinspection ConstantConditions
        final int count = pageCount;
        final float pageWidth = 2 * radius;
        int result = (int) (getPaddingLeft() + getPaddingRight()
                + (count * pageWidth) + (count - 1) * spacing + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * Thickness is one dot diameter plus padding and a spare pixel, e.g. radius 4 and no padding
     * give 9; unlike the width, it does not wait for a bound pager.
     */
    public final int measureHeight(int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        float height = 2 * radius;
        int result = (int) (getPaddingTop() + getPaddingBottom() + height + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }

        int count = pageCount;
        if (count == 0) {
            return;
        }

        // An item past the end is clamped to the last page; setCurrentItem invalidates, so the
        // dots are drawn on the next pass instead of this one.
        if (currentItem >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // Caps the dot count, e.g. 15 pages with maxCircle 10 draws 10 dots.
        if (limitCircle && maxCircle > 0 && count > maxCircle) {
            count = maxCircle;
        }

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        // The long axis runs along the dots and the short axis across them, so one set of math
        // serves both orientations, with x and y swapped when drawing.
        if (orientation == LinearLayout.HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        final float radius = this.radius;
        final float spacing = this.spacing;
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Centering adds half the free space, e.g. width 100, no padding, 5 dots of radius 4
            // and spacing 6 give (100 - 40 - 24) / 2 = 18, so the first center sits at 22 and the
            // rest follow every 14 pixels up to 78.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) - count * 2 * radius - (count - 1) * spacing) / 2.0f;
        }

        float strokeWidth = strokePaint.getStrokeWidth();
        float radiusWidth = radius;
        // With a positive stroke width the page dot is drawn at the radius minus half the stroke,
        // e.g. radius 4 and stroke 2 give 3.
        if (strokeWidth > 0) {
            radiusWidth -= strokePaint.getStrokeWidth() / 2.0f;
        }

        // Draw stroked circles
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float dx = longOffset + (iLoop * (2 * this.radius + spacing)) + 0;
            float dy = shortOffset;
            // A fully transparent page paint skips the page dot.
            if (pagePaint.getAlpha() > 0) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    canvas.drawCircle(dx, dy, radiusWidth, pagePaint);
                } else {
                    // Vertical layout swaps the arguments so the long offset becomes y.
                    canvas.drawCircle(dy, dx, radiusWidth, pagePaint);
                }
            }
            if (strokeWidth > 0 || Math.abs(radiusWidth - this.radius) < 0.00001f) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    canvas.drawCircle(dx, dy, this.radius, strokePaint);
                } else {
                    canvas.drawCircle(dy, dx, this.radius, strokePaint);
                }
            }
        }

        // Draw the filled circle for the current item
        final int item = snap ? pendingItem : currentItem;
        float cx = item * (2 * this.radius + spacing);
        // When capped, the item wraps onto the visible slots, e.g. item 12 with maxCircle 10 lands
        // in slot 2 before the cases below adjust it.
        if (limitCircle && maxCircle > 0) {
            cx = item % maxCircle * (2 * this.radius + spacing);
        }
        float addCx = 0;
        // With at least 3 slots and more pages than slots, the last page takes the last slot, the
        // second to last takes the slot before it, and pages from maxCircle - 2 up to those stay
        // on slot maxCircle - 2; e.g. 15 pages with maxCircle 10 put items 0 to 7 on their own
        // slot, items 8 to 13 on slot 8 and item 14 on slot 9.
        if (limitCircle && maxCircle >= 3) {
            final int total = getPageCount();
            if (total > maxCircle && item == total - 1) {
                addCx = maxCircle - 1;
                cx = addCx * (2 * this.radius + spacing);
            }else if (total > maxCircle && item == total - 2) {
                addCx = maxCircle - 1;
                int interval = -1;
                cx = addCx * (2 * this.radius + spacing) + interval * (2 * this.radius + spacing);
            }else if (total > maxCircle && item >= maxCircle - 2 && item < total - 2) {
                addCx = maxCircle - 2;
                cx = addCx * (2 * this.radius + spacing);
            } else {
                // addCx is still zero on this path, so cx keeps the wrapped slot computed above.
                if (limitCircle) {
                    if (maxCircle > 0 && item != 0 && (item + 1) % maxCircle == 0) {
                        int interval = 1 - maxCircle;
                        addCx *= interval;
                    }
                }
                cx += addCx * (2 * this.radius + spacing);
            }

        }else {
            // Without a cap of at least 3, addCx also stays zero, so cx is the item's plain slot,
            // or its wrapped slot when limitCircle is on with maxCircle 1 or 2.
            if (!snap) {
                if (limitCircle) {
                    if (maxCircle > 0 && currentItem != 0 && (currentItem + 1) % maxCircle == 0) {
                        int interval = 1 - maxCircle;
                        addCx *= interval;
                    }
                }
            }
            cx += addCx * (2 * this.radius + spacing);
        }

        // The filled dot uses the full radius and sits on the same grid as the page dots.
        float dx = longOffset + cx;
        float dy = shortOffset;
        if (orientation == LinearLayout.HORIZONTAL) {
            canvas.drawCircle(dx, dy, this.radius, fillPaint);
        } else {
            canvas.drawCircle(dy, dx, this.radius, fillPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height specs are swapped for vertical layouts so that measureWidth always
        // measures along the dots.
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState; any other Parcelable fails the
        // cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        currentItem = savedState.savedItem;
        // pendingItem is resynced so that an indicator with snap on also shows the restored page.
        pendingItem = currentItem;
        requestLayout();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedItem = currentItem;
        return savedState;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Set the current page displayed.
     *
     * @param item Item to set the current page display.
     */
    public void setCurrentItem(int item) {
        // A pager must be bound first; onDraw reaches this method only after its own pager check,
        // so that path does not throw.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * Neither this nor setMaxCircle redraws; the new cap applies on the next draw.
     */
    public void setLimitCircle(boolean limitCircle) {
        this.limitCircle = limitCircle;
    }

    public void setMaxCircle(int maxCircle) {
        this.maxCircle = maxCircle;
    }

    public void setOrientation(int orientation) {
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
            case LinearLayout.VERTICAL:
                this.orientation = orientation;
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setView(ViewPager2 view) {
        // Rebinding the same pager does nothing; binding null stops drawing and makes measureWidth
        // return the spec size.
        if (viewPager == view) {
            return;
        }

        viewPager = view;

        invalidate();
    }

    /**
     * Carries the current item across state save and restore, after the view's own saved state.
     */
    public static class SavedState extends BaseSavedState {
        int savedItem;

        /**
         * Entry used by SavedStateCreator; the tag only selects this overload and is never read.
         */
        public SavedState(Parcel source, ParcelConstructorTag tag) {
            this(source);
        }

        private SavedState(Parcel source) {
            super(source);
            // Reads the item after the superclass data, in the same order writeToParcel writes it.
            savedItem = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedItem);
        }

        /**
         * Android rebuilds saved instances of this class through this creator.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }



}
