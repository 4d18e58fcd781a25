/*
 * Blends two ARGB colors by converting the red, green and blue channels from sRGB to linear light,
 * interpolating there, and converting back to sRGB.
 */
package app.player.support;

public class ColorInterpolator {

    /**
     * sRGB decoding for a channel in 0..1: a linear segment up to 0.04045, and a 2.4 power curve
     * above it.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear: linear up to 0.0031308, and 1.055 times f to the power 1/2.4, minus
     * 0.055, above it.
     */
    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) ((Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    public static int blendColors(float fraction, int startColor, int endColor) {
        // Equal colors or a fraction at or below 0 return the start color unchanged, and a
        // fraction at or above 1 returns the end color, so the endpoints are exact.
        if (startColor == endColor || fraction <= 0.0f) {
            return startColor;
        }
        if (fraction >= 1.0f) {
            return endColor;
        }
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startGreen = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startBlue = srgbToLinear((startColor & 255) / 255.0f);
        float endRed = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endGreen = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endBlue = srgbToLinear((endColor & 255) / 255.0f);
        // Alpha is interpolated in plain 0..1 units with no gamma conversion, while the color
        // channels are interpolated in linear light.
        float alpha = LerpUtils.lerp(((endColor >> 24) & 255) / 255.0f, startAlpha, fraction, startAlpha);
        float red = LerpUtils.lerp(endRed, startRed, fraction, startRed);
        float green = LerpUtils.lerp(endGreen, startGreen, fraction, startGreen);
        float blue = LerpUtils.lerp(endBlue, startBlue, fraction, startBlue);
        // Each channel is rounded back to 0..255 and packed as alpha, red, green, blue from high
        // byte to low. For example, a linear value of 0.5 converts back to about 0.735, which
        // packs as 188 rather than 128.
        return Math.round(alpha * 255.0f) << 24 | Math.round(linearToSrgb(red) * 255.0f) << 16 | Math.round(linearToSrgb(green) * 255.0f) << 8 | Math.round(linearToSrgb(blue) * 255.0f);
    }
}
