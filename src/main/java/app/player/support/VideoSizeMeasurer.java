/*
 * Computes the size a video view should take from the parent's MeasureSpecs, the video's pixel
 * size, its sample aspect ratio, its rotation and the chosen AspectRatio mode. The caller sets
 * those fields first, and onMeasure writes the result to measuredWidth and measuredHeight. With
 * MATCH_PARENT the incoming spec values, swapped when rotated, are stored as they are. An unknown
 * video size falls back to the View default sizes.
 */
package app.player.support;

import android.view.View;

import com.freechat.player.core.render.AspectRatio;

public final class VideoSizeMeasurer {
    public int measuredHeight;
    public int measuredWidth;
    public int sarDen;
    public int sarNum;
    public AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int rotation = 0;

    public final void onMeasure(int i, int i2) {
        int i3 = this.rotation;
        // For a rotation of 90 or 270 the width and height specs are swapped, because the video's
        // width then lies along the view's height.
        if (i3 == 90 || i3 == 270) {
            int i4 = i2;
            i2 = i;
            i = i4;
        }
        int defaultSize = View.getDefaultSize(this.videoWidth, i);
        int defaultSize2 = View.getDefaultSize(this.videoHeight, i2);
        if (this.aspectRatio != AspectRatio.AspectRatio_MATCH_PARENT) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int mode = View.MeasureSpec.getMode(i);
                i = View.MeasureSpec.getSize(i);
                int mode2 = View.MeasureSpec.getMode(i2);
                i2 = View.MeasureSpec.getSize(i2);
                // When both specs are AT_MOST (Integer.MIN_VALUE), a target ratio f4 is chosen and
                // fitted against the bounds' ratio f3.
                if (mode == Integer.MIN_VALUE && mode2 == Integer.MIN_VALUE) {
                    float f = i;
                    float f2 = i2;
                    float f3 = f / f2;
                    int[] switchMap = AspectRatioSwitchMap.$SwitchMap$com$freechat$player$core$render$AspectRatio;
                    float f4;
                    switch (switchMap[this.aspectRatio.ordinal()]) {
                        // A fixed 16:9 ratio, or 9:16 when the video is rotated.
                        case 1: {
                            int i5 = this.rotation;
                            if (i5 != 90 && i5 != 270) {
                                f4 = 1.7777778f;
                                break;
                            }
                            f4 = 0.5625f;
                            break;
                        }
                        // A fixed 4:3 ratio, or 3:4 when the video is rotated.
                        case 2: {
                            int i5 = this.rotation;
                            if (i5 != 90 && i5 != 270) {
                                f4 = 1.3333334f;
                                break;
                            }
                            f4 = 0.75f;
                            break;
                        }
                        // Uses the video's own ratio, scaled by the sample aspect ratio when both
                        // of its parts are positive; for example 1280x720 with SAR 4/3 gives
                        // 1.7778 * 4/3 = 2.37.
                        default: {
                            f4 = (float) this.videoWidth / this.videoHeight;
                            int i5 = this.sarNum;
                            if (i5 > 0) {
                                int i6 = this.sarDen;
                                if (i6 > 0) {
                                    f4 = f4 * i5 / i6;
                                }
                            }
                            break;
                        }
                    }
                    // z is true when the content is wider than the available area.
                    boolean z = f4 > f3;
                    switch (switchMap[this.aspectRatio.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                            // Fits inside the bounds: a wider video keeps the full width and
                            // shrinks the height, so 1080x1920 bounds at 16:9 give a height of
                            // 1080 / 1.7778 = 607; otherwise the full height is kept.
                            if (z) {
                                i2 = (int) (f / f4);
                                break;
                            }
                            i = (int) (f2 * f4);
                            break;
                        // Fills the bounds instead: the opposite side is derived, so one dimension
                        // can exceed the bounds.
                        case 4:
                            if (z) {
                                i = (int) (f2 * f4);
                                break;
                            }
                            i2 = (int) (f / f4);
                            break;
                        // Case 6 keeps the width and derives the height from the video's ratio;
                        // case 7 keeps the height and derives the width.
                        case 6:
                            i2 = this.videoHeight * i / this.videoWidth;
                            break;
                        case 7:
                            i = this.videoWidth * i2 / this.videoHeight;
                            break;
                        // Never scales beyond the video's own size: a 640x360 video in 1080x1920
                        // bounds gives a width of min(640, 1080) = 640 and a height of 640 /
                        // 1.7778 = 360.
                        default:
                            if (z) {
                                i = Math.min(this.videoWidth, i);
                                i2 = (int) (i / f4);
                                break;
                            }
                            i2 = Math.min(this.videoHeight, i2);
                            i = (int) (i2 * f4);
                            break;
                    }
                } else if (mode == 1073741824 && mode2 == 1073741824) {
                    int i5 = this.videoWidth;
                    int i6 = this.videoHeight;
                    if (i5 * i2 < i * i6) {
                        i = i5 * i2 / i6;
                    } else if (i5 * i2 > i * i6) {
                        i2 = i6 * i / i5;
                    }
                } else if (mode == 1073741824) {
                    int i7 = this.videoHeight * i / this.videoWidth;
                    if (mode2 != Integer.MIN_VALUE || i7 <= i2) {
                        i2 = i7;
                    }
                } else if (mode2 == 1073741824) {
                    int i7 = this.videoWidth * i2 / this.videoHeight;
                    if (mode != Integer.MIN_VALUE || i7 <= i) {
                        i = i7;
                    }
                } else {
                    // When neither side is exact, the measure starts from the video's own size and
                    // shrinks to any AT_MOST limit, height first.
                    int i8 = this.videoWidth;
                    int i9 = this.videoHeight;
                    int i10;
                    if (mode2 == Integer.MIN_VALUE && i9 > i2) {
                        i10 = i2 * i8 / i9;
                    } else {
                        i10 = i8;
                        i2 = i9;
                    }
                    // If the width still exceeds an AT_MOST limit, the width takes that limit and
                    // the height is recomputed from the ratio.
                    if (mode == Integer.MIN_VALUE && i10 > i) {
                        i2 = i9 * i / i8;
                    } else {
                        i = i10;
                    }
                }
            } else {
                // With an unknown video size, the View.getDefaultSize results computed from the
                // rotated specs are used.
                i = defaultSize;
                i2 = defaultSize2;
            }
        }
        this.measuredWidth = i;
        this.measuredHeight = i2;
    }
}
