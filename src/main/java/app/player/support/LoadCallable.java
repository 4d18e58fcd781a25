/*
 * Defers a load to whichever thread calls call, choosing the work by kind. Kind 0 passes target
 * and a byte[] to DataSourceBitmapLoader.a, kind 1 passes target and a Uri to
 * DataSourceBitmapLoader.c, and any other kind loads a Lottie composition asset for a
 * LottieAnimationView target. The argument must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.player.support;

import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class LoadCallable implements Callable {

    public final Object target;
    public final Object argument;
    public final int kind;

    public LoadCallable(int i, Object object, final Object object2) {
        kind = i;
        target = object;
        argument = object2;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                return DataSourceBitmapLoader.a((DataSourceBitmapLoader) target, (byte[]) argument);
            }
            case 1:
                return DataSourceBitmapLoader.c((DataSourceBitmapLoader) target, (Uri) argument);
            // Reached for every kind other than 0 and 1, negative values included.
            default: {
                final LottieAnimationView lao = (LottieAnimationView) target;
                final String assetName = (String) argument;
                // With the view's flag set the asset gets an "asset_"-prefixed cache key, otherwise none.
                return lao.j ? CompositionLoader.fromAsset(lao.getContext(), assetName, "asset_" + assetName) : CompositionLoader.fromAsset(lao.getContext(), assetName, null);
            }
        }
    }
}
