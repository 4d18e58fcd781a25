/*
 * Value object holding Coil image-request settings: lifecycle, size resolver, scale, four
 * coroutine dispatchers, transition factory, precision, bitmap config, RGB565 and hardware flags,
 * and the memory, disk and network cache policies. All fields are final and set only by the
 * constructor. Any of them may be null, and both equals and hashCode accept that. Because equals
 * and hashCode cover the same fifteen fields, two instances built from equal values behave as one
 * key in hash-based collections.
 */
package app.player.support;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import coil.request.CachePolicy;
import coil.size.Precision;
import coil.size.Scale;
import coil.size.SizeResolver;
import coil.transition.Transition;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ImageRequestOptions {
    public final Lifecycle lifecycle;
    /**
     * Despite its name, this holds a SizeResolver, and equality defers to that resolver's own
     * equals.
     */
    public final SizeResolver target;
    public final Scale scale;
    /**
     * The four dispatchers are compared with equals, so two distinct dispatcher objects make the
     * options unequal unless the dispatcher's equals says otherwise.
     */
    public final CoroutineDispatcher fetchDispatcher;
    public final CoroutineDispatcher decodeDispatcher;
    public final CoroutineDispatcher transformDispatcher;
    public final CoroutineDispatcher memoryDispatcher;
    public final Transition.Factory transitionFactory;
    public final Precision precision;
    public final Bitmap.Config bitmapConfig;
    /**
     * Boxed Boolean, so null is a third state apart from true and false; equality goes through
     * areEqual, where null matches only null.
     */
    public final Boolean allowRgb565;
    public final Boolean allowHardware;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;

    public ImageRequestOptions(Lifecycle lifecycle, SizeResolver target, Scale scale,
                        CoroutineDispatcher fetchDispatcher,
                        CoroutineDispatcher decodeDispatcher,
                        CoroutineDispatcher transformDispatcher,
                        CoroutineDispatcher memoryDispatcher,
                        Transition.Factory transitionFactory, Precision precision,
                        Bitmap.Config bitmapConfig, Boolean allowRgb565, Boolean allowHardware,
                        CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy,
                        CachePolicy networkCachePolicy) {
        this.lifecycle = lifecycle;
        this.target = target;
        this.scale = scale;
        this.fetchDispatcher = fetchDispatcher;
        this.decodeDispatcher = decodeDispatcher;
        this.transformDispatcher = transformDispatcher;
        this.memoryDispatcher = memoryDispatcher;
        this.transitionFactory = transitionFactory;
        this.precision = precision;
        this.bitmapConfig = bitmapConfig;
        this.allowRgb565 = allowRgb565;
        this.allowHardware = allowHardware;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. Object-typed
     * fields go through Intrinsics.areEqual, which is a null-safe equals. The enum-typed fields
     * (scale, precision, bitmapConfig and the three cache policies) use ==, which is exact for
     * enum constants and also treats two nulls as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ImageRequestOptions)) {
            return false;
        } else {
            ImageRequestOptions that = (ImageRequestOptions) o;
            if (!Intrinsics.areEqual(this.lifecycle, that.lifecycle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.target, that.target)) {
                return false;
            } else if (this.scale != that.scale) {
                return false;
            } else if (!Intrinsics.areEqual(this.fetchDispatcher, that.fetchDispatcher)) {
                return false;
            } else if (!Intrinsics.areEqual(this.decodeDispatcher, that.decodeDispatcher)) {
                return false;
            } else if (!Intrinsics.areEqual(this.transformDispatcher, that.transformDispatcher)) {
                return false;
            } else if (!Intrinsics.areEqual(this.memoryDispatcher, that.memoryDispatcher)) {
                return false;
            } else if (!Intrinsics.areEqual(this.transitionFactory, that.transitionFactory)) {
                return false;
            } else if (this.precision != that.precision) {
                return false;
            } else if (this.bitmapConfig != that.bitmapConfig) {
                return false;
            } else if (!Intrinsics.areEqual(this.allowRgb565, that.allowRgb565)) {
                return false;
            } else if (!Intrinsics.areEqual(this.allowHardware, that.allowHardware)) {
                return false;
            } else if (this.memoryCachePolicy != that.memoryCachePolicy) {
                return false;
            } else if (this.diskCachePolicy != that.diskCachePolicy) {
                return false;
            } else {
                return this.networkCachePolicy == that.networkCachePolicy;
            }
        }
    }

    /**
     * 31-based polynomial hash over the same fields equals compares, using 0 for null, so equal
     * instances always hash alike. Each step adds the next field's hash and multiplies by 31; the
     * last field is added with no multiply. Example: if lifecycle hashed to 1 and every other
     * field were null, the result would be 1 times 31 to the 14th power, wrapped by int overflow.
     */
    public int hashCode() {
        int fieldHash = this.lifecycle != null ? this.lifecycle.hashCode() : 0;
        int result = fieldHash * 31;
        fieldHash = this.target != null ? this.target.hashCode() : 0;
        result = (result + fieldHash) * 31;
        // Enum hashCode is identity-based, so this part can differ between runs while staying the
        // same within one process.
        fieldHash = this.scale != null ? this.scale.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.fetchDispatcher != null ? this.fetchDispatcher.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.decodeDispatcher != null ? this.decodeDispatcher.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.transformDispatcher != null ? this.transformDispatcher.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.memoryDispatcher != null ? this.memoryDispatcher.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.transitionFactory != null ? this.transitionFactory.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.precision != null ? this.precision.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.bitmapConfig != null ? this.bitmapConfig.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.allowRgb565 != null ? this.allowRgb565.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.allowHardware != null ? this.allowHardware.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.memoryCachePolicy != null ? this.memoryCachePolicy.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.diskCachePolicy != null ? this.diskCachePolicy.hashCode() : 0;
        result = (result + fieldHash) * 31;
        fieldHash = this.networkCachePolicy != null ? this.networkCachePolicy.hashCode() : 0;
        // The final field is added without the trailing multiply by 31.
        result += fieldHash;
        return result;
    }
}
