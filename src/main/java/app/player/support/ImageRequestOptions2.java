/*
 * Immutable bundle of Coil image request options: context, bitmap config, color space, size
 * precision, scale, three conversion flags, tag, headers, parameters, extras and three cache
 * policies. Value equality and hashing let two option sets be compared or used as map keys. copyOf
 * copies a set with its bitmap config replaced. The mask-taking constructor fills in defaults for
 * selected arguments before delegating to the main constructor.
 */
package app.player.support;

public final class ImageRequestOptions2 {
    public final android.content.Context context;
    public final android.graphics.Bitmap.Config config;
    public final android.graphics.ColorSpace colorSpace;
    public final ImageSize precision;
    public final coil.size.Scale scale;
    public final boolean allowConversionToBitmap;
    public final boolean allowRgb565;
    public final boolean allowHardware;
    public final String tag;
    public final okhttp3.Headers headers;
    public final coil.request.c parameters;
    public final coil.request.b extras;
    public final coil.request.CachePolicy memoryCachePolicy;
    public final coil.request.CachePolicy diskCachePolicy;
    public final coil.request.CachePolicy networkCachePolicy;

    public ImageRequestOptions2(android.content.Context context, android.graphics.Bitmap.Config config, android.graphics.ColorSpace colorSpace, ImageSize precision, coil.size.Scale scale, boolean allowConversionToBitmap, boolean allowRgb565, boolean allowHardware, String tag, okhttp3.Headers headers, coil.request.c parameters, coil.request.b extras, coil.request.CachePolicy memoryCachePolicy, coil.request.CachePolicy diskCachePolicy, coil.request.CachePolicy networkCachePolicy) {
        this.context = context;
        this.config = config;
        this.colorSpace = colorSpace;
        this.precision = precision;
        this.scale = scale;
        this.allowConversionToBitmap = allowConversionToBitmap;
        this.allowRgb565 = allowRgb565;
        this.allowHardware = allowHardware;
        this.tag = tag;
        this.headers = headers;
        this.parameters = parameters;
        this.extras = extras;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    /**
     * Copies every field except config, which is always set to ARGB_8888, so options built with
     * RGB_565 come back as ARGB_8888.
     */
    public static ImageRequestOptions2 copyOf(ImageRequestOptions2 options) {
        return new ImageRequestOptions2(options.context, android.graphics.Bitmap.Config.ARGB_8888, options.colorSpace, options.precision, options.scale, options.allowConversionToBitmap, options.allowRgb565, options.allowHardware, options.tag, options.headers, options.parameters, options.extras, options.memoryCachePolicy, options.diskCachePolicy, options.networkCachePolicy);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageRequestOptions2)) {
            return false;
        }
        ImageRequestOptions2 other = (ImageRequestOptions2) obj;
        // Enums are compared by identity and the other fields through Intrinsics.areEqual.
        // colorSpace is compared only on API 26 or higher, so below that two sets that differ only
        // in colorSpace count as equal.
        if (!Intrinsics.areEqual(this.context, other.context) || this.config != other.config || ((android.os.Build.VERSION.SDK_INT >= 26 && !Intrinsics.areEqual(this.colorSpace, other.colorSpace)) || !Intrinsics.areEqual(this.precision, other.precision) || this.scale != other.scale || this.allowConversionToBitmap != other.allowConversionToBitmap || this.allowRgb565 != other.allowRgb565 || this.allowHardware != other.allowHardware || !Intrinsics.areEqual(this.tag, other.tag) || !Intrinsics.areEqual(this.headers, other.headers) || !Intrinsics.areEqual(this.parameters, other.parameters) || !Intrinsics.areEqual(this.extras, other.extras) || this.memoryCachePolicy != other.memoryCachePolicy || this.diskCachePolicy != other.diskCachePolicy || this.networkCachePolicy != other.networkCachePolicy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 at each step, in field order. Only colorSpace and tag are null-checked,
        // so a null context, config, precision, scale, headers, parameters, extras or cache policy
        // throws NullPointerException here.
        int iHashCode = ((this.context.hashCode() * 31) + this.config.hashCode()) * 31;
        android.graphics.ColorSpace colorSpace = this.colorSpace;
        int iHashCode2 = (((((iHashCode + (colorSpace != null ? colorSpace.hashCode() : 0)) * 31) + this.precision.hashCode()) * 31) + this.scale.hashCode()) * 31;
        // Each boolean is folded in through HashHelper.mixBoolean with the running value and
        // multiplier 31.
        int i2 = HashHelper.mixBoolean(this.allowConversionToBitmap, iHashCode2, 31);
        int i4 = HashHelper.mixBoolean(this.allowRgb565, i2, 31);
        int i5 = HashHelper.mixBoolean(this.allowHardware, i4, 31);
        int i6 = (i5 + (this.tag != null ? this.tag.hashCode() : 0)) * 31;
        int i7 = (this.headers.hashCode() + i6) * 31;
        // parameters and extras contribute the hash of an inner member rather than their own
        // hashCode.
        int i8 = (this.parameters.a.hashCode() + i7) * 31;
        int i9 = (this.extras.a.hashCode() + i8) * 31;
        int i10 = (this.memoryCachePolicy.hashCode() + i9) * 31;
        int i11 = (this.diskCachePolicy.hashCode() + i10) * 31;
        return this.networkCachePolicy.hashCode() + i11;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value.
    public ImageRequestOptions2(android.content.Context context, android.graphics.Bitmap.Config config, android.graphics.ColorSpace colorSpace, ImageSize precision, coil.size.Scale scale, boolean allowConversionToBitmap, boolean allowRgb565, boolean allowHardware, String tag, okhttp3.Headers headers, coil.request.c parameters, coil.request.b extras, coil.request.CachePolicy memoryCachePolicy, coil.request.CachePolicy diskCachePolicy, coil.request.CachePolicy networkCachePolicy, int defaultsMask, DefaultsMarker marker) {
        // Bits start at 2 for config and double for each later argument, up to 0x4000 for
        // networkCachePolicy. For example, mask 0x1012 gives ARGB_8888, Scale.FIT and an ENABLED
        // memory cache and keeps every other argument. The defaults are null for colorSpace and
        // tag, ImageSize.DEFAULT, false for allowConversionToBitmap and allowRgb565, true for
        // allowHardware, Defaults.headers for headers, and ENABLED for all three cache policies.
        this(context,
                (defaultsMask & 2) != 0 ? android.graphics.Bitmap.Config.ARGB_8888 : config,
                (defaultsMask & 4) != 0 ? null : colorSpace,
                (defaultsMask & 8) != 0 ? ImageSize.DEFAULT : precision,
                (defaultsMask & 0x10) != 0 ? coil.size.Scale.FIT : scale,
                (defaultsMask & 0x20) != 0 ? false : allowConversionToBitmap,
                (defaultsMask & 0x40) == 0 ? allowRgb565 : false,
                (defaultsMask & 0x80) != 0 ? true : allowHardware,
                (defaultsMask & 0x100) == 0 ? tag : null,
                (defaultsMask & 0x200) != 0 ? Defaults.headers : headers,
                (defaultsMask & 0x400) != 0 ? coil.request.c.b : parameters,
                (defaultsMask & 0x800) != 0 ? coil.request.b.b : extras,
                (defaultsMask & 0x1000) != 0 ? coil.request.CachePolicy.ENABLED : memoryCachePolicy,
                (defaultsMask & 0x2000) != 0 ? coil.request.CachePolicy.ENABLED : diskCachePolicy,
                (defaultsMask & 0x4000) != 0 ? coil.request.CachePolicy.ENABLED : networkCachePolicy);
    }
}
