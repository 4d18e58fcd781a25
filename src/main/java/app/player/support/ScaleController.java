package app.player.support;

public final class ScaleController {
    public final ScalableView view;

    public ScaleController(ScalableView view) {
        this.view = view;
    }

    public final void applyScale(float scaleFactor, float focusX, float focusY) {
        ScalableView view = this.view;
        // Zooming in stops at the maximum scale; zooming out is always allowed.
        if (view.getScale() < view.maxScale || scaleFactor < 1.0f) {
            view.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            view.applyMatrix();
        }
    }
}
