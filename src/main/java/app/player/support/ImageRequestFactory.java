/*
 * Builds per-request decode options and failure results for image requests. The constructor picks
 * a hardware-bitmap policy once. createOptions combines the request, the target size, that policy
 * and the online flag of the shared ConnectivityState to settle the config, cache policy, scale
 * and RGB-565 permission.
 */
package app.player.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.request.NullRequestDataException;
import coil.size.Scale;
import coil.target.ImageViewTarget;

public final class ImageRequestFactory {
    public final CachePolicyResolver cachePolicyResolver;
    public final ConnectivityState connectivityProvider;
    public final ImageMemoryCache memoryCache;

    public ImageRequestFactory(ImageMemoryCache memoryCache, ConnectivityState connectivityProvider, DataProvider dataProvider) {
        this.memoryCache = memoryCache;
        this.connectivityProvider = connectivityProvider;
        CachePolicyResolver cachePolicyResolver;
        // Below API 26, and whenever BitmapFlags.hardwareDisabled is set,
        // FixedHardwarePolicy(false) is used. Levels 26 and 27 get a LimitedHardwarePolicy built
        // on the data provider, and later levels get FixedHardwarePolicy(true).
        if (Build.VERSION.SDK_INT >= 26) {
            if (BitmapFlags.hardwareDisabled) {
                cachePolicyResolver = new FixedHardwarePolicy(false);
            } else if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                cachePolicyResolver = new LimitedHardwarePolicy(dataProvider);
            } else {
                cachePolicyResolver = new FixedHardwarePolicy(true);
            }
        } else {
            boolean hardwareDisabled = BitmapFlags.hardwareDisabled;
            cachePolicyResolver = new FixedHardwarePolicy(false);
        }
        this.cachePolicyResolver = cachePolicyResolver;
    }

    public final ImageRequestOptions2 createOptions(ImageRequest request, TargetSize size) {
        Bitmap.Config config;
        // The config falls back to ARGB_8888 in two cases. The first is when request.l is
        // non-empty and request.g is outside BitmapConfigs.SUPPORTED. The second is when request.g
        // is a hardware config that isHardwareAllowed or the size policy rejects. Otherwise
        // request.g is kept.
        if (!request.l.isEmpty() && !kotlin.collections.ArraysKt.contains(BitmapConfigs.SUPPORTED, request.g)) {
            config = Bitmap.Config.ARGB_8888;
        } else if (NavigableMapUtils.isHardware(request.g) && (!isHardwareAllowed(request, request.g) || !this.cachePolicyResolver.allowsHardware(size))) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = request.g;
        }
        CachePolicy policy;
        // While offline the cache policy becomes DISABLED whatever the request asked for.
        if (this.connectivityProvider.isOnline) {
            policy = request.v;
        } else {
            policy = CachePolicy.DISABLED;
        }
        CachePolicy memoryCachePolicy = policy;
        // Example: a size whose width is UndefinedDimension gets Scale.FIT even when request.C
        // holds another scale.
        Scale scale = Intrinsics.areEqual(size.width, UndefinedDimension.INSTANCE) || Intrinsics.areEqual(size.height, UndefinedDimension.INSTANCE) ? Scale.FIT : request.C;
        boolean allowRgb565 = false;
        if (request.r && request.l.isEmpty() && config != Bitmap.Config.ALPHA_8) {
            allowRgb565 = true;
        }
        return new ImageRequestOptions2(request.a, config, request.h, size, scale, RequestDrawables.allowInexactSize(request), allowRgb565, request.s, request.f, request.n, request.o, request.D, request.t, request.u, memoryCachePolicy);
    }

    public static boolean isHardwareAllowed(ImageRequest request, Bitmap.Config resultConfig) {
        // A non-hardware config is always allowed. A hardware config needs request.q, and for a
        // view-backed target the view must also be detached or hardware accelerated.
        if (!NavigableMapUtils.isHardware(resultConfig)) {
            return true;
        } else if (!request.q) {
            return false;
        } else {
            DrawableTarget target = request.c_3;
            if (!(target instanceof ViewBackedTarget)) {
                return true;
            } else {
                View view = ((ImageViewTarget) (ViewBackedTarget) target).b;
                return !view.isAttachedToWindow() || view.isHardwareAccelerated();
            }
        }
    }

    public static FailedImageResult createErrorResult(ImageRequest request, Throwable throwable) {
        Drawable drawable;
        if (throwable instanceof NullRequestDataException) {
            // A NullRequestDataException tries the fallback drawable first and uses the error
            // drawable only when that resolves to null. Any other failure goes straight to the
            // error drawable.
            drawable = RequestDrawables.resolve(request, request.K, request.J, request.M.fallback);
            if (drawable == null) {
                drawable = RequestDrawables.resolve(request, request.I, request.H, request.M.error);
            }
        } else {
            drawable = RequestDrawables.resolve(request, request.I, request.H, request.M.error);
        }

        return new FailedImageResult(drawable, request, throwable);
    }
}
