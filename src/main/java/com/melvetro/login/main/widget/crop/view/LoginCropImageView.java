package com.melvetro.login.main.widget.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image under a crop frame of a fixed aspect ratio. When enabled, the image can be
 * dragged and pinched (up to the max scale) but always covers the frame; the crop is the part of
 * the image inside the frame.
 */
public class LoginCropImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int ratioX = 1;
    private int ratioY = 1;
    private float maxScale = 4f;
    private boolean enabled;
    private boolean circle;
    private boolean editing;
    private float lastX;
    private float lastY;

    public LoginCropImageView(Context context) {
        this(context, null);
    }

    public LoginCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float[] values = new float[9];
                matrix.getValues(values);
                float base = baseScale();
                float next = Math.max(base, Math.min(base * maxScale, values[Matrix.MSCALE_X] * factor));
                factor = next / values[Matrix.MSCALE_X];
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setRotateEnable(boolean rotateEnable) {
        // Rotation is not offered.
    }

    public void enable() {
        enabled = true;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCropRatio(int x, int y) {
        ratioX = Math.max(1, x);
        ratioY = Math.max(1, y);
        post(this::resetImage);
    }

    /**
     * True while a finger is on the image.
     */
    public boolean isEditing() {
        return editing;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    private void updateFrame() {
        float w = getWidth();
        float h = getHeight();
        float fw = w * 0.9f;
        float fh = fw * ratioY / ratioX;
        if (fh > h * 0.9f) {
            fh = h * 0.9f;
            fw = fh * ratioX / ratioY;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    private float baseScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        return Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
    }

    private void resetImage() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateFrame();
        Drawable d = getDrawable();
        matrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0) {
            float scale = baseScale();
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2, frame.centerY() - d.getIntrinsicHeight() * scale / 2);
        }
        applyMatrix();
    }

    /**
     * Keeps the image covering the frame, then shows it.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(bounds);
            float dx = bounds.left > frame.left ? frame.left - bounds.left : bounds.right < frame.right ? frame.right - bounds.right : 0;
            float dy = bounds.top > frame.top ? frame.top - bounds.top : bounds.bottom < frame.bottom ? frame.bottom - bounds.bottom : 0;
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                editing = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                editing = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) {
            mask.addOval(frame, Path.Direction.CCW);
        } else {
            mask.addRect(frame, Path.Direction.CCW);
        }
        canvas.drawPath(mask, maskPaint);
    }

    /**
     * The part of the image inside the frame, at the size shown; null without an image.
     */
    public Bitmap generateCropBitmap() {
        Drawable d = getDrawable();
        if (d == null || frame.width() < 1 || frame.height() < 1) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        d.draw(canvas);
        return bitmap;
    }

    /**
     * The crop with round corners (a tenth of the shorter side) and the rest transparent.
     */
    public Bitmap generateRoundRectCropBitmapFromView() {
        Bitmap crop = generateCropBitmap();
        if (crop == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = Math.min(crop.getWidth(), crop.getHeight()) / 10f;
        canvas.drawRoundRect(new RectF(0, 0, crop.getWidth(), crop.getHeight()), radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(crop, 0, 0, paint);
        return out;
    }
}
