/*
 * Callable that loads a Lottie composition from a raw resource using the view's context. It passes
 * a cache key from CompositionLoader only when the view's j field is true, and null otherwise.
 */
package app.player.support;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class LottieDrawableLoader implements Callable {

  public final LottieAnimationView animationView;
  public final int resourceId;

  public LottieDrawableLoader(LottieAnimationView animationView, int resourceId) {
    this.animationView = animationView;
    this.resourceId = resourceId;
  }
  @Override
  public Object call() {
    if (animationView.j) {
      Context context = animationView.getContext();
      return CompositionLoader.loadRawRes(context, resourceId, CompositionLoader.rawResCacheKey(context, resourceId));
    }
    return CompositionLoader.loadRawRes(animationView.getContext(), resourceId, null);
  }

}
