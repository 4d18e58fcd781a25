/*
 * Adapts Compose's Rgb helpers to DoubleFunction. Mode 0 calls Rgb.f and any other mode calls
 * Rgb.i, each with the stored gamma and the input value.
 */
package app.player.support;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbTransformFunction implements DoubleFunction {
	public final double gamma;
	public final int mode;

	public RgbTransformFunction(double g, int i) {
		this.mode = i;
		this.gamma = g;
	}

	@Override
	public final double invoke(double v) {
		switch (this.mode) {
			case 0:
				return Rgb.f(this.gamma, v);
			default:
				return Rgb.i(this.gamma, v);
		}
	}
}
