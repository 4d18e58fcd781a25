/*
 * Resolves the AssetManager used to load animation assets from the drawable's callback, and keeps
 * empty font and cache maps and a default font extension.
 */
package app.player.support;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class LottieAssetManager {
    public final MutablePair fontLoader = new MutablePair();
    public final HashMap fonts = new HashMap<>();
    public final HashMap cache = new HashMap<>();
    /**
     * Defaults to ".ttf" and is mutable.
     */
    public String fontExtension = ".ttf";
    public final AssetManager assets;

    public LottieAssetManager(Drawable.Callback callback,
                                 @Nullable EmptyHolder4 imagesFolder) {
        // Assets can only come from a View's context, so any other callback logs a warning and
        // leaves assets null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        // Uses the context of the View that hosts the drawable.
        assets = ((View) callback).getContext().getAssets();
    }
}
